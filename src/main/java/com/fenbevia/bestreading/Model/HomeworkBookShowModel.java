package com.fenbevia.bestreading.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's progress on a homework book, written with Gson into a submission's BookList and
 * read back by FreeHomeWorkShowModel: listen/read/talk counts and the recordings made so far.
 * bookaudiolist starts as an empty list, so a fresh model can be added to directly.
 */
public class HomeworkBookShowModel {
    int bookid = 0;
    int listen = 0;
    int read = 0;
    int talk = 0;
    List<HomeworkBookShowBookModel> bookaudiolist = new ArrayList<>();

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getListen() {
        return listen;
    }

    public void setListen(int listen) {
        this.listen = listen;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getTalk() {
        return talk;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    /**
     * JSON without a bookaudiolist key leaves Gson's null here; an empty list is handed out
     * instead and kept.
     */
    public List<HomeworkBookShowBookModel> getBookaudiolist() {
        if (bookaudiolist == null) {
            bookaudiolist = new ArrayList<>();
        }
        return bookaudiolist;
    }

    public void setBookaudiolist(List<HomeworkBookShowBookModel> bookaudiolist) {
        this.bookaudiolist = bookaudiolist;
    }
}
