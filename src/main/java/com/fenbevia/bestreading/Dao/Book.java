/*
 * Holds one book as a plain mutable bean that BookDao fills from a cursor row through the
 * eleven-argument constructor and reads back through the getters when binding statements. Every
 * field except ise is a wrapper or String, so null there stands for a NULL column, and BookDao
 * leaves that position unbound; a Book made with the no-argument constructor starts with ise
 * false.
 */
package com.fenbevia.bestreading.Dao;

/**
 * Row of table BOOK, the local copy of one book as BookNet delivers it.
 * ise is a primitive NOT NULL flag, so getIse() can be unboxed safely.
 */
public class Book {
    /**
     * Local key, null until inserted; BookDao.updateKeyAfterInsert then sets it to the new rowid,
     * and BookDao.hasKey tests exactly this null.
     */
    private Long id;

    /**
     * Stored in its own BOOKID column apart from id; nothing here ties the two values together.
     */
    private Integer bookid;

    private String bookname;

    private String booklogo;

    private String audio;

    private String video;

    private Integer lexile;

    private String az;

    /**
     * Primitive, so it never holds null; the no-argument constructor leaves it false, and BookDao
     * always writes it as 1 or 0.
     */
    private boolean ise;

    private Integer word;

    private String lastupdate;

    /**
     * Parameter order must match the column order BookDao.readEntity passes in.
     */
    public Book(Long id, Integer bookid, String bookname, String booklogo, String audio, String video, Integer lexile, String az, boolean ise, Integer word, String lastupdate) {
        this.id = id;
        this.bookid = bookid;
        this.bookname = bookname;
        this.booklogo = booklogo;
        this.audio = audio;
        this.video = video;
        this.lexile = lexile;
        this.az = az;
        this.ise = ise;
        this.word = word;
        this.lastupdate = lastupdate;
    }

    public Book() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBookid() {
        return this.bookid;
    }

    public void setBookid(Integer bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return this.bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBooklogo() {
        return this.booklogo;
    }

    public void setBooklogo(String booklogo) {
        this.booklogo = booklogo;
    }

    public String getAudio() {
        return this.audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return this.video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Integer getLexile() {
        return this.lexile;
    }

    public void setLexile(Integer lexile) {
        this.lexile = lexile;
    }

    public String getAz() {
        return this.az;
    }

    public void setAz(String az) {
        this.az = az;
    }

    public boolean getIse() {
        return this.ise;
    }

    public void setIse(boolean ise) {
        this.ise = ise;
    }

    public Integer getWord() {
        return this.word;
    }

    public void setWord(Integer word) {
        this.word = word;
    }

    public String getLastupdate() {
        return this.lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
}
