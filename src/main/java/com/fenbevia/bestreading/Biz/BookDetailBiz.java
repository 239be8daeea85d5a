/*
 * Stores each book's pages as BookDetail rows in GreenDao and reads them back in page order.
 * setBookDetailList replaces all of a book's pages inside one database transaction, deleting the
 * old rows with deleteBook and then inserting each converted model. getBookDetailModelList maps
 * the rows back to models and copies each page's detail text into detailforise as well.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Dao.BookDetail;
import com.fenbevia.bestreading.Dao.BookDetailDao;
import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Model.BookDetailModel;

import java.util.ArrayList;
import java.util.List;

public class BookDetailBiz
{

    BookDetailDao bookDetailDao = null;

    public BookDetailBiz(Context context)
    {
        GreenDaoManager.context = context;
        bookDetailDao = GreenDaoManager.getInstance().getSession().getBookDetailDao();
    }


    /**
     * Replaces all pages of bookid. If any insert fails, the replace is rolled back and -1 is
     * returned. A null list throws and gives -1.
     */
    public int setBookDetailList(int bookid, List<BookDetailModel> models)
    {
        try
        {
            // The transaction is opened on the DAO's database. endTransaction in the finally block
            // commits only if setTransactionSuccessful was reached.
            bookDetailDao.getDatabase().beginTransaction();
            try
            {
                // deleteBook's result is not checked, so the inserts go ahead even if it returned
                // -1.
                this.deleteBook(bookid);

                for (BookDetailModel model : models)
                {
                    if (this.add(modelToEntity(model)) != 1)
                    {
                        // Returning here skips setTransactionSuccessful. For example, with five
                        // models and a failing third insert, the two new rows and the deletion of
                        // the old pages are all rolled back.
                        return -1;
                    }
                }
                bookDetailDao.getDatabase().setTransactionSuccessful();
                // An empty list deletes the old pages, commits and returns 1.
                return 1;
            } finally
            {
                bookDetailDao.getDatabase().endTransaction();
            }
        } catch (Exception ex)
        {
            return -1;
        }
    }


    public List<BookDetailModel> getBookDetailModelList(int bookid)
    {
        List<BookDetailModel> list = new ArrayList<>();
        try
        {
            // orderAsc on Page returns the pages in page order, whatever order they were inserted
            // in.
            List<BookDetail> entitylist = bookDetailDao.queryBuilder()
                    .where(BookDetailDao.Properties.Bookid.eq(bookid))
                    .orderAsc(BookDetailDao.Properties.Page)
                    .list();

            for (BookDetail entity : entitylist)
            {
                BookDetailModel model = entityToModel(entity);
                model.setDetailforise(entity.getDetail());

                list.add(model);

            }
        } catch (Exception ex)
        {

        }
        // If the query or a conversion throws, the models converted before that point are
        // returned.
        return list;
    }



    private int add(BookDetail entity)
    {
        try
        {

            bookDetailDao.insert(entity);
            return 1;
        } catch (Exception ex)
        {
            return -1;
        }
    }

    /**
     * Returns an empty list on error, so deleteBook's loop then runs zero times and still reports
     * 1.
     */
    private List<BookDetail> getBookDetailList(int bookid)
    {
        List<BookDetail> entitylist = new ArrayList<>();
        try
        {
            entitylist = bookDetailDao.queryBuilder()
                    .where(BookDetailDao.Properties.Bookid.eq(bookid))
                    .list();

        } catch (Exception ex)
        {

        }
        return entitylist;
    }

    /**
     * Deletes rows one at a time, inside setBookDetailList's transaction.
     */
    private int deleteBook(int bookid)
    {

        try
        {

            List<BookDetail> entitylist = this.getBookDetailList(bookid);

            for (BookDetail entity : entitylist)
            {
                bookDetailDao.delete(entity);
            }
            return 1;
        } catch (Exception ex)
        {
            return -1;
        }
    }


    private BookDetailModel entityToModel(BookDetail entity)
    {

        BookDetailModel model = new BookDetailModel();

        model.setBookdetailid(entity.getBookdetailid());
        model.setBookid(entity.getBookid());
        model.setDetail(entity.getDetail());
        model.setPicture(entity.getPicture());
        model.setVideo(entity.getVideo());
        model.setAudio(entity.getAudio());
        model.setPage(entity.getPage());
        model.setPicwidth(entity.getPicwidth());
        model.setPicheight(entity.getPicheight());


        return model;
    }

    private BookDetail modelToEntity(BookDetailModel model)
    {

        BookDetail entity = new BookDetail();

        // bookdetailid is copied from the model, so each inserted row keeps the id it had in the
        // model.
        entity.setBookdetailid(model.getBookdetailid());
        entity.setBookid(model.getBookid());
        entity.setDetail(model.getDetail());
        entity.setPicture(model.getPicture());
        entity.setVideo(model.getVideo());
        entity.setAudio(model.getAudio());
        entity.setPage(model.getPage());
        entity.setPicwidth(model.getPicwidth());
        entity.setPicheight(model.getPicheight());


        return entity;
    }
}
