package com.fenbevia.bestreading.Dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HomeBookScore {
    @Id
    private Long id;
    private Integer homebookscoreid;
    private Integer memberid;
    private Integer schoolclassid;
    private Integer homebookid;
    private Integer gameid;
    private String  gamename;
    private String  gamelogo;
    private Integer startlevel;
    private Integer endlevel;
    private Integer currentlevel;
    private Integer levelid;
    private Integer redberry;
    private Integer score;
    private Boolean ishidden;
    private String lastupdate;
    private boolean wantise;
    @Generated(hash = 177047604)
    public HomeBookScore(Long id, Integer homebookscoreid, Integer memberid,
            Integer schoolclassid, Integer homebookid, Integer gameid,
            String gamename, String gamelogo, Integer startlevel,
            Integer endlevel, Integer currentlevel, Integer levelid,
            Integer redberry, Integer score, Boolean ishidden,
            String lastupdate, boolean wantise) {
        this.id = id;
        this.homebookscoreid = homebookscoreid;
        this.memberid = memberid;
        this.schoolclassid = schoolclassid;
        this.homebookid = homebookid;
        this.gameid = gameid;
        this.gamename = gamename;
        this.gamelogo = gamelogo;
        this.startlevel = startlevel;
        this.endlevel = endlevel;
        this.currentlevel = currentlevel;
        this.levelid = levelid;
        this.redberry = redberry;
        this.score = score;
        this.ishidden = ishidden;
        this.lastupdate = lastupdate;
        this.wantise = wantise;
    }
    @Generated(hash = 31617350)
    public HomeBookScore() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getHomebookscoreid() {
        return this.homebookscoreid;
    }
    public void setHomebookscoreid(Integer homebookscoreid) {
        this.homebookscoreid = homebookscoreid;
    }
    public Integer getMemberid() {
        return this.memberid;
    }
    public void setMemberid(Integer memberid) {
        this.memberid = memberid;
    }
    public Integer getSchoolclassid() {
        return this.schoolclassid;
    }
    public void setSchoolclassid(Integer schoolclassid) {
        this.schoolclassid = schoolclassid;
    }
    public Integer getHomebookid() {
        return this.homebookid;
    }
    public void setHomebookid(Integer homebookid) {
        this.homebookid = homebookid;
    }
    public Integer getGameid() {
        return this.gameid;
    }
    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }
    public String getGamename() {
        return this.gamename;
    }
    public void setGamename(String gamename) {
        this.gamename = gamename;
    }
    public String getGamelogo() {
        return this.gamelogo;
    }
    public void setGamelogo(String gamelogo) {
        this.gamelogo = gamelogo;
    }
    public Integer getStartlevel() {
        return this.startlevel;
    }
    public void setStartlevel(Integer startlevel) {
        this.startlevel = startlevel;
    }
    public Integer getEndlevel() {
        return this.endlevel;
    }
    public void setEndlevel(Integer endlevel) {
        this.endlevel = endlevel;
    }
    public Integer getCurrentlevel() {
        return this.currentlevel;
    }
    public void setCurrentlevel(Integer currentlevel) {
        this.currentlevel = currentlevel;
    }
    public Integer getLevelid() {
        return this.levelid;
    }
    public void setLevelid(Integer levelid) {
        this.levelid = levelid;
    }
    public Integer getRedberry() {
        return this.redberry;
    }
    public void setRedberry(Integer redberry) {
        this.redberry = redberry;
    }
    public Integer getScore() {
        return this.score;
    }
    public void setScore(Integer score) {
        this.score = score;
    }
    public Boolean getIshidden() {
        return this.ishidden;
    }
    public void setIshidden(Boolean ishidden) {
        this.ishidden = ishidden;
    }
    public String getLastupdate() {
        return this.lastupdate;
    }
    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
    public boolean getWantise() {
        return this.wantise;
    }
    public void setWantise(boolean wantise) {
        this.wantise = wantise;
    }

}
