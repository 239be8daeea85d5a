/*
 * Serializable practice entry for a book, holding a score, an easy-mode flag that defaults to true
 * and a date string. It also keeps a list of per-sentence MemberAudioDetailModel records.
 * Instances make up MemberAudioReportModel's praticememberaudiolist.
 */
package com.fenbevia.bestreading.Module.Study.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberAudioPraticeModel implements Serializable {

    int bookid = 0;
    int score = 0;
    boolean iseasymode = true;
    String readdate = "";

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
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

    /**
     * Starts as an empty list, so it can be iterated without a null check. The setter stores the
     * given reference instead of copying it, so later changes to that list show here.
     */
    List<MemberAudioDetailModel> sentenceaudiolist = new ArrayList<MemberAudioDetailModel>();

    public List<MemberAudioDetailModel> getSentenceaudiolist() {
        return sentenceaudiolist;
    }

    public void setSentenceaudiolist(List<MemberAudioDetailModel> sentenceaudiolist) {
        this.sentenceaudiolist = sentenceaudiolist;
    }
}
