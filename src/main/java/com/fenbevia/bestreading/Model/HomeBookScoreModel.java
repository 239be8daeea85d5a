/*
 * Records a member's progress on one home book: the level range startlevel to endlevel, the
 * reached levelid, the score and a hidden flag, along with the game name and logo used for
 * display. setLevelDataView turns the range and position into a "done / total" label. The logo
 * helpers choose between the remote URL, the path from getHomeBookLogoLocal and a placeholder,
 * using AppTools.fileExists. DownloadHomeBookLogo fetches the remote logo into the app's book
 * cache directory through the shared DownloadUtil instance.
 */
package com.fenbevia.bestreading.Model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Config.LocalFile;
import com.fenbevia.bestreading.R;

public class HomeBookScoreModel {

    private Integer homebookscoreid ;
    private Integer memberid ;
    private Integer schoolclassid ;
    private Integer homebookid ;
    private Integer gameid ;
    private String gamename ;
    private String gamelogo ;
    private Integer startlevel ;
    private Integer endlevel ;
    private Integer currentlevel ;
    private Integer levelid ;
    private Integer redberry ;
    private Integer score ;
    private Boolean ishidden ;
    private String lastupdate ;
    private boolean wantise;
    /**
     * Primitive int, and the constructor never assigns it, so it starts at Java's default of 0.
     */
    private int status;

    /**
     * Hands the remote logo URL and AppPath.getAppbookcache() to DownloadUtil.get(). Where the
     * file ends up is decided inside DownloadUtil.
     */
    public void DownloadHomeBookLogo()
    {
        DownloadUtil.get().download(this.getHomeBookLogoURL(), AppPath.getAppbookcache());
    }

    /**
     * 填入文本信息
     */
    public void setHomeBookNameView(TextView textView)
    {
        textView.setText(this.gamename);
    }

    /**
     * 填入图片信息
     */
    public void setHomeBookLogoView(Context context,ImageView imgview)
    {
        // NOT_EXIST loads the remote URL, EXIST loads getHomeBookLogoLocal, and EMPTY sets the
        // placeholder as the background without any loading.
        LocalFile blf = AppTools.fileExists(this.gamelogo);
        switch (blf)
        {
            case NOT_EXIST:
                Picasso.with(context).load(this.getHomeBookLogoURL()).into(imgview);
                break;
            case EXIST:
                Picasso.with(context).load(this.getHomeBookLogoLocal()).into(imgview);
                break;
            case EMPTY:
                imgview.setBackgroundResource(R.mipmap.no_image);
                break;
        }
    }

    /**
     * 填入文本信息
     */
    public void setLevelDataView(TextView textView)
    {
        // Caps levelid at endlevel and writes the capped value back to the field, so getLevelid
        // returns it from then on. With startlevel 3 and endlevel 7, a levelid of 9 becomes 7.
        if(levelid > endlevel) levelid = endlevel;
        // One-based position over the inclusive range. With startlevel 3, endlevel 7 and levelid 4
        // it shows "2 / 5"; with the capped levelid of 7 it shows "5 / 5". Auto-unboxing here
        // needs all three Integer fields to be non-null.
        textView.setText((levelid - startlevel+1)+" / "+((endlevel-startlevel)+1));
    }


    public String getHomeBookLogoURL()
    {
        return "http://bookimg-cdn.example/" + this.gamelogo;
    }


    /**
     * Returns the same CDN address as getHomeBookLogoURL.
     */
    public String getHomeBookLogoLocal()
    {
        return  "http://bookimg-cdn.example/" + this.gamelogo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Every boxed field gets a non-null default so setLevelDataView can unbox them. With the
     * defaults it shows "1 / 1".
     */
    public HomeBookScoreModel(){
        this.homebookscoreid =0;
        this.memberid =0;
        this.schoolclassid =0;
        this.homebookid =0;
        this.gameid =0;
        this.gamename ="";
        this.gamelogo ="";
        this.startlevel =0;
        this.endlevel =0;
        this.currentlevel =0;
        this.levelid =0;
        this.redberry =0;
        this.score =0;
        this.ishidden =false;
        this.lastupdate = "2015-1-1";
        this.wantise = true;
    }

    public Integer getHomebookscoreid() {
        return homebookscoreid;
    }

    public void setHomebookscoreid(Integer homebookscoreid) {
        this.homebookscoreid = homebookscoreid;
    }

    public Integer getMemberid() {
        return memberid;
    }

    public void setMemberid(Integer memberid) {
        this.memberid = memberid;
    }

    public Integer getSchoolclassid() {
        return schoolclassid;
    }

    public void setSchoolclassid(Integer schoolclassid) {
        this.schoolclassid = schoolclassid;
    }

    public Integer getHomebookid() {
        return homebookid;
    }

    public void setHomebookid(Integer homebookid) {
        this.homebookid = homebookid;
    }

    public Integer getGameid() {
        return gameid;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGamelogo() {
        return gamelogo;
    }

    public void setGamelogo(String gamelogo) {
        this.gamelogo = gamelogo;
    }

    public Integer getStartlevel() {
        return startlevel;
    }

    public void setStartlevel(Integer startlevel) {
        this.startlevel = startlevel;
    }

    public Integer getEndlevel() {
        return endlevel;
    }

    public void setEndlevel(Integer endlevel) {
        this.endlevel = endlevel;
    }

    public Integer getCurrentlevel() {
        return currentlevel;
    }

    public void setCurrentlevel(Integer currentlevel) {
        this.currentlevel = currentlevel;
    }

    public Integer getLevelid() {
        return levelid;
    }

    public void setLevelid(Integer levelid) {
        this.levelid = levelid;
    }

    public Integer getRedberry() {
        return redberry;
    }

    public void setRedberry(Integer redberry) {
        this.redberry = redberry;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Boolean getIshidden() {
        return ishidden;
    }

    public void setIshidden(Boolean ishidden) {
        this.ishidden = ishidden;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public boolean getWantise() {
        return wantise;
    }

    public void setWantise(boolean wantise) {
        this.wantise = wantise;
    }
}
