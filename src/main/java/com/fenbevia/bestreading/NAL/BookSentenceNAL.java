/*
 * Requests the sentence list of one book through a new BookSentenceNet per call, given this
 * object's context. All three of its callbacks are forwarded unchanged to the caller's listener,
 * which is BookSentenceNet's own listener type rather than one declared here.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Network.BookSentenceNet;

import java.util.List;

public class BookSentenceNAL {
    private Context context;

    public BookSentenceNAL(Context context) {
        this.context = context;
    }


    public void getBookSentenceList(int bookId, final BookSentenceNet.OnBookSentenceListener listener) {
        BookSentenceNet bookSentenceNet = new BookSentenceNet();
        bookSentenceNet.context = this.context;
        // The first argument is always 0 from this wrapper; only the book id comes from the
        // caller.
        bookSentenceNet.getBookSentenceList(0, bookId);
        bookSentenceNet.setOnBookSentenceNetListener(new BookSentenceNet.OnBookSentenceListener() {
            @Override
            public void onGetBookSentenceListSuccess(List<BookSentenceModel> bookSentenceModelList) {
                listener.onGetBookSentenceListSuccess(bookSentenceModelList);
            }

            @Override
            public void onBookSentenceProgress(int totalCount) {
                // The total count is forwarded as received, with no change or check.
                listener.onBookSentenceProgress(totalCount);
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                listener.onFail(errCode,errMessage);
            }
        });
    }
}
