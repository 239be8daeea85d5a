/*
 * Fetches one book by id through a new BookNet per call, given this object's context. BookNet's
 * onGetBook is relayed as OnSuccess and its onFail as OnFail, with the same code and message.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.BookModel;
import com.fenbevia.bestreading.Network.BookNet;

public class BookNAL {
    private Context context;

    public BookNAL(Context context) {
        this.context = context;
    }

    public interface OnGetBookListListener {
        void OnSuccess(BookModel bookModel);
        void OnFail(int errCode, String errMessage);
    }


    /**
     * A fresh BookNet per call gives each request its own listener, so concurrent getBook calls do
     * not share one.
     */
    public void getBook(int bookId, final OnGetBookListListener listener) {
        BookNet bookNet = new BookNet();
        bookNet.context = this.context;
        bookNet.getBook(bookId);
        bookNet.setOnBookNetListener(new BookNet.OnBookListener() {
            @Override
            public void onGetBook(BookModel bookModel) {
                listener.OnSuccess(bookModel);
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                listener.OnFail(errCode,errMessage);
            }
        });
    }
}
