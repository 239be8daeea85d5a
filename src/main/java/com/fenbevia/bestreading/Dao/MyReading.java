/*
 * Plain mutable record of one row of the MY_READING table, holding a Long key, integer fields and
 * two strings. MyReadingDao builds instances through the nine-argument constructor when reading a
 * cursor, and reads them back through the getters when binding insert or update statements. The
 * no-argument constructor and the setters let it refill an existing object. Every field is a boxed
 * type, so null stands for a SQL NULL column.
 */
package com.fenbevia.bestreading.Dao;

public class MyReading {
    /**
     * Stays null until saved; MyReadingDao.updateKeyAfterInsert then sets it to the row id the
     * database assigned.
     */
    private Long id;

    private Integer memberid;

    private Integer homebookid;

    private Integer levelid;

    private Integer bookid;

    private String readaudio;

    private Integer page;

    private Integer score;

    private String detailforise;


    /**
     * Parameter order matches the column order 0 to 8 that MyReadingDao.readEntity passes, so
     * reordering either side silently mixes up fields of the same type.
     */
    public MyReading(Long id, Integer memberid, Integer homebookid, Integer levelid,
            Integer bookid, String readaudio, Integer page, Integer score,
            String detailforise) {
        this.id = id;
        this.memberid = memberid;
        this.homebookid = homebookid;
        this.levelid = levelid;
        this.bookid = bookid;
        this.readaudio = readaudio;
        this.page = page;
        this.score = score;
        this.detailforise = detailforise;
    }

    public MyReading() {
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

    public Integer getPage() {
        return this.page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getScore() {
        return this.score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getDetailforise() {
        return this.detailforise;
    }

    public void setDetailforise(String detailforise) {
        this.detailforise = detailforise;
    }

}
