/*
 * Plain mutable record of one READING_FOR_READ row: a Long key, integer fields, a readaudio
 * string, an uploaded flag and an uploadedcount. ReadingForReadDao builds it with the
 * eight-argument constructor when reading rows, and reads it through the getters when binding
 * statements. All fields are boxed, so each may be null to mirror a NULL column.
 */
package com.fenbevia.bestreading.Dao;

public class ReadingForRead {
    private Long id;

    private Integer memberid;

    private Integer homebookid;

    private Integer levelid;

    private Integer bookid;

    private String readaudio;

    /**
     * This field is a Boolean but is stored in an INTEGER column; ReadingForReadDao writes 1 or 0
     * and reads any nonzero value as true.
     */
    private Boolean uploaded;

    private Integer uploadedcount;

    /**
     * Argument order matches cursor columns 0 to 7 in ReadingForReadDao.readEntity.
     */
    public ReadingForRead(Long id, Integer memberid, Integer homebookid, Integer levelid,
            Integer bookid, String readaudio, Boolean uploaded, Integer uploadedcount) {
        this.id = id;
        this.memberid = memberid;
        this.homebookid = homebookid;
        this.levelid = levelid;
        this.bookid = bookid;
        this.readaudio = readaudio;
        this.uploaded = uploaded;
        this.uploadedcount = uploadedcount;
    }

    public ReadingForRead() {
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

    public Boolean getUploaded() {
        return this.uploaded;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    public Integer getUploadedcount() {
        return this.uploadedcount;
    }

    public void setUploadedcount(Integer uploadedcount) {
        this.uploadedcount = uploadedcount;
    }
}
