/*
 * Serializable read-aloud entry for a book, holding an audio string with its length, a score, an
 * easy-mode flag and a date string. Instances make up MemberAudioReportModel's memberaudiolist.
 * Unlike the practice entry, it holds one audio value rather than a per-sentence list.
 */
package com.fenbevia.bestreading.Module.Study.Model;

import java.io.Serializable;

public class MemberAudioReadModel implements Serializable
{
    int bookid=0;
    String audio="";
    int audiolength=0;
    int score=0;
    /**
     * Defaults to true, the same as the listening and practice entries.
     */
    boolean iseasymode=true;
    String readdate="";

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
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

    public boolean isIseasymode() {
        return iseasymode;
    }

    public void setIseasymode(boolean iseasymode) {
        this.iseasymode = iseasymode;
    }

    public String getReaddate() {
        return readdate;
    }

    public void setReaddate(String readdate) {
        this.readdate = readdate;
    }
}
