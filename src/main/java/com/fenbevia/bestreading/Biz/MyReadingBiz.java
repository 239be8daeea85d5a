/*
 * Stores one reading record per member, book and page in the local greenDAO database and maps
 * between MyReading entities and MyReadingModel. setMyReading replaces any existing record for
 * that key by deleting it and inserting the new one. The getters return either every page of a
 * book for a member or a single page, with an empty list or empty model when nothing matches or a
 * query fails. The constructor sets the shared GreenDaoManager context before opening the session.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Dao.MyReading;
import com.fenbevia.bestreading.Dao.MyReadingDao;
import com.fenbevia.bestreading.Model.MyReadingModel;

import java.util.ArrayList;
import java.util.List;

public class MyReadingBiz {

    MyReadingDao myReadingDao = null;

    public MyReadingBiz(Context context){
        GreenDaoManager.context = context;
        myReadingDao = GreenDaoManager.getInstance().getSession().getMyReadingDao();
    }

    /*
     * 新增
     */
    public int setMyReading(MyReadingModel myReadingModel) {
        MyReading MyReadingP = modelToEntity(myReadingModel);
        try {
            // Both branches end in an insert; the existing row is deleted first so the key stays
            // single, and the result is the insert's 1 or -1.
            MyReading myReadingold = haveMyReading(MyReadingP.getMemberid(), MyReadingP.getBookid(), MyReadingP.getPage());
            if (myReadingold == null) {
                return  add(MyReadingP);
            } else {
                delete(MyReadingP.getMemberid(), MyReadingP.getBookid(), MyReadingP.getPage());
                return add(MyReadingP);
            }
        } catch (Exception ex) {
            return -1;
        }
    }

    /*
     * 查询
     */
    public List<MyReadingModel> getMyReadingModelList(int memberid, int BookID) {
        List<MyReadingModel> MyReadingModels_list = new ArrayList<>();
        try {
            // A failed query returns null, the loop throws and is caught, so the caller gets an
            // empty list.
            List<MyReading> MyReading_list = getMyReadingList(memberid, BookID);
            for (MyReading item : MyReading_list) {
                MyReadingModels_list.add(entityToModel(item));
            }
        } catch (Exception ex) {
        }
        return MyReadingModels_list;
    }

    public MyReadingModel getMyReadingModel(int memberid, int BookID,int page) {
        try {
            // No match gives null, entityToModel throws, and the catch falls through to an empty
            // model.
            MyReading myReading = myReadingDao.queryBuilder().where(MyReadingDao.Properties.Memberid.eq(memberid), MyReadingDao.Properties.Bookid.eq(BookID), MyReadingDao.Properties.Page.eq(page)).unique();
            return entityToModel(myReading);
        } catch (Exception ex) {

        }
        return new MyReadingModel();
    }

    private int add(MyReading myReading) {
        try {
            myReadingDao.insert(myReading);
            return 1;
        } catch (Exception ex) {
        }
        return -1;
    }

    /**
     * Returns 1 whether or not a row existed; -1 only if the lookup or delete throws.
     */
    private int delete(int memberid, int BookID,int page) {
        try {
            MyReading myReading_toDelete = haveMyReading(memberid, BookID,page);
            if (myReading_toDelete != null) {
                myReadingDao.delete(myReading_toDelete);
            }
            return 1;
        } catch (Exception ex) {
        }
        return -1;
    }

    private MyReading haveMyReading(int memberid, int bookID, int page) {
        try {
            // unique() throws when more than one row matches, and this method then reports null.
            MyReading myReading = myReadingDao.queryBuilder().where(MyReadingDao.Properties.Memberid.eq(memberid), MyReadingDao.Properties.Bookid.eq(bookID), MyReadingDao.Properties.Page.eq(page)).unique();
            return myReading;
        } catch (Exception ex) {
        }
        return null;
    }

    private List<MyReading> getMyReadingList(int memberid, int bookId) {
        try {
            List<MyReading> MyReadingList = myReadingDao.queryBuilder().where(MyReadingDao.Properties.Memberid.eq(memberid), MyReadingDao.Properties.Bookid.eq(bookId)).list();
            return MyReadingList;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Copies the same eight fields that entityToModel reads back, so a round trip keeps them
     * unchanged.
     */
    private MyReading modelToEntity(MyReadingModel model){
        MyReading entity = new MyReading();
        entity.setMemberid(model.getMemberid());
        entity.setHomebookid(model.getHomebookid());
        entity.setLevelid(model.getLevelid());
        entity.setBookid(model.getBookid());
        entity.setPage(model.getPage());
        entity.setReadaudio(model.getReadaudio());
        entity.setScore(model.getScore());
        entity.setDetailforise(model.getDetailforise());
        return entity;
    }

    private MyReadingModel entityToModel(MyReading entity){
        MyReadingModel model = new MyReadingModel();
        model.setMemberid(entity.getMemberid());
        model.setHomebookid(entity.getHomebookid());
        model.setLevelid(entity.getLevelid());
        model.setBookid(entity.getBookid());
        model.setPage(entity.getPage());
        model.setReadaudio(entity.getReadaudio());
        model.setScore(entity.getScore());
        model.setDetailforise(entity.getDetailforise());
        return model;
    }
}
