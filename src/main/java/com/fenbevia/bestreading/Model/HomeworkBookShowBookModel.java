/*
 * Holds one read-aloud record for a book: score, read date, audio length, the reading and talk
 * audio names, and a per-sentence audio list. Every field has an initial value, and the list
 * starts as an empty ArrayList.
 */
package com.fenbevia.bestreading.Model;

import java.util.ArrayList;
import java.util.List;

public class HomeworkBookShowBookModel {
    int bookid = 0;
    int score = 0;
    String readdate = "";
    int audiolength = 0;
    String readaudio = "";
    String talkaudio = "";
    /**
     * Starts non-null and empty. The setter replaces the reference itself, so the caller's list
     * becomes the stored one.
     */
    List<HomeworkBookShowBookSentenceModel> sentenceaudiolist = new ArrayList<>();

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

    public String getReaddate() {
        return readdate;
    }

    public void setReaddate(String readdate) {
        this.readdate = readdate;
    }

    public int getAudiolength() {
        return audiolength;
    }

    public void setAudiolength(int audiolength) {
        this.audiolength = audiolength;
    }

    public String getReadaudio() {
        return readaudio;
    }

    public void setReadaudio(String readaudio) {
        this.readaudio = readaudio;
    }

    public String getTalkaudio() {
        return talkaudio;
    }

    public void setTalkaudio(String talkaudio) {
        this.talkaudio = talkaudio;
    }

    public List<HomeworkBookShowBookSentenceModel> getSentenceaudiolist() {
        return sentenceaudiolist;
    }

    /**
     * Stores the given list reference without copying, so later changes to the caller's list show
     * through getSentenceaudiolist.
     */
    public void setSentenceaudiolist(List<HomeworkBookShowBookSentenceModel> sentenceaudiolist) {
        this.sentenceaudiolist = sentenceaudiolist;
    }
}
