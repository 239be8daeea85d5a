/*
 * Serializable listening entry made of a book id, an easy-mode flag and a date held as a string.
 * Instances make up MemberAudioReportModel's listendatalist.
 */
package com.fenbevia.bestreading.Module.Study.Model;

import java.io.Serializable;

public class MemberAudioListeningModel implements Serializable {

    int bookid = 0;
    /**
     * Defaults to true until a setter changes it.
     */
    boolean iseasymode = true;
    /**
     * Stored as given, and its format is not checked.
     */
    String listendate = "";

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public boolean isIseasymode() {
        return iseasymode;
    }

    public void setIseasymode(boolean iseasymode) {
        this.iseasymode = iseasymode;
    }

    public String getListendate() {
        return listendate;
    }

    public void setListendate(String listendate) {
        this.listendate = listendate;
    }
}
