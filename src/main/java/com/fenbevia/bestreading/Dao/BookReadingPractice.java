/*
 * Mutable holder for one BOOK_READING_PRACTICE row. BookReadingPracticeDao.readEntity builds it
 * through the fourteen-argument constructor or refills it through the setters, and the DAO reads
 * it back through the getters when binding it for writing. Every field is boxed so that a SQL NULL
 * maps to null. Nothing here validates values or relates them to each other, such as a score
 * against minscore and maxscore, or progresscount against sentencecount.
 */
package com.fenbevia.bestreading.Dao;

/**
 * Row of table BOOK_READING_PRACTICE: a member's practice result for one book level,
 * one row per (memberid, homebookid, levelid).
 */
public class BookReadingPractice {
    /**
     * Row key, null until inserted; BookReadingPracticeDao.updateKeyAfterInsert then sets it to
     * the new rowid.
     */
    private Long id;

    private Integer memberid;

    private Integer homebookid;

    private Integer levelid;

    private Integer bookid;

    private Integer progresscount;

    private Integer sentencecount;

    private Integer minscore;

    private Integer maxscore;

    private Integer score;

    private Integer star;

    private Integer learntime;

    private Integer locallearntime;

    /**
     * Stored as INTEGER 1 or 0 by the DAO. Reading any non-zero value gives true, and a NULL
     * column gives null, which is neither true nor false, so unboxing it directly in a condition
     * would throw NullPointerException.
     */
    private Boolean practicing;

    /**
     * Parameter order must match the column order BookReadingPracticeDao.readEntity passes in.
     */
    public BookReadingPractice(Long id, Integer memberid, Integer homebookid, Integer levelid, Integer bookid, Integer progresscount, Integer sentencecount, Integer minscore, Integer maxscore, Integer score, Integer star, Integer learntime, Integer locallearntime, Boolean practicing) {
        this.id = id;
        this.memberid = memberid;
        this.homebookid = homebookid;
        this.levelid = levelid;
        this.bookid = bookid;
        this.progresscount = progresscount;
        this.sentencecount = sentencecount;
        this.minscore = minscore;
        this.maxscore = maxscore;
        this.score = score;
        this.star = star;
        this.learntime = learntime;
        this.locallearntime = locallearntime;
        this.practicing = practicing;
    }

    /**
     * Leaves every field null, the practicing flag included.
     */
    public BookReadingPractice() {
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

    public Integer getProgresscount() {
        return this.progresscount;
    }

    public void setProgresscount(Integer progresscount) {
        this.progresscount = progresscount;
    }

    public Integer getSentencecount() {
        return this.sentencecount;
    }

    public void setSentencecount(Integer sentencecount) {
        this.sentencecount = sentencecount;
    }

    public Integer getMinscore() {
        return this.minscore;
    }

    public void setMinscore(Integer minscore) {
        this.minscore = minscore;
    }

    public Integer getMaxscore() {
        return this.maxscore;
    }

    public void setMaxscore(Integer maxscore) {
        this.maxscore = maxscore;
    }

    public Integer getScore() {
        return this.score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getStar() {
        return this.star;
    }

    public void setStar(Integer star) {
        this.star = star;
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

    /**
     * Returns the boxed value as stored, so callers get null rather than false when the flag was
     * never set or the column is NULL.
     */
    public Boolean getPracticing() {
        return this.practicing;
    }

    public void setPracticing(Boolean practicing) {
        this.practicing = practicing;
    }
}
