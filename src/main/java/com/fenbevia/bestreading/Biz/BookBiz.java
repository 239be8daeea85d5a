/*
 * Saves and loads books in the local GreenDao store, keyed by bookid and converted between
 * BookModel and the Book entity. setBook replaces a book: if a row with that bookid exists, it
 * deletes every row for the bookid and then inserts the new entity. getBook returns an empty
 * BookModel when no row is found.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Dao.Book;
import com.fenbevia.bestreading.Dao.BookDao;
import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Model.BookModel;

import java.util.List;

public class BookBiz
{
    private Context context;
    BookDao bookDao = null;

    public BookBiz(Context context){
        this.context = context;
        GreenDaoManager.context = context;
        bookDao = GreenDaoManager.getInstance().getSession().getBookDao();
    }

    /**
     * Returns 1 or -1. The delete and the insert are separate calls with no transaction around
     * them, so if the insert fails after the delete, no row is left for that bookid.
     */
    public int setBook(BookModel bookmodel)
    {
        Book entity = modelToEntity(bookmodel);
        Book book;
        try
        {
            book = haveBook(entity.getBookid());
            if (book == null)
            {
                return this.add(entity);
            } else
            {
                // delete removes every row carrying this bookid through getBookList, not only the
                // row that haveBook found.
                this.delete(entity.getBookid());
                return this.add(entity);
            }
        } catch (Exception ex)
        {
            return -1;
        }
    }

    public BookModel getBook(int bookid)
    {
        BookModel model = new BookModel();
        try
        {
            // When no book matches, entityToModel throws on the null entity and the empty model
            // created above is returned.
            Book entity = bookDao.queryBuilder().where(BookDao.Properties.Bookid.eq(bookid)).unique();
            model = entityToModel(entity);
        } catch (Exception ex)
        {

        }
        return model;
    }

    private Book haveBook(int bookid)
    {
        try
        {
            Book students = bookDao.queryBuilder()
                    .where(BookDao.Properties.Bookid.eq(bookid))
                    .unique();
            return students;
        } catch (Exception ex)
        {
            return null;
        }
    }

    private List<Book> getBookList(int bookid)
    {
        try
        {
            return bookDao.queryBuilder()
                    .where(BookDao.Properties.Bookid.eq(bookid))
                    .list();
        } catch (Exception ex)
        {
            return null;
        }
    }

    private int add(Book entity)
    {
        try
        {
            Book book = entity;
            bookDao.insert(book);
            return 1;
        } catch (Exception ex)
        {
            return -1;
        }
    }

    private int delete(int bookid)
    {

        try
        {
            List<Book> entitys = getBookList(bookid);
            // deleteInTx removes the whole list in one database transaction.
            bookDao.deleteInTx(entitys);
            return 1;
        } catch (Exception ex)
        {
            return -1;
        }
    }


    /**
     * Copies each BookModel field onto a new Book. ise is read with isIse on the model side and
     * getIse on the entity side.
     */
    private Book modelToEntity(BookModel model)
    {
        Book entity = new Book();

        entity.setBookid(model.getBookid());
        entity.setBookname(model.getBookname());
        entity.setBooklogo(model.getBooklogo());
        entity.setAudio(model.getAudio());
        entity.setVideo(model.getVideo());
        entity.setLexile(model.getLexile());
        entity.setAz(model.getAz());
        entity.setIse(model.isIse());
        entity.setWord(model.getWord());
        entity.setLastupdate(model.getLastupdate());
        return entity;
    }

    private BookModel entityToModel(Book entity)
    {

        BookModel model = new BookModel();

        model.setBookid(entity.getBookid());
        model.setBookname(entity.getBookname());
        model.setBooklogo(entity.getBooklogo());
        model.setAudio(entity.getAudio());
        model.setVideo(entity.getVideo());
        model.setAz(entity.getAz());
        model.setLexile(entity.getLexile());
        model.setWord(entity.getWord());
        model.setLastupdate(entity.getLastupdate());
        model.setIse(entity.getIse());

        return model;
    }







}
