/*
 * Stores and reads home-book level rows in the local greenDAO database, converting between the
 * HomeBookLevel entity and the HomeBookLevelModel used by callers. A write replaces the rows for
 * the same home book and level id by deleting them and inserting the new row. Reads look up by
 * home book, game, book or level, and list reads are sorted by ascending level id. Each public
 * method catches exceptions: writes return 1 or -1, list reads return what was gathered, or an
 * empty list, and single lookups return a blank model.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Dao.HomeBookLevel;
import com.fenbevia.bestreading.Dao.HomeBookLevelDao;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class HomeBookLevelBiz {
    private Context context;
    /**
     * DAO from the shared greenDAO session, obtained once in the constructor and used by every
     * query here.
     */
    HomeBookLevelDao homeBookLevelDao=null;

    public HomeBookLevelBiz(Context context){
        this.context = context;
        // The static context is set ahead of getInstance(), since that field is how the shared
        // manager receives it.
        GreenDaoManager.context = context;
        homeBookLevelDao = GreenDaoManager.getInstance().getSession().getHomeBookLevelDao();
    }

    /**
     * Returns 1 when the insert succeeds and -1 on any failure. When a row for the same home book
     * and level exists, all such rows are deleted first. Example: an existing row for home book 5,
     * level 2 is removed, and the new one is inserted, leaving one row for that pair. The delete's
     * own result is not checked; only the insert's result is returned.
     */
    public int setHomeBookLevel(HomeBookLevelModel homeBookLevelModel) {
        HomeBookLevel HomeBook = modelToEntity(homeBookLevelModel);
        try{
            HomeBookLevel logs = HaveHomeBookLevel(HomeBook.getHomebookid(), HomeBook.getLevelid());
            if(logs==null){
                return add(HomeBook);
            }else{
                delete(HomeBook.getHomebookid(), HomeBook.getLevelid());
                return add(HomeBook);
            }
        }catch(Exception ex){
            return -1;
        }
    }

    /**
     * Returns every level of one home book ordered by level id, and an empty list when there are
     * none.
     */
    public List<HomeBookLevelModel> getHomeBookLevelList(int homeBookID){
        List<HomeBookLevelModel> HomeBookLevelModelList=new ArrayList<HomeBookLevelModel>();
        try {
            QueryBuilder<HomeBookLevel> qb = homeBookLevelDao.queryBuilder()
                    .where(HomeBookLevelDao.Properties.Homebookid.eq(homeBookID))
                    .orderAsc(HomeBookLevelDao.Properties.Levelid);
            List<HomeBookLevel> books = qb.list();
            for(HomeBookLevel book: books)HomeBookLevelModelList.add(entityToModel(book));
        }catch(Exception ex){

        }
        return HomeBookLevelModelList;
    }

    /**
     * Same as the home-book list but filtered by game id.
     */
    public List<HomeBookLevelModel> getGameLevelList(int gameID){
        List<HomeBookLevelModel> HomeBookLevelModelList=new ArrayList<HomeBookLevelModel>();
        try {
            QueryBuilder<HomeBookLevel> qb = homeBookLevelDao.queryBuilder()
                    .where(HomeBookLevelDao.Properties.Gameid.eq(gameID))
                    .orderAsc(HomeBookLevelDao.Properties.Levelid);
            List<HomeBookLevel> books = qb.list();
            for(HomeBookLevel book: books)HomeBookLevelModelList.add(entityToModel(book));
        }catch(Exception ex){

        }
        return HomeBookLevelModelList;
    }

    /**
     * Looks up the single row for this book within the home book. No match makes entityToModel
     * fail on null and the blank model is returned. More than one match makes unique() throw,
     * which also yields the blank model.
     */
    public HomeBookLevelModel getHomeBookLevelByBookID(int homeBookID,int _bookID){
        HomeBookLevelModel homeBookLevelModel=new HomeBookLevelModel();
        try {
            QueryBuilder<HomeBookLevel> qb = homeBookLevelDao.queryBuilder()
                    .where(HomeBookLevelDao.Properties.Bookid.eq(_bookID),
                            HomeBookLevelDao.Properties.Homebookid.eq(homeBookID));
            HomeBookLevel levels = (HomeBookLevel)qb.unique();
            homeBookLevelModel = entityToModel(levels);
        }catch(Exception ex){
        }
        return homeBookLevelModel;
    }

    /**
     * Same lookup rule as by book id, keyed on level id. Callers cannot tell "not found" from a
     * real row except by the blank model's default values.
     */
    public HomeBookLevelModel getHomeBookLevel(int homeBookID,int levelID) {
        HomeBookLevelModel homeBookLevelModel=new HomeBookLevelModel();
        try {
            QueryBuilder<HomeBookLevel> qb = homeBookLevelDao.queryBuilder()
                    .where(HomeBookLevelDao.Properties.Levelid.eq(levelID),
                            HomeBookLevelDao.Properties.Homebookid.eq(homeBookID));

            HomeBookLevel levels = (HomeBookLevel)qb.unique();
            homeBookLevelModel = entityToModel(levels);
        }catch(Exception ex){
        }
        return homeBookLevelModel;
    }

    /**
     * Returns the matching row, or null when there is none or the query fails; setHomeBookLevel
     * uses it only to decide whether to delete first.
     */
    private HomeBookLevel HaveHomeBookLevel(int homeBookID,int levelID) {
        try{
            QueryBuilder<HomeBookLevel> qb = homeBookLevelDao.queryBuilder()
                    .where(HomeBookLevelDao.Properties.Levelid.eq(levelID),
                            HomeBookLevelDao.Properties.Homebookid.eq(homeBookID));
            return (HomeBookLevel)qb.unique();
        }catch(Exception ex){
            return null;
        }
    }

    /**
     * List form of the same level and home book match, used by delete so every duplicate row is
     * removed at once; null on a failed query.
     */
    private List<HomeBookLevel> getHomeBookLevelList(int homeBookID,int levelID) {
        try{
            QueryBuilder<HomeBookLevel> qb = homeBookLevelDao.queryBuilder()
                    .where(HomeBookLevelDao.Properties.Levelid.eq(levelID),
                            HomeBookLevelDao.Properties.Homebookid.eq(homeBookID));
            return qb.list();
        }catch(Exception ex){
            return null;
        }
    }

    private int add(HomeBookLevel HomeBook) {
        try{
            homeBookLevelDao.insert(HomeBook);
            return 1;
        }catch(Exception ex){
            return -1;
        }
    }
    private int delete(int homeBookID,int levelID) {
        try{
            List<HomeBookLevel> HomeBookLevels = getHomeBookLevelList(homeBookID,levelID);
            // All matches are removed in one transaction.
            homeBookLevelDao.deleteInTx(HomeBookLevels);
            return 1;
        }catch(Exception ex){
            return -1;
        }
    }

    /**
     * Field-by-field copy into a new entity. The two mappers must list the same fields, or a value
     * written here will not come back from a read.
     */
    private com.fenbevia.bestreading.Dao.HomeBookLevel modelToEntity(HomeBookLevelModel homeBookLevelModel){
        com.fenbevia.bestreading.Dao.HomeBookLevel homeBookLevel = new com.fenbevia.bestreading.Dao.HomeBookLevel();
        homeBookLevel.setHomebookid(homeBookLevelModel.getHomebookid());
        homeBookLevel.setGamelevelid(homeBookLevelModel.getGamelevelid());
        homeBookLevel.setGameid(homeBookLevelModel.getGameid());
        homeBookLevel.setLevelid(homeBookLevelModel.getLevelid());
        homeBookLevel.setBookid(homeBookLevelModel.getBookid());
        homeBookLevel.setBookname(homeBookLevelModel.getBookname());
        homeBookLevel.setBooklogo(homeBookLevelModel.getBooklogo());
        homeBookLevel.setAudio(homeBookLevelModel.getAudio());
        homeBookLevel.setVideo(homeBookLevelModel.getVideo());
        homeBookLevel.setAz(homeBookLevelModel.getAz());
        homeBookLevel.setLexile(homeBookLevelModel.getLexile());
        homeBookLevel.setWord(homeBookLevelModel.getWord());
        homeBookLevel.setRedberry(homeBookLevelModel.getRedberry());
        homeBookLevel.setReaders(homeBookLevelModel.getReaders());
        homeBookLevel.setLastupdate(homeBookLevelModel.getLastupdate());
        homeBookLevel.setWantise(homeBookLevelModel.isWantise());

        return homeBookLevel;
    }
    /**
     * Reverse of modelToEntity; the wantise flag uses isWantise on the model side and getWantise
     * on the entity side.
     */
    private com.fenbevia.bestreading.Model.HomeBookLevelModel entityToModel(com.fenbevia.bestreading.Dao.HomeBookLevel homeBookLevel){
        com.fenbevia.bestreading.Model.HomeBookLevelModel homeBookLevelModel = new com.fenbevia.bestreading.Model.HomeBookLevelModel();

        homeBookLevelModel.setHomebookid(homeBookLevel.getHomebookid());
        homeBookLevelModel.setGamelevelid(homeBookLevel.getGamelevelid());
        homeBookLevelModel.setGameid(homeBookLevel.getGameid());
        homeBookLevelModel.setLevelid(homeBookLevel.getLevelid());
        homeBookLevelModel.setBookid(homeBookLevel.getBookid());
        homeBookLevelModel.setBookname(homeBookLevel.getBookname());
        homeBookLevelModel.setBooklogo(homeBookLevel.getBooklogo());
        homeBookLevelModel.setAudio(homeBookLevel.getAudio());
        homeBookLevelModel.setVideo(homeBookLevel.getVideo());
        homeBookLevelModel.setAz(homeBookLevel.getAz());
        homeBookLevelModel.setLexile(homeBookLevel.getLexile());
        homeBookLevelModel.setWord(homeBookLevel.getWord());
        homeBookLevelModel.setRedberry(homeBookLevel.getRedberry());
        homeBookLevelModel.setReaders(homeBookLevel.getReaders());
        homeBookLevelModel.setLastupdate(homeBookLevel.getLastupdate());
        homeBookLevelModel.setWantise(homeBookLevel.getWantise());

        return homeBookLevelModel;
    }
}
