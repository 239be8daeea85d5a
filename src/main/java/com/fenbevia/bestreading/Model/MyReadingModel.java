/*
 * Carries the identifiers, audio reference, page, score and detail text of one reading as a plain
 * bean, with no behaviour beyond getters and setters.
 */
package com.fenbevia.bestreading.Model;

public class MyReadingModel {

    private Integer memberid;
    private Integer homebookid;
    private Integer levelid;
    private Integer bookid;
    private String readaudio;
    /**
     * page is stored as given; nothing here limits it to a positive range.
     */
    private Integer page;
    private Integer score;
    /**
     * detailforise is an opaque string here; this class never reads its contents.
     */
    private String detailforise;

    /**
     * Starts every Integer at 0 and every String empty, so a new instance returns no null from its
     * getters; setters accept null and would undo that.
     */
    public MyReadingModel() {
        this.memberid = 0;
        this.homebookid = 0;
        this.levelid = 0;
        this.bookid = 0;
        this.readaudio = "";
        this.page = 0;
        this.score = 0;
        this.detailforise = "";
    }
    public Integer getMemberid() {
        return memberid;
    }

    public void setMemberid(Integer memberid) {
        this.memberid = memberid;
    }

    public Integer getHomebookid() {
        return homebookid;
    }

    public void setHomebookid(Integer homebookid) {
        this.homebookid = homebookid;
    }

    public Integer getLevelid() {
        return levelid;
    }

    public void setLevelid(Integer levelid) {
        this.levelid = levelid;
    }

    public Integer getBookid() {
        return bookid;
    }

    public void setBookid(Integer bookid) {
        this.bookid = bookid;
    }

    public String getReadaudio() {
        return readaudio;
    }

    public void setReadaudio(String readaudio) {
        this.readaudio = readaudio;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getDetailforise() {
        return detailforise;
    }

    public void setDetailforise(String detailforise) {
        this.detailforise = detailforise;
    }

}
