/*
 * Stores and reads a book's sentences in the local greenDAO database, and fetches them from the
 * network. The constructor fetches one BookSentenceDao that every local method shares.
 * setBookSentenceList wraps deleteBook and one add per sentence in a single transaction, and reads
 * convert rows with entityToModel. The local reads catch their exceptions and return an empty
 * model or list instead. The network overload of getBookSentenceList only relays BookSentenceNet
 * callbacks and writes nothing to the database.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;
import android.util.Log;

import com.fenbevia.bestreading.Dao.BookSentence;
import com.fenbevia.bestreading.Dao.BookSentenceDao;
import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Network.BookSentenceNet;

import java.util.ArrayList;
import java.util.List;

public class BookSentenceBiz {
    /**
     * Set once in the constructor and used by every query, insert and delete here.
     */
    BookSentenceDao bookSentenceDao=null;
    private Context context;
    public BookSentenceBiz(Context context){
        this.context=context;
        // Assigned before getInstance() so the manager's static context is already set when the
        // session is requested.
        GreenDaoManager.context=context;
        bookSentenceDao= GreenDaoManager.getInstance().getSession().getBookSentenceDao();
    }
    /**
     * Replaces every stored sentence of a book. Returns 1, or -1 if iterating, converting or an
     * insert fails, such as on a null list or null element. Deletion and inserts are one
     * transaction, so a failure partway keeps the old sentences.
     */
    public int setBookSentenceList(int bookid, List<BookSentenceModel> list){
        bookSentenceDao.getDatabase().beginTransaction();
        try {
            deleteBook(bookid);
            for (BookSentenceModel model:list) {
                // Returning here skips setTransactionSuccessful, so endTransaction in finally
                // rolls back the delete and the inserts done so far.
                if (add(modelToEntity(model)) != 1) {
                    return -1;
                }
            }
            bookSentenceDao.getDatabase().setTransactionSuccessful();
            return 1;
        }catch (Exception ex){
            return -1;
        }finally {
            // A finally block, so it also runs after either early return of -1 and the transaction
            // begun above is closed.
            bookSentenceDao.getDatabase().endTransaction();
        }
    }

    /**
     * greenDAO's unique() returns null when no row matches and throws when several do. With null,
     * entityToModel throws on its first getter. Both cases are caught, and the blank model from
     * the first line is returned, never null.
     */
    public BookSentenceModel getBookSentence(int bookid,int sentenceid){
        BookSentenceModel model=new BookSentenceModel();
        try{
            model=entityToModel(bookSentenceDao.queryBuilder().where(BookSentenceDao.Properties.Bookid.eq(bookid), BookSentenceDao.Properties.Sentenceid.eq(sentenceid)).unique());

        }catch (Exception ex){

        }
        return  model;
    }
    /**
     * Sorted by sentenceid ascending, so stored ids 3, 1, 2 come back as 1, 2, 3. Each model also
     * gets detailforise set from the row's detail. If the query throws, the list is empty; if a
     * later step throws, the models added so far are returned.
     */
    public List<BookSentenceModel> getBookSentenceModelList(int bookid){
        List<BookSentenceModel> list=new ArrayList<>();
        try{
            List<BookSentence> bookSentenceList=bookSentenceDao.queryBuilder().where(BookSentenceDao.Properties.Bookid.eq(bookid)).orderAsc(BookSentenceDao.Properties.Sentenceid).list();
            for (BookSentence bs :bookSentenceList){
                BookSentenceModel model=entityToModel(bs);
                model.setDetailforise(bs.getDetail());
                list.add(model);
                Log.i("","audiopoint:"+bs.getAudiopoint());
            }

        }catch (Exception ex){

        }
        return  list;
    }

    /**
     * Turns any insert exception into -1 so setBookSentenceList can stop its loop.
     */
    private int add(BookSentence sentence){
        try {
            bookSentenceDao.insert(sentence);
            return 1;
        }catch (Exception ex){
            return -1;
        }
    }
    /**
     * Unordered rows of one book, used by deleteBook, or an empty list if the query fails.
     */
    private List<BookSentence> getBookSentenceList(int bookid){
        List<BookSentence> list =new ArrayList<>();
        try {
            list=bookSentenceDao.queryBuilder().where(BookSentenceDao.Properties.Bookid.eq(bookid)).list();
        }catch (Exception ex){

        }
        return list;
    }
    /**
     * Loads the book's rows first and passes them to deleteInTx; a book with no rows deletes
     * nothing and still returns 1.
     */
    private int deleteBook(int bookid){
        try {
            List<BookSentence> bookSentenceList=getBookSentenceList(bookid);
            bookSentenceDao.deleteInTx(bookSentenceList);
            return 1;
        }catch (Exception ex){
            return -1;
        }
    }
    /**
     * The two converters copy the same fields one by one and must be changed together, or a field
     * is lost between a save and a reload.
     */
    private BookSentenceModel entityToModel(BookSentence sentence){
        BookSentenceModel model=new BookSentenceModel();
        model.setBooksentenceid(sentence.getBooksentenceid());
        model.setBookid(sentence.getBookid());
        model.setCategoryid(sentence.getCategroryid());
        model.setDetail(sentence.getDetail());
        model.setChinese(sentence.getChinese());
        model.setPicture(sentence.getPicture());
        model.setVideopoint(sentence.getVideopoint());
        model.setAudiopoint(sentence.getAudiopoint());
        model.setPicwidth(sentence.getPicwidth());
        model.setPicheight(sentence.getPicheight());
        model.setSentenceid(sentence.getSentenceid());
        model.setAudio(sentence.getAudio());
        model.setVideo(sentence.getVideo());
        model.setRank(sentence.getRank());
        return model;

    }
    private BookSentence modelToEntity(BookSentenceModel model){
        BookSentence sentence=new BookSentence();
        sentence.setBooksentenceid(model.getBooksentenceid());
        sentence.setBookid(model.getBookid());
        sentence.setCategroryid(model.getCategoryid());
        sentence.setDetail(model.getDetail());
        sentence.setChinese(model.getChinese());
        sentence.setPicture(model.getPicture());
        sentence.setVideopoint(model.getVideopoint());
        sentence.setAudiopoint(model.getAudiopoint());
        sentence.setPicwidth(model.getPicwidth());
        sentence.setPicheight(model.getPicheight());
        sentence.setAudio(model.getAudio());
        sentence.setVideo(model.getVideo());
        sentence.setSentenceid(model.getSentenceid());
        sentence.setRank(model.getRank());
        return sentence;
    }
    //网络获取
    public void getBookSentenceList(int bookid, int categoryid,final OnGetBookSentenceListListener onGetBookSentenceListListener){
        BookSentenceNet bookSentenceNet =new BookSentenceNet();
        bookSentenceNet.context=context;
        bookSentenceNet.setOnBookSentenceNetListener(new BookSentenceNet.OnBookSentenceListener() {
            @Override
            public void onGetBookSentenceListSuccess(List<BookSentenceModel> bookSentenceList) {
                onGetBookSentenceListListener.onSuccess(bookSentenceList);
            }

            @Override
            public void onBookSentenceProgress(int progress) {
                onGetBookSentenceListListener.onBookSentenceProgress(progress);
            }

            @Override
            public void onFail(int errorid, String reason) {
                onGetBookSentenceListListener.onFail(errorid,reason);
            }
        });
        bookSentenceNet.getBookSentenceList(bookid,categoryid);
    }
    public interface OnGetBookSentenceListListener{
        void onSuccess(List<BookSentenceModel> bookSentenceList);
        void onFail(int errorid,String reason);
        void onBookSentenceProgress(int progress);
    }
}
