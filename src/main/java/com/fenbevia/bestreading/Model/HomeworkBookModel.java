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

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBooklogo() {
        return booklogo;
    }

    public void setBooklogo(String booklogo) {
        this.booklogo = booklogo;
    }

    public String getBookaudio() {
        return bookaudio;
    }

    public void setBookaudio(String bookaudio) {
        this.bookaudio = bookaudio;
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
}
