/*
 * Stores per-member book score rows in the local greenDAO database and converts between the
 * HomeBookScore entity and HomeBookScoreModel. Writes use a replace pattern: look up rows by
 * member id and home book id, delete any match, then insert the new entity, so one row per pair is
 * kept. setHomeBookScoreSync merges a server copy with the local row. The query methods turn
 * entities back into models and fall back to empty models or lists when a query throws. The
 * constructor must run first, since it sets the shared GreenDaoManager context before asking for
 * the session.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Dao.HomeBookScore;
import com.fenbevia.bestreading.Dao.HomeBookScoreDao;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;

import java.util.ArrayList;
import java.util.List;

public class HomeBookScoreBiz {

    /**
     * Filled from the shared session in the constructor; every method here reads and writes
     * through it.
     */
    HomeBookScoreDao homeBookScoreDao = null;

    public HomeBookScoreBiz(Context context){
        // The manager's context is static, so it is set before getInstance() to let the session
        // open the database.
        GreenDaoManager.context = context;
        homeBookScoreDao = GreenDaoManager.getInstance().getSession().getHomeBookScoreDao();
    }

    /*
     * 新增
     */
    public int setHomeBookScore(HomeBookScoreModel homeBookScoreModel) {
        HomeBookScore homeBookScore = modelToEntity(homeBookScoreModel);
        try {
            // Replace rather than update: an existing row for the same member and home book is
            // deleted and the new entity inserted, so the result is the insert's 1 or -1.
            HomeBookScore homeBookScoreold = HaveHomeBookScore(homeBookScore.getMemberid(), homeBookScore.getHomebookid());
            if (homeBookScoreold == null) {
                return add(homeBookScore);
            } else {
                delete(homeBookScoreold.getMemberid(), homeBookScoreold.getHomebookid());
                return add(homeBookScore);
            }
        } catch (Exception ex) {
            return -1;
        }
    }

    /*
     * 修改
     */
    public void onlyone(int memberid, int homebookid) {
        // Each pass deletes every row for this member and book, then inserts the entity just read
        // back; with three rows A, B and C, and each step succeeding, the table ends with only C.
        List<HomeBookScore> homeBookScore_list = getHomeBookScoreList(memberid, homebookid);
        for (HomeBookScore homeBookScore : homeBookScore_list) {
            delete(memberid, homeBookScore.getHomebookid());
            add(homeBookScore);
        }
    }

    /**
     * Merges a server copy into the local table; status 6 is treated as hidden and never inserted.
     * Returns 1 or -1 from the insert, 0 for status 6, and -1 if anything throws.
     */
    public int setHomeBookScoreSync(HomeBookScoreModel homeBookScoreModel) {
        HomeBookScore homeBookScore = modelToEntity(homeBookScoreModel);
        try {
            HomeBookScore homeBookScoreold = HaveHomeBookScore(homeBookScore.getMemberid(), homeBookScore.getHomebookid());
            if (homeBookScoreold == null) //没有本地数据
            {
                if (homeBookScoreModel.getStatus() != 6)//如果服务器数据【未隐藏】
                {
                    return add(homeBookScore); //插入数据
                } else//如果服务器数据【已隐藏】
                {
                    return 0;
                }
            } else //如果本地数据已经存在
            {
                // Deletion comes before the status check, so a server row with status 6 also
                // removes the local copy and then returns 0.
                delete(homeBookScoreold.getMemberid(), homeBookScoreold.getHomebookid());//删除本数据
                if (homeBookScoreModel.getStatus() != 6)//服务器数据为【未隐藏】
                {
                    homeBookScore.setIshidden(homeBookScoreold.getIshidden());//保留本地的隐藏值
                    homeBookScore.setLastupdate(homeBookScoreold.getLastupdate());//保留本地的更新时间
                    homeBookScore.setCurrentlevel(homeBookScoreold.getCurrentlevel());//保留本地的当前等级
                    // The level id keeps the higher value: server 3 with local 5 stores 5, and
                    // server 7 with local 5 stores 7.
                    if (homeBookScore.getLevelid() < homeBookScoreold.getLevelid())//本地等级大于服务器等级
                    {
                        homeBookScore.setLevelid(homeBookScoreold.getLevelid());//保留本地等级
                    }
                    return add(homeBookScore);
                } else//服务器数据为【已隐藏】
                {
                    return 0;
                }
            }
        } catch (Exception ex) {
            return -1;
        }
    }

    /*
     * 查询
     */

    public HomeBookScoreModel getByID(int memberid, int homebookid) {
        try {
            // limit(1) keeps unique() from throwing when duplicate rows exist for the pair.
            HomeBookScore BookScore = homeBookScoreDao.queryBuilder()
                    .where(HomeBookScoreDao.Properties.Memberid.eq(memberid), HomeBookScoreDao.Properties.Homebookid.eq(homebookid))
                    .limit(1)
                    .unique();
            // No match makes unique() return null and entityToModel throw, so the caller gets an
            // empty model.
            return entityToModel(BookScore);
        } catch (Exception ex) {
            return new HomeBookScoreModel();//查询失败则返回空对象
        }
    }

    /*
     *  查询一：根据会员ID和班级
     */
    public List<HomeBookScoreModel> getHomeBookScoreListByMemberID(int memberid,int schoolclass) {
        List<HomeBookScoreModel> HomeBookScoreModelList = new ArrayList<>();
        List<HomeBookScore> HomeBookScore_list = null;
        try {
            // Only rows not hidden for this member and class, newest lastupdate first, so the
            // first row met for a game is its latest.
            HomeBookScore_list = homeBookScoreDao.queryBuilder().where(HomeBookScoreDao.Properties.Memberid.eq(memberid), HomeBookScoreDao.Properties.Schoolclassid.eq(schoolclass), HomeBookScoreDao.Properties.Ishidden.eq(false)).orderDesc(HomeBookScoreDao.Properties.Lastupdate).list();
            for (HomeBookScore item : HomeBookScore_list) {//按更新时间倒序循环
                HomeBookScoreModel homeBookScoreModel = entityToModel(item);
                // check compares game ids, so rows for game 7 at t2, game 7 at t1 and game 9 give
                // two models: the t2 row for game 7 and the one for game 9. A query failure leaves
                // the list empty or partly filled.
                if (!check(HomeBookScoreModelList, homeBookScoreModel)) {     //同一游戏尚未加入
                    HomeBookScoreModelList.add(homeBookScoreModel);          //把要添加的对象也加入list中
                }
            }
        } catch (Exception ex) {
        }
        return HomeBookScoreModelList;
    }

    /*
     * 删除
     */
    public int delete(int memberid){
        try {
            // Deletes the member's rows across all books and classes; a failed query yields null,
            // the loop throws and -1 is returned.
            List<HomeBookScore> homeBookScores = getHomeBookScoreList(memberid);
            for (HomeBookScore homeBookScore : homeBookScores) {
                homeBookScoreDao.delete(homeBookScore);
            }
            return 1;
        } catch (Exception ex) {
        }
        return -1;
    }

    /*
     * 判断重复method
     */
    private boolean check(List<HomeBookScoreModel> HomeBookScoreModelList, HomeBookScoreModel homeBookScoreModel) {
        try {
            for (HomeBookScoreModel item : HomeBookScoreModelList) {
                // Linear scan over the models built so far, so a list of n rows costs up to n
                // squared comparisons.
                if (item.getGameid() == homeBookScoreModel.getGameid()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /*
     * 查询是否已存在
     */
    private HomeBookScore HaveHomeBookScore(int memberid, int homebookid) {
        // Returns null both for no match and for a failed query, so callers treat both as a new
        // row.
        try {
            return homeBookScoreDao.queryBuilder()
                    .where(HomeBookScoreDao.Properties.Memberid.eq(memberid), HomeBookScoreDao.Properties.Homebookid.eq(homebookid))
                    .limit(1)
                    .unique();
        } catch (Exception ex) {
        }
        return null;
    }

    private List<HomeBookScore> getHomeBookScoreList(int memberid, int homebookid) {
        try {
            // Unlike HaveHomeBookScore this returns every matching row, which delete and onlyone
            // loop over; null on failure.
            return homeBookScoreDao.queryBuilder().where(HomeBookScoreDao.Properties.Memberid.eq(memberid), HomeBookScoreDao.Properties.Homebookid.eq(homebookid)).list();
        } catch (Exception ex) {
        }
        return null;
    }

    private List<HomeBookScore> getHomeBookScoreList(int memberid) {
        try {
            return homeBookScoreDao.queryBuilder().where(HomeBookScoreDao.Properties.Memberid.eq(memberid)).list();
        } catch (Exception ex) {
        }
        return null;
    }
    /*
     * 插入
     */
    private int add(HomeBookScore homeBookScore) {
        // Insert only; a key clash or database error gives -1 rather than an exception.
        try {
            homeBookScoreDao.insert(homeBookScore);
            return 1;
        } catch (Exception ex) {
        }
        return -1;
    }

    /*
     * 删除
     */
    private int delete(int memberid,int homebookid){
        try {
            // Removes all rows for the pair, not just one, and returns 1 even when none matched.
            List<HomeBookScore> homeBookScores = getHomeBookScoreList(memberid, homebookid);
            for (HomeBookScore homeBookScore : homeBookScores) {
                homeBookScoreDao.delete(homeBookScore);
            }
            return 1;
        } catch (Exception ex) {
        }
        return -1;
    }


    /**
     * The model's homebookscoreid is written to the entity as given, along with every other field.
     */
    private HomeBookScore modelToEntity(HomeBookScoreModel model){
        HomeBookScore entity = new HomeBookScore();
        entity.setHomebookscoreid(model.getHomebookscoreid());
        entity.setMemberid(model.getMemberid());
        entity.setSchoolclassid(model.getSchoolclassid());
        entity.setHomebookid(model.getHomebookid());
        entity.setGameid(model.getGameid());
        entity.setGamename(model.getGamename());
        entity.setGamelogo(model.getGamelogo());
        entity.setStartlevel(model.getStartlevel());
        entity.setEndlevel(model.getEndlevel());
        entity.setCurrentlevel(model.getCurrentlevel());
        entity.setLevelid(model.getLevelid());
        entity.setRedberry(model.getRedberry());
        entity.setScore(model.getScore());
        entity.setIshidden(model.getIshidden());
        entity.setLastupdate(model.getLastupdate());
        entity.setWantise(model.getWantise());
        return entity;
    }

    /**
     * Field-for-field mirror of modelToEntity; a null entity makes it throw, which the public
     * getters catch to return empty models.
     */
    private HomeBookScoreModel entityToModel(HomeBookScore entity){
        HomeBookScoreModel model = new HomeBookScoreModel();
        model.setHomebookscoreid(entity.getHomebookscoreid());
        model.setMemberid(entity.getMemberid());
        model.setSchoolclassid(entity.getSchoolclassid());
        model.setHomebookid(entity.getHomebookid());
        model.setGameid(entity.getGameid());
        model.setGamename(entity.getGamename());
        model.setGamelogo(entity.getGamelogo());
        model.setStartlevel(entity.getStartlevel());
        model.setEndlevel(entity.getEndlevel());
        model.setCurrentlevel(entity.getCurrentlevel());
        model.setLevelid(entity.getLevelid());
        model.setRedberry(entity.getRedberry());
        model.setScore(entity.getScore());
        model.setIshidden(entity.getIshidden());
        model.setLastupdate(entity.getLastupdate());
        model.setWantise(entity.getWantise());
        return model;
    }
}
