package com.fenbevia.bestreading.Model;

/**
 * The book a teacher set as homework, read by Gson from the homework's BookList JSON, with how
 * many times it is to be listened to, read aloud and talked about. bookid is an int so that it
 * goes into intents as an int extra.
 */
public class HomeworkBookModel {
    int bookid = 0;
    String bookname = "";
    String booklogo = "";
    String bookaudio = "";
    int listen = 0;
    int read = 0;
    int talk = 0;

    public int getBookid() {
        return bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public String getBooklogo() {
        return booklogo;
    }

    public String getBookaudio() {
        return bookaudio;
    }

    public int getListen() {
        return listen;
    }

    public int getRead() {
        return read;
    }

    public int getTalk() {
        return talk;
    }
}
