/*
 * Describes a home book (a game with its levels) for list display. It carries owner and class ids,
 * names, a logo file name, a description, level and reader counts, and flags. setHomeBookNameView
 * and setLevelDataView write text into views. setHomeBookLogoView checks the logo name with
 * AppTools.fileExists and then loads an image through Picasso or shows a placeholder. The
 * constructor sets every field to a non-null default, with status starting at 1.
 */
package com.fenbevia.bestreading.Model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Config.LocalFile;
import com.fenbevia.bestreading.R;

public class HomeBookModel {
    private Integer homebookid ;
    private Integer schoolmemberid ;
    private Integer schoolclassid ;
    private Integer teachermemberid ;
    private Integer gameid ;
    private String homebookname ;
    private String gamename ;
    private String gamelogo ;
    private String description ;
    private Integer levelscount ;
    private Integer readerscount ;
    private Boolean isschoolbook ;
    private String lastupdate ;
    private Integer status ;
    private boolean wantise;

    /**
     * 填入文本信息
     */
    public void setHomeBookNameView(TextView textView)
    {
        // Shows gamename, not homebookname, in the view.
        textView.setText(this.gamename);
    }

    /**
     * 填入图片信息
     */
    public void setHomeBookLogoView(Context context,ImageView imgview)
    {
        // The check result picks the branch: NOT_EXIST loads getHomeBookLogoURL, EXIST loads
        // getHomeBookLogoLocal, and EMPTY sets the placeholder as the background.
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
        // Builds the label by string concatenation, so a levelscount of 12 gives "共12课". A null
        // count would print as "null".
        textView.setText("共"+this.levelscount+"课");
    }


    public String getHomeBookLogoURL()
    {
        // Prefixes the stored logo name with the fixed CDN base.
        return "http://bookimg-cdn.example/" + this.gamelogo;
    }


    public String getHomeBookLogoLocal()
    {
        // Builds exactly the same string as getHomeBookLogoURL, so the EXIST and NOT_EXIST
        // branches in setHomeBookLogoView load the same address.
        return  "http://bookimg-cdn.example/" + this.gamelogo;
    }



    /**
     * Unlike the other models, status starts at 1 here; wantise starts true and isschoolbook
     * false.
     */
    public HomeBookModel(){
        this.homebookid = 0;
        this.schoolmemberid = 0;
        this.schoolclassid = 0;
        this.teachermemberid = 0;
        this.gameid = 0;
        this.homebookname = "";
        this.gamename = "";
        this.gamelogo = "";
        this.description = "";
        this.levelscount = 0;
        this.readerscount = 0;
        this.isschoolbook = false;
        this.lastupdate = "2015-1-1";
        this.status = 1;
        this.wantise = true;
    }

    public Integer getHomebookid() {
        return homebookid;
    }

    public void setHomebookid(Integer homebookid) {
        this.homebookid = homebookid;
    }

    public Integer getSchoolmemberid() {
        return schoolmemberid;
    }

    public void setSchoolmemberid(Integer schoolmemberid) {
        this.schoolmemberid = schoolmemberid;
    }

    public Integer getSchoolclassid() {
        return schoolclassid;
    }

    public void setSchoolclassid(Integer schoolclassid) {
        this.schoolclassid = schoolclassid;
    }

    public Integer getTeachermemberid() {
        return teachermemberid;
    }

    public void setTeachermemberid(Integer teachermemberid) {
        this.teachermemberid = teachermemberid;
    }

    public Integer getGameid() {
        return gameid;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public String getHomebookname() {
        return homebookname;
    }

    public void setHomebookname(String homebookname) {
        this.homebookname = homebookname;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getLevelscount() {
        return levelscount;
    }

    public void setLevelscount(Integer levelscount) {
        this.levelscount = levelscount;
    }

    public Integer getReaderscount() {
        return readerscount;
    }

    public void setReaderscount(Integer readerscount) {
        this.readerscount = readerscount;
    }

    public Boolean getIsschoolbook() {
        return isschoolbook;
    }

    public void setIsschoolbook(Boolean isschoolbook) {
        this.isschoolbook = isschoolbook;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isWantise() {
        return wantise;
    }

    public void setWantise(boolean wantise) {
        this.wantise = wantise;
    }
}
