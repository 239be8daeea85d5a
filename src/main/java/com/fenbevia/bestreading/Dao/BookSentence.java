/*
 * Plain data holder for one BOOK_SENTENCE row. BookSentenceDao fills its fifteen fields in one of
 * two ways: all at once through the full constructor when it reads a cursor row, or one at a time
 * through the setters when it refreshes an existing object or stores the key after an insert.
 * Every field is a boxed type, so a NULL column comes back as null rather than as 0 or some
 * default value.
 */
package com.fenbevia.bestreading.Dao;

/**
 * Row of table BOOK_SENTENCE: one sentence of a book with its media points.
 * The accessor is spelled getCategroryid/setCategroryid, as BookSentenceBiz uses it.
 */
public class BookSentence {
    /**
     * Maps to the "_id" column. It stays null on a new object until
     * BookSentenceDao.updateKeyAfterInsert writes the rowid SQLite assigned, and the DAO's hasKey
     * checks only whether this field is non-null.
     */
    private Long id;

    private Integer booksentenceid;

    private Integer bookid;

    /**
     * The CATEGRORYID column carries this same spelling, so queries on it must use
     * BookSentenceDao.Properties.Categroryid or that exact column name.
     */
    private Integer categroryid;

    private String detail;

    private String chinese;

    private String picture;

    /**
     * Stored as TEXT in the VIDEOPOINT column and passed through unchanged; this class neither
     * parses nor checks its content.
     */
    private String videopoint;

    private String audiopoint;

    private Integer picwidth;

    private Integer picheight;

    private Integer sentenceid;

    private String audio;

    private String video;

    /**
     * Read and written as an INTEGER in the RANK column; null here means the column is NULL.
     */
    private Integer rank;

    /**
     * Parameter order must match the column order BookSentenceDao.readEntity passes in.
     */
    public BookSentence(Long id, Integer booksentenceid, Integer bookid, Integer categroryid, String detail, String chinese, String picture, String videopoint, String audiopoint, Integer picwidth, Integer picheight, Integer sentenceid, String audio, String video, Integer rank) {
        this.id = id;
        this.booksentenceid = booksentenceid;
        this.bookid = bookid;
        this.categroryid = categroryid;
        this.detail = detail;
        this.chinese = chinese;
        this.picture = picture;
        this.videopoint = videopoint;
        this.audiopoint = audiopoint;
        this.picwidth = picwidth;
        this.picheight = picheight;
        this.sentenceid = sentenceid;
        this.audio = audio;
        this.video = video;
        this.rank = rank;
    }

    /**
     * Leaves every field null, so the object has no key and BookSentenceDao.hasKey returns false
     * until setId is called or an insert sets the id.
     */
    public BookSentence() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBooksentenceid() {
        return this.booksentenceid;
    }

    public void setBooksentenceid(Integer booksentenceid) {
        this.booksentenceid = booksentenceid;
    }

    public Integer getBookid() {
        return this.bookid;
    }

    public void setBookid(Integer bookid) {
        this.bookid = bookid;
    }

    public Integer getCategroryid() {
        return this.categroryid;
    }

    public void setCategroryid(Integer categroryid) {
        this.categroryid = categroryid;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getChinese() {
        return this.chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVideopoint() {
        return this.videopoint;
    }

    public void setVideopoint(String videopoint) {
        this.videopoint = videopoint;
    }

    public String getAudiopoint() {
        return this.audiopoint;
    }

    public void setAudiopoint(String audiopoint) {
        this.audiopoint = audiopoint;
    }

    public Integer getPicwidth() {
        return this.picwidth;
    }

    public void setPicwidth(Integer picwidth) {
        this.picwidth = picwidth;
    }

    public Integer getPicheight() {
        return this.picheight;
    }

    public void setPicheight(Integer picheight) {
        this.picheight = picheight;
    }

    public Integer getSentenceid() {
        return this.sentenceid;
    }

    public void setSentenceid(Integer sentenceid) {
        this.sentenceid = sentenceid;
    }

    public String getAudio() {
        return this.audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return this.video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Integer getRank() {
        return this.rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
