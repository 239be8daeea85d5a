/*
 * Plain data holder for a book's catalog data; setters store their arguments unchanged and getters
 * hand them back, with no validation.
 */
package com.fenbevia.bestreading.Model;

/**
 * One book as BookNet delivers it and BookBiz caches it. An empty model has bookid 0, empty
 * strings and a parseable lastupdate, so callers can test getBookid() > 0 or
 * getAudio().equals("") on it.
 */
public class BookModel {
    /**
     * setBookid accepts any int, including 0 and negative values; no range check happens here.
     */
    private int bookid = 0;
    /**
     * The string setters do not replace null with "", so equals("") tests hold only while every
     * caller that fills the model passes non-null values.
     */
    private String bookname = "";
    private String booklogo = "";
    private String audio = "";
    private String video = "";
    /**
     * lexile and word are plain ints that start at 0, so nothing here tells an unknown value from
     * a real 0.
     */
    private int lexile = 0;
    private String az = "";
    private boolean ise = false;
    private int word = 0;
    /**
     * Kept as text, not a date type; setLastupdate stores whatever format it receives, so the
     * parseable default is lost if a caller passes something else.
     */
    private String lastupdate = "2015-1-1";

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

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getLexile() {
        return lexile;
    }

    public void setLexile(int lexile) {
        this.lexile = lexile;
    }

    public String getAz() {
        return az;
    }

    public void setAz(String az) {
        this.az = az;
    }

    public boolean isIse() {
        return ise;
    }

    public void setIse(boolean ise) {
        this.ise = ise;
    }

    public int getWord() {
        return word;
    }

    public void setWord(int word) {
        this.word = word;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
}
