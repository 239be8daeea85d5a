/*
 * Keeps one read-aloud record per member and book in a greenDAO table and tracks its upload state.
 * Writes do not update in place: the row for the memberid/bookid pair is deleted and a fresh
 * entity is inserted, which keeps the pair unique for the unique() lookups. modelToEntity and
 * entityToModel convert between model and entity field by field. Each query and write method
 * catches exceptions and reports them as -1, null or an empty result.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Dao.ReadingForRead;
import com.fenbevia.bestreading.Dao.ReadingForReadDao;
import com.fenbevia.bestreading.Model.ReadingForReadModel;

import java.util.ArrayList;
import java.util.List;

public class ReadingForReadBiz {

    ReadingForReadDao readingForReadDao = null;

    public ReadingForReadBiz(Context context) {
        // The static GreenDaoManager.context is assigned before getInstance() because the session
        // is fetched immediately afterwards.
        GreenDaoManager.context = context;
        readingForReadDao = GreenDaoManager.getInstance().getSession().getReadingForReadDao();
    }

    /**
     * The return value is whatever add returns, 1 or -1. The delete result is not checked, so only
     * the insert decides the outcome.
     */
    public int setReadingForRead(ReadingForReadModel readingForReadModel) {
        ReadingForRead readingForRead = modelToEntity(readingForReadModel);
        try{
            ReadingForRead read = haveReadingForRead(readingForRead.getMemberid(), readingForRead.getBookid());
            if (read != null) {
                delete(readingForRead.getMemberid(),readingForRead.getBookid());
                return add(readingForRead);
            } else {
                return add(readingForRead);
            }
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Counts one upload attempt by re-inserting the stored row with uploadedcount raised by one
     * and the given flag. When no row matches, nothing is written and 1 is still returned.
     * Example: a row with uploadedcount 9 becomes 10 and then drops out of the < 10 unuploaded
     * filter.
     */
    public int setReadingForReadUpload(int memberid,int bookid,boolean uploaded){
        try{
            ReadingForRead read = haveReadingForRead(memberid, bookid);
            if (read != null) {
                delete(memberid,bookid);
                read.setUploadedcount(read.getUploadedcount() + 1);
                read.setUploaded(uploaded);
                return add(read);
            } else {
                return 1;
            }
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * If the helper returns null after a query error, the loop throws, the catch swallows it, and
     * the caller gets an empty list rather than null.
     */
    public List<ReadingForReadModel> getUnUploadReadingPracticeModelList(int memberid){
        List<ReadingForReadModel>list = new ArrayList<>();
        try{
            List<ReadingForRead> entityList = getUnUploadReadingForReadList(memberid);
            for (ReadingForRead readingForRead :entityList) list.add(entityToModel(readingForRead));
        }catch (Exception e){

        }
        return  list;
    }

    /**
     * A missing row makes entityToModel dereference null. That is caught, so the caller receives a
     * new empty ReadingForReadModel.
     */
    public ReadingForReadModel getReadingForReadModel(int memberid, int bookid){
        try{
            return entityToModel((ReadingForRead) readingForReadDao.queryBuilder().where(
                    ReadingForReadDao.Properties.Memberid.eq(memberid),
                    ReadingForReadDao.Properties.Bookid.eq(bookid)
            ).unique());
        }catch (Exception e){
            return new ReadingForReadModel();
        }
    }

    private int add(ReadingForRead readingForRead){
        try{
            readingForReadDao.insert(readingForRead);
            return 1;
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Returns 1 whether or not a row existed.
     */
    public int delete(int memberid, int bookid){
        try {
            ReadingForRead read = haveReadingForRead(memberid,bookid);
            if (read != null) {
                readingForReadDao.delete(read);
            }
            return 1;
        }catch (Exception e){
            return -1;
        }
    }

    private ReadingForRead haveReadingForRead(int memberid, int bookid){
        try {
            return (ReadingForRead) readingForReadDao.queryBuilder().where(
                    ReadingForReadDao.Properties.Memberid.eq(memberid),
                    ReadingForReadDao.Properties.Bookid.eq(bookid)
            ).unique();
        }catch (Exception e){
            return  null;
        }
    }

    /**
     * A row leaves this list once uploaded is true or ten attempts have been counted.
     */
    private List<ReadingForRead> getUnUploadReadingForReadList(int memberid){
        try{
            return readingForReadDao.queryBuilder().where(
                    ReadingForReadDao.Properties.Memberid.eq(memberid),
                    ReadingForReadDao.Properties.Uploaded.eq(false),
                    ReadingForReadDao.Properties.Uploadedcount.lt(10)
            ).list();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Copies the upload fields as well, so setReadingForRead replaces the stored uploadedcount
     * with the model's value.
     */
    private ReadingForRead modelToEntity(ReadingForReadModel readingForReadModel){
        ReadingForRead readingForRead = new ReadingForRead();
        readingForRead.setMemberid(readingForReadModel.getMemberid());
        readingForRead.setHomebookid(readingForReadModel.getHomebookid());
        readingForRead.setLevelid(readingForReadModel.getLevelid());
        readingForRead.setBookid(readingForReadModel.getBookid());
        readingForRead.setReadaudio(readingForReadModel.getReadaudio());
        readingForRead.setUploaded(readingForReadModel.getUploaded());
        readingForRead.setUploadedcount(readingForReadModel.getUploadedcount());
        return readingForRead;
    }

    private ReadingForReadModel entityToModel(ReadingForRead readingForRead){
        ReadingForReadModel model = new ReadingForReadModel();
        model.setMemberid(readingForRead.getMemberid());
        model.setHomebookid(readingForRead.getHomebookid());
        model.setLevelid(readingForRead.getLevelid());
        model.setBookid(readingForRead.getBookid());
        model.setReadaudio(readingForRead.getReadaudio());
        model.setUploaded(readingForRead.getUploaded());
        model.setUploadedcount(readingForRead.getUploadedcount());
        return model;
    }
}
