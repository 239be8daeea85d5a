/*
 * Plain mutable holder for one BOOK_DETAIL row, filled and read by BookDetailDao. Its readEntity
 * builds an instance through the ten-argument constructor or refills an existing one through the
 * setters, and bindValues reads it back through the getters when writing. Every field is a boxed
 * type so that a SQL NULL column maps to null and back. No field is checked or defaulted here.
 */
package com.fenbevia.bestreading.Dao;

/**
 * Row of table BOOK_DETAIL: one page of a book with its text and media file names.
 */
public class BookDetail {
    /**
     * Row key, null until the row is inserted. After the insert,
     * BookDetailDao.updateKeyAfterInsert stores the new rowid here, and hasKey treats null as not
     * yet saved.
     */
    private Long id;

    private Integer bookdetailid;

    private Integer bookid;

    private String detail;

    private String picture;

    private String video;

    private String audio;

    private Integer page;

    private Integer picwidth;

    private Integer picheight;

    /**
     * Parameter order must match the column order BookDetailDao.readEntity passes in.
     */
    public BookDetail(Long id, Integer bookdetailid, Integer bookid, String detail, String picture, String video, String audio, Integer page, Integer picwidth, Integer picheight) {
        this.id = id;
        this.bookdetailid = bookdetailid;
        this.bookid = bookid;
        this.detail = detail;
        this.picture = picture;
        this.video = video;
        this.audio = audio;
        this.page = page;
        this.picwidth = picwidth;
        this.picheight = picheight;
    }

    /**
     * Leaves every field null, including the id, so an instance made this way counts as unsaved
     * until a key is set or an insert assigns one.
     */
    public BookDetail() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBookdetailid() {
        return this.bookdetailid;
    }

    public void setBookdetailid(Integer bookdetailid) {
        this.bookdetailid = bookdetailid;
    }

    public Integer getBookid() {
        return this.bookid;
    }

    public void setBookid(Integer bookid) {
        this.bookid = bookid;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVideo() {
        return this.video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudio() {
        return this.audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public Integer getPage() {
        return this.page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPicwidth() {
        return this.picwidth;
    }

    public void setPicwidth(Integer picwidth) {
        this.picwidth = picwidth;
    }

    public Integer getPicheight() {
        return this.picheight;
    }

    public void setPicheight(Integer picheight) {
        this.picheight = picheight;
    }
}
