/*
 * Caches each member's reading-practice progress per level in GreenDao, one row per memberid,
 * homebookid and levelid. setBookReadingPractice replaces a row by deleting any existing match and
 * inserting the converted model. getBookReadingPracticeModelList returns all levels of one member
 * and home book in ascending levelid order, and getBookReadingPracticeModel fetches a single
 * level. modelToEntity and entityToModel each copy the same thirteen fields.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Dao.BookReadingPractice;
import com.fenbevia.bestreading.Dao.BookReadingPracticeDao;
import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Model.BookReadingPracticeModel;

import java.util.ArrayList;
import java.util.List;

///----------bookReadingPractice缓存模块
public class BookReadingPracticeBiz
{
    /**
     * Obtained from the shared GreenDaoManager session in the constructor after the static context
     * has been set, so it is ready before any other method runs.
     */
    BookReadingPracticeDao bookReadingPracticeDao = null;

    public BookReadingPracticeBiz(Context context) {

        GreenDaoManager.context = context;
        bookReadingPracticeDao = GreenDaoManager.getInstance().getSession().getBookReadingPracticeDao();
    }

    /**
     * Returns the insert's result, 1 or -1, and -1 if the lookup throws. delete's own result is
     * ignored. The delete and the insert are not wrapped in a transaction, so a failed insert
     * leaves no row for that key.
     */
    public int setBookReadingPractice(BookReadingPracticeModel bookReadingPracticeModel)
    {
        BookReadingPractice bookReadingPractice = modelToEntity(bookReadingPracticeModel);
        try
        {
            // The three ids together form the key. Rows for the same member and home book but
            // different levels exist side by side.
            BookReadingPractice practice = haveBookReadingPractice(bookReadingPractice.getMemberid(),bookReadingPractice.getHomebookid(),bookReadingPractice.getLevelid());
            if (practice != null)
            {
                this.delete(bookReadingPractice.getMemberid(),bookReadingPractice.getHomebookid(),bookReadingPractice.getLevelid());
                return this.add(bookReadingPractice);
            } else
            {
                return this.add(bookReadingPractice);
            }
        } catch (Exception ex)
        {
            return -1;
        }
    }

    public List<BookReadingPracticeModel> getBookReadingPracticeModelList(int memberid,int homebookid)
    {
        List<BookReadingPracticeModel> models = new ArrayList<>();
        try
        {
            // getBookReadingPracticeList returns null when its query throws. The loop then throws,
            // the exception is caught, and an empty list is returned.
            List<BookReadingPractice> bookReadingPracticeList = this.getBookReadingPracticeList(memberid,homebookid);
            for (BookReadingPractice bookReadingPractice : bookReadingPracticeList)
            {
                models.add(entityToModel(bookReadingPractice));
            }
        } catch (Exception ex)
        {

        }

        return models;
    }

    public BookReadingPracticeModel getBookReadingPracticeModel(int memberid,int homebookid,int levelid)
    {

        try
        {
            // When no row matches, unique() gives null and entityToModel throws. The same happens
            // when the query itself throws, and in either case a new empty model is returned
            // instead of null.
            return this.entityToModel(bookReadingPracticeDao.queryBuilder().where(BookReadingPracticeDao.Properties.Memberid.eq(memberid),BookReadingPracticeDao.Properties.Homebookid.eq(homebookid),BookReadingPracticeDao.Properties.Levelid.eq(levelid)).unique());
        } catch (Exception ex)
        {
            return new BookReadingPracticeModel();
        }


    }


    /**
     * Returns -1 when the insert throws, and setBookReadingPractice passes that value on to its
     * caller.
     */
    private int add(BookReadingPractice bookReadingPractice)
    {
        try
        {
            BookReadingPractice _bookReadingPractice = bookReadingPractice;
            bookReadingPracticeDao.insert(_bookReadingPractice);
            return 1;
        } catch (Exception ex)
        {
            return -1;
        }
    }

    /**
     * Returns 1 even when no row matched, because having nothing to delete is not treated as a
     * failure.
     */
    private int delete(int memberid,int homebookid, int levelid)
    {
        try
        {
            BookReadingPractice practice = haveBookReadingPractice(memberid,homebookid,levelid);
            if (practice != null){
                bookReadingPracticeDao.delete(practice);
            }

            return 1;
        } catch (Exception ex)
        {
            return -1;
        }
    }

    /**
     * Returns null both when no row matches and when the query throws, so callers cannot tell the
     * two cases apart.
     */
    private BookReadingPractice haveBookReadingPractice(int memberid,int homebookid,int levelid)
    {
        try
        {
            BookReadingPractice menber = bookReadingPracticeDao.queryBuilder()
                    .where(BookReadingPracticeDao.Properties.Memberid.eq(memberid),BookReadingPracticeDao.Properties.Homebookid.eq(homebookid),BookReadingPracticeDao.Properties.Levelid.eq(levelid))
                    .unique();

            return menber;
        } catch (Exception ex)
        {
            return null;
        }
    }

    private List<BookReadingPractice> getBookReadingPracticeList(int memberid,int homebookid)
    {
        try
        {
            List<BookReadingPractice> bookReadingPracticeList = bookReadingPracticeDao.queryBuilder()
                    .where(BookReadingPracticeDao.Properties.Memberid.eq(memberid),BookReadingPracticeDao.Properties.Homebookid.eq(homebookid))
                    .orderAsc(BookReadingPracticeDao.Properties.Levelid)
                    .list();
            return bookReadingPracticeList;
        } catch (Exception ex)
        {
            return null;
        }
    }


    /**
     * Builds a fresh entity that has no key from the existing row. That is why
     * setBookReadingPractice deletes any existing row before inserting.
     */
    private BookReadingPractice modelToEntity(BookReadingPracticeModel bookReadingPracticeModel)
    {

        BookReadingPractice bookReadingPractice = new BookReadingPractice();

        bookReadingPractice.setMemberid(bookReadingPracticeModel.getMemberid());
        bookReadingPractice.setHomebookid(bookReadingPracticeModel.getHomebookid());
        bookReadingPractice.setLevelid(bookReadingPracticeModel.getLevelid());
        bookReadingPractice.setBookid(bookReadingPracticeModel.getBookid());
        bookReadingPractice.setProgresscount(bookReadingPracticeModel.getProgresscount());
        bookReadingPractice.setSentencecount(bookReadingPracticeModel.getSentencecount());
        bookReadingPractice.setMinscore(bookReadingPracticeModel.getMinscore());
        bookReadingPractice.setMaxscore(bookReadingPracticeModel.getMaxscore());
        bookReadingPractice.setScore(bookReadingPracticeModel.getScore());
        bookReadingPractice.setStar(bookReadingPracticeModel.getStar());
        bookReadingPractice.setLearntime(bookReadingPracticeModel.getLearntime());
        bookReadingPractice.setLocallearntime(bookReadingPracticeModel.getLocallearntime());
        bookReadingPractice.setPracticing(bookReadingPracticeModel.isPracticing());

        return bookReadingPractice;
    }

    /**
     * The argument must not be null. getBookReadingPracticeModel relies on the exception thrown
     * for a null row to fall back to an empty model.
     */
    private BookReadingPracticeModel entityToModel(BookReadingPractice bookReadingPractice)
    {

        BookReadingPracticeModel bookReadingPracticeModel = new BookReadingPracticeModel();

        bookReadingPracticeModel.setMemberid(bookReadingPractice.getMemberid());
        bookReadingPracticeModel.setHomebookid(bookReadingPractice.getHomebookid());
        bookReadingPracticeModel.setLevelid(bookReadingPractice.getLevelid());
        bookReadingPracticeModel.setBookid(bookReadingPractice.getBookid());
        bookReadingPracticeModel.setProgresscount(bookReadingPractice.getProgresscount());
        bookReadingPracticeModel.setSentencecount(bookReadingPractice.getSentencecount());
        bookReadingPracticeModel.setMinscore(bookReadingPractice.getMinscore());
        bookReadingPracticeModel.setScore(bookReadingPractice.getScore());
        bookReadingPracticeModel.setMaxscore(bookReadingPractice.getMaxscore());
        bookReadingPracticeModel.setStar(bookReadingPractice.getStar());
        bookReadingPracticeModel.setLearntime(bookReadingPractice.getLearntime());
        bookReadingPracticeModel.setLocallearntime(bookReadingPractice.getLocallearntime());
        bookReadingPracticeModel.setPracticing(bookReadingPractice.getPracticing());

        return bookReadingPracticeModel;
    }
}
