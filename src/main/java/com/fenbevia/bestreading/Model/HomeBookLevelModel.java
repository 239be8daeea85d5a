/*
 * Holds one book entry inside a home-book level: identifiers, display name, media file names,
 * reading figures and flags. The constructor fills every field with zero, empty or a fixed
 * default, so no getter returns null unless a setter stores null. Both logo helpers ask
 * AppTools.fileExists about the stored logo name. The answer picks the remote URL from
 * getBookLogoURL, the local path from getBookLogoLocal, or a placeholder drawable. Audio and video
 * URLs are built the same way, by putting a fixed CDN base in front of the stored name.
 */
package com.fenbevia.bestreading.Model;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Config.LocalFile;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.GrayImageLoader;

public class HomeBookLevelModel {
    private Integer homebookid ;
    private Integer gamelevelid ;
    private Integer gameid ;
    private Integer levelid ;
    private Integer bookid ;
    private String bookname ;
    /**
     * The same logo name is appended to the remote CDN base and to AppPath.localfileurl, so it
     * works as a relative name shared by both locations.
     */
    private String booklogo ;
    private String audio ;
    private String video ;
    private String az ;
    private Integer lexile ;
    private Integer word ;
    private Integer readers ;
    private Integer redberry ;
    private Boolean downloaded ;
    private String lastupdate ;
    private Integer status ;
    private boolean wantise;


    /**
     * Fills the view through Picasso. The source depends on what AppTools.fileExists reports for
     * the logo name, and the load runs asynchronously into imgview.
     */
    public void setBookLogoView(Context context,ImageView imgview)
    {
        LocalFile blf = AppTools.fileExists(this.booklogo);
        // There is no default branch, so a LocalFile value other than these three leaves the view
        // unchanged.
        switch (blf)
        {
            case NOT_EXIST:
                com.squareup.picasso.Picasso.with(context).load(this.getBookLogoURL()).into(imgview);
                break;
            case EXIST:
                Picasso.with(context).load(this.getBookLogoLocal()).into(imgview);
                break;
            // For an empty logo name it sets the view's background to the placeholder rather than
            // loading an image, so nothing is fetched.
            case EMPTY:
                imgview.setBackgroundResource(R.mipmap.no_image);
                break;
        }
    }

    /**
     * Chooses the source with the same three-way check as setBookLogoView, but hands the chosen
     * address to the given GrayImageLoader instead of Picasso.
     */
    public void setBookLogoGrayView(GrayImageLoader gil,ImageView imgview)
    {
        LocalFile blf = AppTools.fileExists(this.booklogo);
        switch (blf)
        {
            case NOT_EXIST:
                gil.DisplayImage(getBookLogoURL(),imgview);
                break;
            case EXIST:
                gil.DisplayImage(getBookLogoLocal(),imgview);
                break;
            case EMPTY:
                imgview.setBackgroundResource(R.mipmap.no_image);
                break;
        }
    }

    /**
     * Plain concatenation: a logo name of "cover.png" gives the CDN base followed by "cover.png".
     * The name is not checked or encoded.
     */
    public String getBookLogoURL()
    {
        return "https://book-cdn.example/" + this.booklogo;
    }

    /**
     * Same prefixing rule as getBookLogoURL, applied to the audio file name.
     */
    public String getBookAudioURL()
    {
        return "https://book-cdn.example/" + this.audio;
    }

    public String getBookVideoURL()
    {
        return "https://book-cdn.example/" + this.video;
    }

    /**
     * Local counterpart of getBookLogoURL; the EXIST branches of both view helpers load from this
     * path.
     */
    public String getBookLogoLocal()
    {
        return  AppPath.localfileurl + this.booklogo;
    }



    /**
     * Starts with downloaded false and wantise true; every numeric id starts at 0.
     */
    public HomeBookLevelModel(){
        this.homebookid = 0;
        this.gamelevelid = 0;
        this.gameid = 0;
        this.levelid = 0;
        this.bookid = 0;
        this.bookname = "";
        this.booklogo = "";
        this.audio = "";
        this.video = "";
        this.az = "";
        this.lexile = 0;
        this.word = 0;
        this.readers = 0;
        this.redberry = 0;
        this.downloaded = false;
        this.lastupdate = "2015-1-1";
        this.status = 0;
        this.wantise = true;
    }

    public Integer getHomebookid() {
        return homebookid;
    }

    public void setHomebookid(Integer homebookid) {
        this.homebookid = homebookid;
    }

    public Integer getGamelevelid() {
        return gamelevelid;
    }

    public void setGamelevelid(Integer gamelevelid) {
        this.gamelevelid = gamelevelid;
    }

    public Integer getGameid() {
        return gameid;
    }

    public void setGameid(Integer gameid) {
        this.gameid = gameid;
    }

    public Integer getLevelid() {
        return levelid;
    }

    public void setLevelid(Integer levelid) {
        this.levelid = levelid;
    }

    public Integer getBookid() {
        return bookid;
    }

    public void setBookid(Integer bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBooklogo() {
        return booklogo;
    }

    public void setBooklogo(String booklogo) {
        this.booklogo = booklogo;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAz() {
        return az;
    }

    public void setAz(String az) {
        this.az = az;
    }

    public Integer getLexile() {
        return lexile;
    }

    public void setLexile(Integer lexile) {
        this.lexile = lexile;
    }

    public Integer getReaders() {
        return readers;
    }

    public void setReaders(Integer readers) {
        this.readers = readers;
    }

    public Integer getRedberry() {
        return redberry;
    }

    public void setRedberry(Integer redberry) {
        this.redberry = redberry;
    }

    public Boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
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

    public Integer getWord() {
        return word;
    }

    public void setWord(Integer word) {
        this.word = word;
    }

    public boolean isWantise() {
        return wantise;
    }

    public void setWantise(boolean wantise) {
        this.wantise = wantise;
    }
}
