/*
 * Keeps member accounts in the local greenDAO database, one row per member id, and tracks which
 * one is logged in through the Islogin flag. setMember and login both merge an incoming server
 * model with the stored row, keeping the stored primary key and the larger red berry count. login
 * first clears every login flag through exit, so the incoming member is the only row that can
 * still be flagged. getLoginMember and getMemberByID map rows back to models and return an empty
 * model when no row or several rows match or the query fails. Constructing the class sets the
 * shared GreenDaoManager context before the session is opened.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;
import android.util.Log;

import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Dao.Member;
import com.fenbevia.bestreading.Dao.MemberDao;
import com.fenbevia.bestreading.Model.MemberModel;

import java.util.List;

public class MemberBiz {
    /**
     * Set once in the constructor from the shared session.
     */
    MemberDao memberDao = null;
    private Context context;

    public MemberBiz(Context mcontext){
        context = mcontext;
        // The static context is set before getInstance() so the session can open.
        GreenDaoManager.context = mcontext;
        memberDao = GreenDaoManager.getInstance().getSession().getMemberDao();
    }

    /*
    * 依据MemberID：没有就添加
    *              有就更新数据，保留本地的登录状态和登录班级，红莓取较大值
    */
    public int setMember(MemberModel memberModel) {
        Member member = modelToEntity(memberModel);
        try {
            // Lookup by member id; null means absent or a failed query, and both lead to an
            // insert.
            Member memberold = haveMember(member.getMemberid());
            if(memberold!=null){
                //保留库内的主键、登录状态和登录班级，红莓取较大值
                member.setId(memberold.getId());
                member.setIslogin(memberold.getIslogin());
                member.setLoginclassid(memberold.getLoginclassid());
                // Keeps the larger red berry value: stored 120 with incoming 80 stays 120, while
                // incoming 150 replaces it.
                if(memberold.getRedberry()>member.getRedberry())
                    member.setRedberry(memberold.getRedberry());
                // modelToEntity copies no primary key, so update finds the row only through the id
                // copied above.
                return update(member);
            } else{
                return add(member);
            }
        } catch (Exception ex) {
            return -1;
        }
    }

    /*
     * 登录逻辑
     * 因为登录只能为一个所以以下先退出其他登录再更新
     * 1、先通过MemberID是否存在，不存在直接插入登录记录
     * 2、如果存在，则通过memberold判断红莓 ,再更新
     */
    public int login(MemberModel memberModel) {
        Member member = modelToEntity(memberModel);
        try {
            Member memberold = haveMember(member.getMemberid());
            // Unlike setMember, login takes the login flag and login class from the incoming model
            // rather than keeping the stored ones.
            if(memberold!=null){
                member.setId(memberold.getId());
                if(memberold.getRedberry()>member.getRedberry())   //比较服务器的红莓数量，本地大则替换数据
                    member.setRedberry(memberold.getRedberry());
                // exit runs before the write: it clears the flag on every logged-in row, so
                // running it afterwards would clear the flag just saved.
                exit();
                Log.d("","login选择更新一条会员信息");
                return update(member);
            }else{
                exit();
                Log.d("","login选择插入一条会员信息");
                return add(member);
            }

        } catch (Exception ex) {
            Log.d("","login登录后，存储失败："+ex.getMessage());
            return -1;
        }
    }

    /*
     * 获取登录会员信息
     * 1、如果失败则返回空对象
     */
    public MemberModel getLoginMember() {
        try {
            // unique() throws when several rows are flagged, and entityToModel throws when none
            // are, so both cases give an empty model.
            Member member = memberDao.queryBuilder().where(MemberDao.Properties.Islogin.eq(true)).unique();
            return entityToModel(member);
        } catch (Exception ex) {
            return new MemberModel();
        }
    }

    /*
     * 通过会员ID获取会员信息
     * 1、如果失败则返回空对象
     */
    public MemberModel getMemberByID(int memberid) {
        try {
            // An absent member gives null, entityToModel throws, and the caller gets an empty
            // model.
            Member member = memberDao.queryBuilder().where(MemberDao.Properties.Memberid.eq(memberid)).unique();
            return entityToModel(member);
        } catch (Exception ex) {
            return new MemberModel();
        }
    }
    /*
     * 退出逻辑
     * 1、当前账户退出
     * 2、先获取所有已登录的Member,再对其IsLogin状态刷新
     */
    public int exit() {
        try {
            // Returns 1 when all flags are cleared, including when none were set; 0 at the first
            // failed update, leaving later rows still flagged; -1 if anything throws, such as a
            // null list from a failed query.
            List<Member> members = getAllLoginMember();
            for (Member item : members) {
                item.setIslogin(false);
                if(update(item)!=1)
                    return 0;
            }
            return 1;
        } catch (Exception ex1) {
        }
        return -1;
    }

    /*
     * 查询：存在逻辑，如果存在则返回
     *                不存在则返回null
     */
    private Member haveMember(int memberid){
        try {
            // Without limit(1), more than one row with this member id makes unique() throw, and
            // the member is then reported as absent.
            Member member = memberDao.queryBuilder().where(MemberDao.Properties.Memberid.eq(memberid)).unique();
            return member;
        } catch (Exception ex) {
        }
        return null;
    }

    /*
     * 查询：获取全部已登录用户
     */
    private List<Member> getAllLoginMember(){
        try {
            List<Member> members = memberDao.queryBuilder().where(MemberDao.Properties.Islogin.eq(true)).list();
            return members;
        } catch (Exception ex) {
        }
        return null;
    }

    /*
     * 插入
     */
    private int add(Member member) {
        try {
            // insert assigns a new primary key; failure returns -1 instead of throwing.
            memberDao.insert(member);
            return 1;
        } catch (Exception ex1) {
        }
        return -1;
    }

    /*
     * 编辑：用主键ID进行更新
     */
    private int update(Member member) {
        try {
            // Updates by primary key, so the entity must carry a stored id.
            memberDao.update(member);
            return 1;
        } catch (Exception ex1) {
        }
        return -1;
    }

    /**
     * Maps the fields one to one but sets no primary key, which is why the merge methods copy it
     * from the stored row.
     */
    private Member modelToEntity(MemberModel model){
        Member entity = new Member();
        entity.setMemberid(model.getMemberid());
        entity.setCategoryid(model.getCategoryid());
        entity.setUsername(model.getUsername());
        entity.setNickname(model.getNickname());
        entity.setSeatname(model.getSeatname());
        entity.setMemberlogo(model.getMemberlogo());
        entity.setSex(model.getSex());
        entity.setRedberry(model.getRedberry());
        entity.setWords(model.getWords());
        entity.setGifts(model.getGifts());
        entity.setIslogin(model.getIslogin());
        entity.setLoginclassid(model.getLoginclassid());
        entity.setPlaycount(model.getPlaycount());
        entity.setAudios(model.getAudios());
        entity.setRedflowers(model.getRedflowers());
        entity.setSign(model.getSign());
        entity.setHavepassport(model.getHavepassport());
        entity.setLikes(model.getLikes());
        entity.setDayscount(model.getDayscount());
        entity.setTimecount(model.getTimecount());
        entity.setCity(model.getCity());
        entity.setBirthday(model.getBirthday());
        entity.setSinaweiboid(model.getSinaweiboid());
        entity.setWechatid(model.getWechatid());
        entity.setQqid(model.getQqid());
        entity.setEmail(model.getEmail());
        entity.setCellphone(model.getCellphone());
        entity.setAlias(model.getAlias());
        entity.setRunningdays(model.getRunningdays());
        entity.setRunningday7(model.getRunningDay7());
        entity.setRunningday14(model.getRunningDay14());
        entity.setRunningday21(model.getRunningDay21());
        entity.setRunningday30(model.getRunningDay30());
        entity.setRunningday60(model.getRunningDay60());
        entity.setRunningday90(model.getRunningDay90());
        entity.setRunningday180(model.getRunningDay180());
        entity.setRunningday365(model.getRunningDay365());
        return entity;
    }

    /**
     * Throws on a null entity; the public getters rely on that to return empty models.
     */
    private MemberModel entityToModel(Member entity){
        MemberModel model = new MemberModel();
        model.setMemberid(entity.getMemberid());
        model.setCategoryid(entity.getCategoryid());
        model.setUsername(entity.getUsername());
        model.setNickname(entity.getNickname());
        model.setSeatname(entity.getSeatname());
        model.setMemberlogo(entity.getMemberlogo());
        model.setSex(entity.getSex());
        model.setRedberry(entity.getRedberry());
        model.setWords(entity.getWords());
        model.setGifts(entity.getGifts());
        model.setIslogin(entity.getIslogin());
        model.setLoginclassid(entity.getLoginclassid());
        model.setPlaycount(entity.getPlaycount());
        model.setAudios(entity.getAudios());
        model.setRedflowers(entity.getRedflowers());
        model.setSign(entity.getSign());
        model.setHavepassport(entity.getHavepassport());
        model.setLikes(entity.getLikes());
        model.setDayscount(entity.getDayscount());
        model.setTimecount(entity.getTimecount());
        model.setCity(entity.getCity());
        model.setBirthday(entity.getBirthday());
        model.setSinaweiboid(entity.getSinaweiboid());
        model.setWechatid(entity.getWechatid());
        model.setQqid(entity.getQqid());
        model.setEmail(entity.getEmail());
        model.setCellphone(entity.getCellphone());
        model.setAlias(entity.getAlias());
        model.setRunningdays(entity.getRunningdays());
        model.setRunningDay7(entity.getRunningday7());
        model.setRunningDay14(entity.getRunningday14());
        model.setRunningDay21(entity.getRunningday21());
        model.setRunningDay30(entity.getRunningday30());
        model.setRunningDay60(entity.getRunningday60());
        model.setRunningDay90(entity.getRunningday90());
        model.setRunningDay180(entity.getRunningday180());
        model.setRunningDay365(entity.getRunningday365());
        return model;
    }

}
