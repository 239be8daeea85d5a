/*
 * Holds one member's recorded reading of a book: member, home-book, level and book ids plus the
 * name of the recorded audio file. That audio name is the one key behind both derived locations.
 * It is joined to the app's audio cache directory for the local copy, or to a fixed remote base
 * for the uploaded copy.
 */
package com.fenbevia.bestreading.Model;

import com.fenbevia.bestreading.Config.AppPath;

public class ReadingForReadModel {

    private Integer memberid = 0;

    private Integer homebookid = 0;

    private Integer levelid = 0;

    private Integer bookid = 0;

    private String readaudio = "";

    /**
     * Starts true, while the upload counter beside it starts at zero.
     */
    private Boolean uploaded = true ;

    private int uploadedcount = 0;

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

    public Boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    public Integer getUploadedcount() {
        return uploadedcount;
    }

    /**
     * The field is a primitive int while the accessors use Integer, so passing null here throws
     * NullPointerException on unboxing.
     */
    public void setUploadedcount(Integer uploadedcount) {
        this.uploadedcount = uploadedcount;
    }

    public String getReadAudioPath() {
        // Plain concatenation with no separator inserted, so an empty readaudio yields just the
        // cache directory string.
        return AppPath.getAppaudiocache() + readaudio;
    }
    public String getReadAudioURL() {
        return "http://audio-store.example/" + readaudio;
    }

}
