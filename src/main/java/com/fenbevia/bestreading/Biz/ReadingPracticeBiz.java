/*
 * Keeps per-sentence practice records for a member's book in a greenDAO table: audio, score,
 * practice counters and upload state. A record is identified by memberid, bookid and Setenceid.
 * Writes delete the matching row and insert a new entity, so that triple stays unique for the
 * unique() lookups. setReadingPractice merges practice counters with the stored row, and
 * setReadingPracticeUpload counts upload attempts. The list queries return rows in ascending
 * sentence order, some filtered by upload state and attempt limits. Query and write methods catch
 * exceptions and report -1, null or an empty result.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Dao.ReadingPractice;
import com.fenbevia.bestreading.Dao.ReadingPracticeDao;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;

import java.util.ArrayList;
import java.util.List;

public class ReadingPracticeBiz {

    ReadingPracticeDao readingPracticeDao = null;

    public ReadingPracticeBiz(Context context) {

        // The static context is assigned before getInstance() because the session is fetched
        // immediately afterwards.
        GreenDaoManager.context = context;
        readingPracticeDao = GreenDaoManager.getInstance().getSession().getReadingPracticeDao();
    }

    /**
     * A counter value of exactly 1 in the task means "one more practice" and is added to the
     * stored count; any other value replaces it. Example: stored praticecount 4 with task
     * praticecount 1 gives 5, while task praticecount 0 stores 0. The task object is modified, so
     * the caller also sees the merged counts.
     */
    public int setReadingPractice(ReadingPracticeModel task) {
        ReadingPractice entityObj = modelToEntity(task);
        try {

            ReadingPractice readingPractice = haveReadingPractice(
                    entityObj.getMemberid(),
                    entityObj.getBookid(),
                    entityObj.getSetenceid());
            if (readingPractice != null) {
                if(task.getEasypraticecount() == 1) task.setEasypraticecount(readingPractice.getEasypraticecount()+1);
                if(task.getPraticecount() == 1)     task.setPraticecount(readingPractice.getPraticecount()+1);
                // entityObj was built before the merge, so the merged counters are copied onto it.
                // Every other field, including uploaded and uploadcount, comes from the task
                // unchanged.
                entityObj.setEasypraticecount(task.getEasypraticecount());
                entityObj.setPraticecount(task.getPraticecount());
                delete(
                        entityObj.getMemberid(),
                        entityObj.getBookid(),
                        entityObj.getSetenceid());
                return add(entityObj);
            } else {
                return add(entityObj);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    public int setReadingPracticeUpload(int memberid,int bookid,int sentenceid,boolean uploaded){

        // The lookup sits outside the try because haveReadingPractice already returns null on
        // error. A missing row returns 1 with nothing written.
        ReadingPractice entityObj = haveReadingPractice(memberid,bookid,sentenceid);
        if (entityObj != null) {
            try {
                entityObj.setUploaded(uploaded);
                // Each call counts one attempt, and this count drives the < 15 and < 5 limits of
                // the unuploaded queries.
                entityObj.setUploadcount(entityObj.getUploadcount()+1);
                delete(memberid,bookid,sentenceid);
                return add(entityObj);

            } catch (Exception e) {
                return -1;
            }
        }else {
            return 1;
        }

    }

    /**
     * A failed query makes the helper return null. The loop then throws into the empty catch, so
     * the caller gets an empty list.
     */
    public List<ReadingPracticeModel> getUnUploadReadingPracticeModelList(int memberid){
        List<ReadingPracticeModel> list = new ArrayList<>();
        try{
            List<ReadingPractice> readingPracticeList = getUnUploadReadingPracticeList(memberid);
            for(ReadingPractice readingPractice : readingPracticeList){
                list.add(entityToModel(readingPractice));
            }
        }catch (Exception e){

        }
        return list;
    }

    public List<ReadingPracticeModel> getUnUploadReadingPracticeModelList(int memberid, int bookid){
        List<ReadingPracticeModel> list = new ArrayList<>();
        try{
            List<ReadingPractice> readingPracticeList = getUnUploadReadingPracticeList(memberid,bookid);
            for(ReadingPractice readingPractice : readingPracticeList){
                list.add(entityToModel(readingPractice));
            }
        }catch (Exception e){

        }
        return list;
    }

    public List<ReadingPracticeModel> getReadingPracticeModelList(int memberid, int bookid){
        List<ReadingPracticeModel> list = new ArrayList<>();
        try{
            List<ReadingPractice> readingPracticeList = getReadingPracticeList(memberid,bookid);
            for(ReadingPractice readingPractice : readingPracticeList){
                list.add(entityToModel(readingPractice));
            }
        }catch (Exception e){

        }
        return list;
    }

    /**
     * Deletes every sentence row of the book for this member. If the list query fails, the null
     * list throws inside the try and the method returns -1.
     */
    public int deleteReadingPracticeBook(int memberid, int bookid){
        try{
            List<ReadingPractice> readingPracticeList = getReadingPracticeList(memberid,bookid);
            for(ReadingPractice readingPractice : readingPracticeList){
                readingPracticeDao.delete(readingPractice);
            }
            return 1;
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * With no matching row, entityToModel throws on null and an empty ReadingPracticeModel is
     * returned instead.
     */
    public ReadingPracticeModel getReadingPracticeModel(int memberid, int bookid, int sentenceid){
        try{
            return entityToModel((ReadingPractice)readingPracticeDao.queryBuilder().where(
                    ReadingPracticeDao.Properties.Memberid.eq(memberid),
                    ReadingPracticeDao.Properties.Bookid.eq(bookid),
                    ReadingPracticeDao.Properties.Setenceid.eq(sentenceid)
            ).unique());
        }catch (Exception e){
            return new ReadingPracticeModel();
        }
    }

    private int add(ReadingPractice readingPractice) {
        try {
            readingPracticeDao.insert(readingPractice);
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns 1 also when no row matched.
     */
    private int delete(int memberid, int bookid, int sentenceid) {
        try {
            ReadingPractice readingPractice = haveReadingPractice(memberid,bookid,sentenceid);
            if (readingPractice != null) {
                readingPracticeDao.delete(readingPractice);
            }
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    private ReadingPractice haveReadingPractice(int memberid, int bookid, int sentenceid) {
        try {
            return (ReadingPractice) readingPracticeDao.queryBuilder().where(
                    ReadingPracticeDao.Properties.Memberid.eq(memberid),
                    ReadingPracticeDao.Properties.Bookid.eq(bookid),
                    ReadingPracticeDao.Properties.Setenceid.eq(sentenceid)
            ).unique();
        } catch (Exception e) {
            return null;
        }
    }

    private List<ReadingPractice> getReadingPracticeList(int memberid, int bookid){
        try{
            return readingPracticeDao.queryBuilder().where(
                    ReadingPracticeDao.Properties.Memberid.eq(memberid),
                    ReadingPracticeDao.Properties.Bookid.eq(bookid)
            ).orderAsc(ReadingPracticeDao.Properties.Setenceid).list();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Across all books, a row is offered for upload while uploadcount is below 15; the per-book
     * variant below stops at 5. A row with 4 attempts appears in both lists, but one with 5 to 14
     * attempts appears only here.
     */
    private List<ReadingPractice> getUnUploadReadingPracticeList(int memberid){
        try{
            return readingPracticeDao.queryBuilder().where(
                    ReadingPracticeDao.Properties.Memberid.eq(memberid),
                    ReadingPracticeDao.Properties.Uploaded.eq(false),
                    ReadingPracticeDao.Properties.Uploadcount.lt(15)
            ).orderAsc(ReadingPracticeDao.Properties.Setenceid).list();
        }catch (Exception e){
            return null;
        }
    }

    private List<ReadingPractice> getUnUploadReadingPracticeList(int memberid, int bookid){
        try{
            return readingPracticeDao.queryBuilder().where(
                    ReadingPracticeDao.Properties.Memberid.eq(memberid),
                    ReadingPracticeDao.Properties.Bookid.eq(bookid),
                    ReadingPracticeDao.Properties.Uploaded.eq(false),
                    ReadingPracticeDao.Properties.Uploadcount.lt(5)
            ).orderAsc(ReadingPracticeDao.Properties.Setenceid).list();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The model's sentence id maps onto the entity's Setenceid, and entityToModel maps it back the
     * same way.
     */
    private ReadingPractice modelToEntity(ReadingPracticeModel readingPracticeModel){
        ReadingPractice readingPractice = new ReadingPractice();
        readingPractice.setMemberid(readingPracticeModel.getMemberid());
        readingPractice.setHomebookid(readingPracticeModel.getHomebookid());
        readingPractice.setLevelid(readingPracticeModel.getLevelid());
        readingPractice.setBookid(readingPracticeModel.getBookid());
        readingPractice.setSetenceid(readingPracticeModel.getSentenceid());
        readingPractice.setReadaudio(readingPracticeModel.getReadaudio());
        readingPractice.setScore(readingPracticeModel.getScore());
        readingPractice.setEasypraticecount(readingPracticeModel.getEasypraticecount());
        readingPractice.setPraticecount(readingPracticeModel.getPraticecount());
        readingPractice.setDetailforise(readingPracticeModel.getDetailforise());
        readingPractice.setPracticing(readingPracticeModel.isPracticing());
        readingPractice.setUploadcount(readingPracticeModel.getUploadcount());
        return readingPractice;
    }

    private ReadingPracticeModel entityToModel(ReadingPractice readingPractice){
        ReadingPracticeModel model = new ReadingPracticeModel();
        model.setMemberid(readingPractice.getMemberid());
        model.setHomebookid(readingPractice.getHomebookid());
        model.setLevelid(readingPractice.getLevelid());
        model.setBookid(readingPractice.getBookid());
        model.setSentenceid(readingPractice.getSetenceid());
        model.setReadaudio(readingPractice.getReadaudio());
        model.setScore(readingPractice.getScore());
        model.setEasypraticecount(readingPractice.getEasypraticecount());
        model.setPraticecount(readingPractice.getPraticecount());
        model.setDetailforise(readingPractice.getDetailforise());
        model.setPracticing(readingPractice.getPracticing());
        model.setUploadcount(readingPractice.getUploadcount());
        return model;
    }
}
