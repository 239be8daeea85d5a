/*
 * Plain data holder for one book page: each setter stores its argument as given and each getter
 * returns it, with no checks, restored defaults or derived values.
 */
package com.fenbevia.bestreading.Model;

/**
 * One page of a book: its text and the file names of its picture, audio and video. The media
 * names start as "", which means the page has no such file.
 */
public class BookDetailModel {
    private int bookdetailid = 0;
    private int bookid = 0;
    /**
     * detail and detailforise are two separate text fields, and nothing here keeps them in step,
     * so each must be set on its own.
     */
    private String detail = "";
    private String detailforise = "";
    /**
     * The setters store null unchanged, so "" meaning "no file" holds only while callers pass
     * non-null names.
     */
    private String picture = "";
    private String video = "";
    private String audio = "";
    private int page = 0;
    /**
     * Both sizes stay 0 until set, so code that derives a ratio such as picwidth / picheight must
     * check for 0 first; with int division, 0 / 0 throws ArithmeticException.
     */
    private int picwidth = 0;
    private int picheight = 0;

    public int getBookdetailid() {
        return bookdetailid;
    }

    public void setBookdetailid(int bookdetailid) {
        this.bookdetailid = bookdetailid;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailforise() {
        return detailforise;
    }

    public void setDetailforise(String detailforise) {
        this.detailforise = detailforise;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPicwidth() {
        return picwidth;
    }

    public void setPicwidth(int picwidth) {
        this.picwidth = picwidth;
    }

    public int getPicheight() {
        return picheight;
    }

    public void setPicheight(int picheight) {
        this.picheight = picheight;
    }
}
