/*
 * Holds one row of the HOME_BOOK table as a plain mutable object. HomeBookDao fills it from a
 * cursor through the full constructor or the setters, and reads it back through the getters when
 * it binds insert and update statements.
 */
package com.fenbevia.bestreading.Dao;

/**
 * Entity mapped to table "HOME_BOOK".
 */
public class HomeBook {

    /**
     * Primary key mapped to the _id column; null means the row is not yet stored, and HomeBookDao
     * writes the SQLite row id here after an insert.
     */
    private Long id;
    private Integer homebookid;
    private Integer schoolmemberid;
    private Integer schoolclassid;
    private Integer teachermemberid;
    private Integer gameid;
    private String homebookname;
    /**
     * Kept as a Short and stored in an INTEGER column, so values outside the short range cannot be
     * held here.
     */
    private Short gamename;
    private String gamelogo;
    private String description;
    private Integer levelscount;
    private Integer readerscount;
    /**
     * Nullable flag with three states (null, true or false), stored as NULL, 1 or 0.
     */
    private Boolean isschoolbook;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String lastupdate;
    /**
     * Primitive, so it can never be null and defaults to false; it maps to the table's only column
     * declared NOT NULL.
     */
    private boolean wantise;
    private Integer status;

    /**
     * Leaves every boxed field null and wantise false; HomeBookDao's three-argument readEntity can
     * fill such an object from a cursor row.
     */
    public HomeBook() {
    }

    /**
     * Parameter order follows the column ordinals 0 to 15, which HomeBookDao.readEntity relies on
     * when it passes cursor values by position; reordering parameters would silently shift values
     * between fields of the same type.
     */
    public HomeBook(Long id, Integer homebookid, Integer schoolmemberid, Integer schoolclassid, Integer teachermemberid, Integer gameid, String homebookname, Short gamename, String gamelogo, String description, Integer levelscount, Integer readerscount, Boolean isschoolbook, String lastupdate, boolean wantise, Integer status) {
        this.id = id;
        this.homebookid = homebookid;
        this.schoolmemberid = schoolmemberid;
        this.schoolclassid = schoolclassid;
        this.teachermemberid = teachermemberid;
        this.gameid = gameid;
        this.homebookname = homebookname;
        this.gamename = gamename;
        this.gamelogo = gamelogo;
        this.description = description;
        this.levelscount = levelscount;
        this.readerscount = readerscount;
        this.isschoolbook = isschoolbook;
        this.lastupdate = lastupdate;
        this.wantise = wantise;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting null makes HomeBookDao.hasKey report false for this object.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHomebookid() {
        return homebookid;
    }

    public void setHomebookid(Integer homebookid) {
        this.homebookid = homebookid;
    }

    public Integer getSchoolmemberid() {
        return schoolmemberid;
    }

    public void setSchoolmemberid(Integer schoolmemberid) {
        this.schoolmemberid = schoolmemberid;
    }

    public Integer getSchoolclassid() {
        return schoolclassid;
    }

    public void setSchoolclassid(Integer schoolclassid) {
        this.schoolclassid = schoolclassid;
    }

    public Integer getTeachermemberid() {
        return teachermemberid;
    }

    public void setTeachermemberid(Integer teachermemberid) {
        this.teachermemberid = teachermemberid;
    }

    public Integer getGameid() {
        return gameid;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public String getHomebookname() {
        return homebookname;
    }

    public void setHomebookname(String homebookname) {
        this.homebookname = homebookname;
    }

    public Short getGamename() {
        return gamename;
    }

    public void setGamename(Short gamename) {
        this.gamename = gamename;
    }

    public String getGamelogo() {
        return gamelogo;
    }

    public void setGamelogo(String gamelogo) {
        this.gamelogo = gamelogo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getLevelscount() {
        return levelscount;
    }

    public void setLevelscount(Integer levelscount) {
        this.levelscount = levelscount;
    }

    public Integer getReaderscount() {
        return readerscount;
    }

    public void setReaderscount(Integer readerscount) {
        this.readerscount = readerscount;
    }

    public Boolean getIsschoolbook() {
        return isschoolbook;
    }

    public void setIsschoolbook(Boolean isschoolbook) {
        this.isschoolbook = isschoolbook;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public boolean getWantise() {
        return wantise;
    }

    public void setWantise(boolean wantise) {
        this.wantise = wantise;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
