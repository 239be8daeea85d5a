/*
 * Plain data holder for one practice record; every field is a primitive, so none can be null, and
 * the setters copy values in without any range or consistency check.
 */
package com.fenbevia.bestreading.Model;

/**
 * A member's practice result for one book level: scores, star rating, progress and learn time.
 * Every number starts at 0, so an empty model (no stored practice) has getBookid() == 0.
 */
public class BookReadingPracticeModel {
    /**
     * The four ids are independent ints; the model never checks that they belong together or are
     * above 0.
     */
    private int memberid = 0;
    private int homebookid = 0;
    private int levelid = 0;
    private int bookid = 0;
    /**
     * progresscount and sentencecount are not tied together here; a caller deriving a percentage,
     * for example 3 of 12 sentences as 3 * 100 / 12 = 25, must handle sentencecount 0.
     */
    private int progresscount = 0;
    private int sentencecount = 0;
    /**
     * Nothing keeps minscore <= score <= maxscore; each setter accepts any int.
     */
    private int minscore = 0;
    private int maxscore = 0;
    private int score = 0;
    /**
     * star takes any int; no limit on the rating range is applied here.
     */
    private int star = 0;
    /**
     * learntime and locallearntime are two separate counters; neither setter updates the other.
     */
    private int learntime = 0;
    private int locallearntime = 0;
    /**
     * Starts false and changes only through setPracticing.
     */
    private boolean practicing = false;

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public int getHomebookid() {
        return homebookid;
    }

    public void setHomebookid(int homebookid) {
        this.homebookid = homebookid;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getProgresscount() {
        return progresscount;
    }

    public void setProgresscount(int progresscount) {
        this.progresscount = progresscount;
    }

    public int getSentencecount() {
        return sentencecount;
    }

    public void setSentencecount(int sentencecount) {
        this.sentencecount = sentencecount;
    }

    public int getMinscore() {
        return minscore;
    }

    public void setMinscore(int minscore) {
        this.minscore = minscore;
    }

    public int getMaxscore() {
        return maxscore;
    }

    public void setMaxscore(int maxscore) {
        this.maxscore = maxscore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getLearntime() {
        return learntime;
    }

    public void setLearntime(int learntime) {
        this.learntime = learntime;
    }

    public int getLocallearntime() {
        return locallearntime;
    }

    public void setLocallearntime(int locallearntime) {
        this.locallearntime = locallearntime;
    }

    public boolean isPracticing() {
        return practicing;
    }

    public void setPracticing(boolean practicing) {
        this.practicing = practicing;
    }
}
