/*
 * Holds the audio, length and score recorded for one page of a book. getPosition finds the index
 * of the entry in a list that has the same page number.
 */
package com.fenbevia.bestreading.Model;

import java.util.List;

public class HomeworkBookShowBookSentenceModel {
    private int bookid = 0;
    private int page = 0;
    private String audio = "";
    private int audiolength = 0;
    private int score = 0;

    /**
     * Linear scan that returns the index of the first element whose page equals this.page. Pages
     * [1, 3, 5] with page 3 give 1. If there is no match, or the list is empty, it returns -1.
     * Only the page is compared, not bookid.
     */
    public int getPosition(List<HomeworkBookShowBookSentenceModel> sentenceList)
    {
        int pos = 0;
        for(HomeworkBookShowBookSentenceModel item:sentenceList)
        {
            if(item.getPage() == this.page) return pos;
            pos++;
        }
        return -1;
    }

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

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAudiolength() {
        return audiolength;
    }

    public void setAudiolength(int audiolength) {
        this.audiolength = audiolength;
    }
}
