package com.fenbevia.bestreading.Dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HomeBookLevel {
    @Id
    private Long id;

    private Integer homebookid;
    private Integer gamelevelid;
    private Integer gameid;
    private Integer levelid;
    private Integer bookid;
    private String bookname;
    private String booklogo;
    private String audio;
    private String video;
    private Integer readers;
    private Integer redberry;
    private Boolean downloaded;
    private String lastupdate;
    private Integer status;
    private Integer word;
    private String az;
    private Integer lexile;
    private boolean wantise;
    @Generated(hash = 475916361)
    public HomeBookLevel(Long id, Integer homebookid, Integer gamelevelid,
            Integer gameid, Integer levelid, Integer bookid, String bookname,
            String booklogo, String audio, String video, Integer readers,
            Integer redberry, Boolean downloaded, String lastupdate,
            Integer status, Integer word, String az, Integer lexile,
            boolean wantise) {
        this.id = id;
        this.homebookid = homebookid;
        this.gamelevelid = gamelevelid;
        this.gameid = gameid;
        this.levelid = levelid;
        this.bookid = bookid;
        this.bookname = bookname;
        this.booklogo = booklogo;
        this.audio = audio;
        this.video = video;
        this.readers = readers;
        this.redberry = redberry;
        this.downloaded = downloaded;
        this.lastupdate = lastupdate;
        this.status = status;
        this.word = word;
        this.az = az;
        this.lexile = lexile;
        this.wantise = wantise;
    }
    @Generated(hash = 564676549)
    public HomeBookLevel() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getHomebookid() {
        return this.homebookid;
    }
    public void setHomebookid(Integer homebookid) {
        this.homebookid = homebookid;
    }
    public Integer getGamelevelid() {
        return this.gamelevelid;
    }
    public void setGamelevelid(Integer gamelevelid) {
        this.gamelevelid = gamelevelid;
    }
    public Integer getGameid() {
        return this.gameid;
    }
    public void setGameid(Integer gameid) {
        this.gameid = gameid;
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
    public String getBookname() {
        return this.bookname;
    }
    public void setBookname(String bookname) {
        this.bookname = bookname;
    }
    public String getBooklogo() {
        return this.booklogo;
    }
    public void setBooklogo(String booklogo) {
        this.booklogo = booklogo;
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
    public Integer getReaders() {
        return this.readers;
    }
    public void setReaders(Integer readers) {
        this.readers = readers;
    }
    public Integer getRedberry() {
        return this.redberry;
    }
    public void setRedberry(Integer redberry) {
        this.redberry = redberry;
    }
    public Boolean getDownloaded() {
        return this.downloaded;
    }
    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }
    public String getLastupdate() {
        return this.lastupdate;
    }
    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
    public Integer getStatus() {
        return this.status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public Integer getWord() {
        return this.word;
    }
    public void setWord(Integer word) {
        this.word = word;
    }
    public String getAz() {
        return this.az;
    }
    public void setAz(String az) {
        this.az = az;
    }
    public Integer getLexile() {
        return this.lexile;
    }
    public void setLexile(Integer lexile) {
        this.lexile = lexile;
    }
    public boolean getWantise() {
        return this.wantise;
    }
    public void setWantise(boolean wantise) {
        this.wantise = wantise;
    }
}
