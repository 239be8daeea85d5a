/*
 * Serializable holder for one audio record tied to a book and a page, with two practice values, an
 * audio string, its length and a score. Every field has a plain getter and setter. Instances are
 * the entries of MemberAudioPraticeModel's sentenceaudiolist.
 */
package com.fenbevia.bestreading.Module.Study.Model;

import java.io.Serializable;

public class MemberAudioDetailModel implements Serializable {

    /**
     * All numeric fields start at 0, so an unset field looks the same as a real zero.
     */
    int bookid = 0;
    int page = 0;
    int easypratice = 0;
    int pratice = 0;
    /**
     * Starts as an empty string rather than null, so getAudio returns non-null unless setAudio is
     * given null.
     */
    String audio = "";
    int audiolength = 0;
    int score = 0;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getEasypratice() {
        return easypratice;
    }

    public void setEasypratice(int easypratice) {
        this.easypratice = easypratice;
    }

    public int getPratice() {
        return pratice;
    }

    public void setPratice(int pratice) {
        this.pratice = pratice;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getAudiolength() {
        return audiolength;
    }

    public void setAudiolength(int audiolength) {
        this.audiolength = audiolength;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
