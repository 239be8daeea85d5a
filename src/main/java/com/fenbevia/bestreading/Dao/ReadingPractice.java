/*
 * Plain mutable holder for one practice record with sixteen fields: a Long id, boxed Integer
 * identifiers and counters, two strings, two Boolean flags and one primitive int counter. It has
 * no logic; the all-argument constructor takes every field in declaration order, and each getter
 * returns the stored value as is. After the no-argument constructor the boxed fields start as
 * null, while uploadcount starts at 0.
 */
package com.fenbevia.bestreading.Dao;

public class ReadingPractice {
    /**
     * The Long key field is null until a value is assigned through the constructor or setId.
     */
    private Long id;

    private Integer memberid;

    private Integer homebookid;

    private Integer levelid;

    private Integer bookid;

    private String readaudio;

    private Integer setenceid;

    private Integer score;

    /**
     * The counter fields easypraticecount and praticecount are boxed and start as null, so
     * arithmetic on them must check for null before unboxing.
     */
    private Integer easypraticecount;

    private Integer praticecount;

    private String detailforise;

    private Integer learntime;

    private Integer locallearntime;

    /**
     * practicing and uploaded are Boolean objects, so each can be null as well as true or false,
     * and unboxing a null one in a condition throws NullPointerException.
     */
    private Boolean practicing;

    private Boolean uploaded;

    /**
     * This is the only primitive field: it cannot hold null and defaults to 0, unlike the boxed
     * counters above.
     */
    private int uploadcount;

    /**
     * The last parameter is a primitive int, so passing a null Integer for uploadcount throws on
     * unboxing. Argument order follows field declaration order.
     */
    public ReadingPractice(Long id, Integer memberid, Integer homebookid, Integer levelid,
            Integer bookid, String readaudio, Integer setenceid, Integer score,
            Integer easypraticecount, Integer praticecount, String detailforise, Integer learntime,
            Integer locallearntime, Boolean practicing, Boolean uploaded, int uploadcount) {
        this.id = id;
        this.memberid = memberid;
        this.homebookid = homebookid;
        this.levelid = levelid;
        this.bookid = bookid;
        this.readaudio = readaudio;
        this.setenceid = setenceid;
        this.score = score;
        this.easypraticecount = easypraticecount;
        this.praticecount = praticecount;
        this.detailforise = detailforise;
        this.learntime = learntime;
        this.locallearntime = locallearntime;
        this.practicing = practicing;
        this.uploaded = uploaded;
        this.uploadcount = uploadcount;
    }

    public ReadingPractice() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMemberid() {
        return this.memberid;
    }

    public void setMemberid(Integer memberid) {
        this.memberid = memberid;
    }

    public Integer getHomebookid() {
        return this.homebookid;
    }

    public void setHomebookid(Integer homebookid) {
        this.homebookid = homebookid;
    }

    public Integer getLevelid() {
        return this.levelid;
    }

    public void setLevelid(Integer levelid) {
        this.levelid = levelid;
    }

    public Integer getBookid() {
        return this.bookid;
    }

    public void setBookid(Integer bookid) {
        this.bookid = bookid;
    }

    public String getReadaudio() {
        return this.readaudio;
    }

    public void setReadaudio(String readaudio) {
        this.readaudio = readaudio;
    }

    public Integer getSetenceid() {
        return this.setenceid;
    }

    public void setSetenceid(Integer setenceid) {
        this.setenceid = setenceid;
    }

    public Integer getScore() {
        return this.score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getEasypraticecount() {
        return this.easypraticecount;
    }

    public void setEasypraticecount(Integer easypraticecount) {
        this.easypraticecount = easypraticecount;
    }

    public Integer getPraticecount() {
        return this.praticecount;
    }

    public void setPraticecount(Integer praticecount) {
        this.praticecount = praticecount;
    }

    public String getDetailforise() {
        return this.detailforise;
    }

    public void setDetailforise(String detailforise) {
        this.detailforise = detailforise;
    }

    public Integer getLearntime() {
        return this.learntime;
    }

    public void setLearntime(Integer learntime) {
        this.learntime = learntime;
    }

    public Integer getLocallearntime() {
        return this.locallearntime;
    }

    public void setLocallearntime(Integer locallearntime) {
        this.locallearntime = locallearntime;
    }

    public Boolean getPracticing() {
        return this.practicing;
    }

    public void setPracticing(Boolean practicing) {
        this.practicing = practicing;
    }

    public Boolean getUploaded() {
        return this.uploaded;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Returns int, so callers get 0 rather than null for a record whose count was never set.
     */
    public int getUploadcount() {
        return this.uploadcount;
    }

    public void setUploadcount(int uploadcount) {
        this.uploadcount = uploadcount;
    }

}
