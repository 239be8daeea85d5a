/*
 * Holds the state of practising one sentence of a book's reading. It keeps the same member,
 * home-book, level and book ids and audio file name as a full reading, plus a sentence id, a
 * score, two practice counters, a detail string, and practicing and uploaded flags. The audio name
 * maps to a local path under the app audio cache, or to a remote URL under a fixed base, by simple
 * concatenation. No method here ties the fields together, so callers keep the counters and flags
 * consistent with each other.
 */
package com.fenbevia.bestreading.Model;

import com.fenbevia.bestreading.Config.AppPath;

public class ReadingPracticeModel {

    private Integer memberid = 0;

    private Integer homebookid = 0;

    private Integer levelid = 0;

    private Integer bookid = 0;

    private String readaudio = "";

    private Integer sentenceid = 0;

    private Integer score = 0;

    private Integer easypraticecount = 0;

    private Integer praticecount = 0;

    /**
     * Starts empty rather than null, like readaudio, so it needs no null check until a setter
     * stores null.
     */
    private String detailforise = "";

    private boolean practicing = false;

    /**
     * No initializer, so a new instance reports false until setUploaded is called.
     */
    private boolean uploaded;

    private int uploadcount = 0;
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

    public Integer getSentenceid() {
        return sentenceid;
    }

    public void setSentenceid(Integer sentenceid) {
        this.sentenceid = sentenceid;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getEasypraticecount() {
        return easypraticecount;
    }

    public void setEasypraticecount(Integer easypraticecount) {
        this.easypraticecount = easypraticecount;
    }

    public Integer getPraticecount() {
        return praticecount;
    }

    public void setPraticecount(Integer praticecount) {
        this.praticecount = praticecount;
    }

    public String getDetailforise() {
        return detailforise;
    }

    public void setDetailforise(String detailforise) {
        this.detailforise = detailforise;
    }

    public boolean isPracticing() {
        return practicing;
    }

    public void setPracticing(boolean practicing) {
        this.practicing = practicing;
    }

    /**
     * No separator is inserted. With readaudio "rec.mp3" the result is the cache directory string
     * followed directly by rec.mp3, so any separator must come from the directory value.
     */
    public String getReadAudioPath() {
        return AppPath.getAppaudiocache() + readaudio;
    }

    /**
     * Same name joined to the fixed remote base; an empty readaudio yields just the base.
     */
    public String getReadAudioURL() {
        return "http://audio-store.example/" + readaudio;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public int getUploadcount() {
        return uploadcount;
    }

    public void setUploadcount(int uploadcount) {
        this.uploadcount = uploadcount;
    }
}
