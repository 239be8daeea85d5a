/*
 * Holds one member's recorded reading of a book as a bean of counts, dates, comment data and
 * playback state, and binds some of those values straight into Android views. The view binders
 * choose an image source by first checking for a locally stored file and otherwise building a
 * remote address from the stored file name, with Picasso doing the loading. Member logos fall back
 * to a bundled placeholder when the logo name is empty. Playback progress, play state and
 * comment-button status are plain fields that a caller keeps updated between view binds.
 */
package com.fenbevia.bestreading.Model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Config.LocalFile;
import com.fenbevia.bestreading.R;

public class MemberAudioModel {
    /**
     * Fields without an access modifier are package-private, so other classes in this Model
     * package can read and write them directly, bypassing the setters.
     */
    int memberaudioid;
    int schoolclassid;
    int memberid;
    String membername;
    String memberlogo;
    String studentname;
    int homebookid;
    String homebookname;
    int levelid;
    int bookid;
    String bookname;
    String booklogo;
    int learntimecount;
    int starcount;
    int redberrycount;
    int redflowercount;
    int likecount;
    int giftcount;
    int playcount;
    /**
     * score, minscore and maxscore are stored independently; nothing here checks that score lies
     * between the other two.
     */
    int score;
    int minscore;
    int maxscore;
    String firstreaddate;
    String lastreaddate;
    int status;
    int playstatus;
    String ClassName;
    String alias;
    int runningdays;
    int dayscount;
    /**
     * PlayState is a free-form string with no allowed values enforced here, and it stays null
     * until SetPlayState is called.
     */
    private String PlayState;

    private int commentbuttonstatus;

    public void setMemberNameView(TextView txtView) {
        txtView.setText(this.membername);
    }

    public void setReadDateView(TextView txtView) {
        txtView.setText(this.lastreaddate);
    }

    public void setPlayCountView(TextView txtView) {
        // The int is joined with an empty string so that the CharSequence overload of setText is
        // used; a bare int would select setText(int), which treats it as a string resource id. For
        // example, playcount 12 becomes the text "12".
        txtView.setText(playcount + "");
    }

    public void setLikeCountView(TextView txtView) {
        // Uses the same empty-string conversion as the play count, for the same setText overload
        // reason.
        txtView.setText(likecount + "");
    }

    /**
     * Chooses one of three image sources from the LocalFile result for booklogo: EMPTY sets the
     * no_image mipmap as the view background, NOT_EXIST loads the remote book logo address, and
     * EXIST loads the local path from getBookLogoLocal. For booklogo "b1.jpg", the two loads use
     * the remote base plus "b1.jpg" and AppPath.localfileurl plus "b1.jpg".
     */
    public void setBookLogoView(Context context, ImageView imageView) {
        LocalFile fexist;
        fexist = AppTools.fileExists(this.booklogo);
        switch (fexist) {
            case EMPTY:
                imageView.setBackgroundResource(R.mipmap.no_image);
                break;
            case NOT_EXIST:
                Picasso.with(context).load(getBookLogoURL()).into(imageView);
                break;
            case EXIST:
                Picasso.with(context)
                        .load(getBookLogoLocal())
                        .into(imageView);
                break;
        }
    }

    public void setBookNameView(TextView txtView) {
        txtView.setText(this.bookname);
    }

    /**
     * Requires memberlogo to be non-null, because isEmpty is called on it. An empty name loads the
     * bundled boyslogo; otherwise a cached file found by hasLocalMemberLogo is loaded from
     * AppPath.localfileurl, or else the remote 150-width variant from getSmalllogo is loaded. No
     * download is started here.
     */
    public void setMemberLogoView(Context context, ImageView img) {
        if (this.memberlogo.isEmpty()) {
            Picasso.with(context).load(R.mipmap.boyslogo).into(img);
        } else {
            //使用头像缓存
            boolean hasLocalLogo = hasLocalMemberLogo();

            if (hasLocalLogo) {
                //有缓存
                //从缓存位置加载头像
                Picasso.with(context).load(getLocalMemberLogo()).into(img);
            } else {
                //无缓存，加载远程小头像
                Picasso.with(context).load(getSmalllogo()).into(img);
            }
        }
    }

    /**
     * Looks for the logo under AppPath.getAppbookcache() using the bare logo name with no size
     * suffix; an empty name returns false at once without touching the file system.
     */
    private boolean hasLocalMemberLogo() {
        if (this.memberlogo.isEmpty())
            return false;
        else {
            if (AppTools.FileExists(AppPath.getAppbookcache() + this.memberlogo))
                return true;
            else
                return false;
        }
    }

    /**
     * Appends "_small" to the logo name after a fixed remote base, so "m1" becomes that base plus
     * "m1_small".
     */
    public String getSmallMemberlogoURL() {
        return "https://cdn-member.storyapp.example/" + memberlogo + "_small";
    }

    public String getBookLogoURL() {
        return "https://cdn-book.storyapp.example/" + this.booklogo;
    }

    /**
     * Builds the same address as getBookLogoURL, with no size variant added.
     */
    public String getSmallBookLogoURL() {
        return "https://cdn-book.storyapp.example/" + this.booklogo;
    }

    /**
     * Prefixes the book logo name with AppPath.localfileurl; setBookLogoView uses this source in
     * the EXIST case.
     */
    public String getBookLogoLocal() {
        return AppPath.localfileurl + this.booklogo;
    }

    public String getSmalllogo() {
        return "http://cdn-memberimg.storyapp.example/" + this.memberlogo + "@150w";
    }

    /**
     * Local source for the cached logo, using the same bare name that hasLocalMemberLogo checks
     * for.
     */
    public String getLocalMemberLogo() {
        return AppPath.localfileurl + this.memberlogo;
    }

    /**
     * 点评录音内容
     */
    private String CommentAudio;

    public String getCommentAudio() {
        return CommentAudio;
    }

    public void setCommentAudio(String commentAudio) {
        CommentAudio = commentAudio;
    }

    /**
     * 点评时间
     */
    private String CommentDate;

    public String getCommentDate() {
        return CommentDate;
    }

    public void setCommentDate(String commentDate) {
        CommentDate = commentDate;
    }

    /**
     * 点评评分
     */
    private int CommentScore;

    public int getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(int commentScore) {
        CommentScore = commentScore;
    }

    /**
     * 点评语音长度
     */
    private int CommentAudioLength;

    public int getCommentAudioLength() {
        return CommentAudioLength;
    }

    public void setCommentAudioLength(int commentAudioLength) {
        CommentAudioLength = commentAudioLength;
    }

    /**
     * 点评点评内容
     */
    private String Comment;

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    /**
     * 播放录音状态
     */
    public void SetPlayState(String playState) {
        PlayState = playState;
    }

    public String GetPlayState() {
        return PlayState;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getMemberaudioid() {
        return memberaudioid;
    }

    public void setMemberaudioid(int memberaudioid) {
        this.memberaudioid = memberaudioid;
    }

    public int getSchoolclassid() {
        return schoolclassid;
    }

    public void setSchoolclassid(int schoolclassid) {
        this.schoolclassid = schoolclassid;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getMemberlogo() {
        return memberlogo;
    }

    public void setMemberlogo(String memberlogo) {
        this.memberlogo = memberlogo;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public int getHomebookid() {
        return homebookid;
    }

    public void setHomebookid(int homebookid) {
        this.homebookid = homebookid;
    }

    public String getHomebookname() {
        return homebookname;
    }

    public void setHomebookname(String homebookname) {
        this.homebookname = homebookname;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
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

    public int getLearntimecount() {
        return learntimecount;
    }

    public void setLearntimecount(int learntimecount) {
        this.learntimecount = learntimecount;
    }

    public int getStarcount() {
        return starcount;
    }

    public void setStarcount(int starcount) {
        this.starcount = starcount;
    }

    public int getRedberrycount() {
        return redberrycount;
    }

    public void setRedberrycount(int redberrycount) {
        this.redberrycount = redberrycount;
    }

    public int getRedflowercount() {
        return redflowercount;
    }

    public void setRedflowercount(int redflowercount) {
        this.redflowercount = redflowercount;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(int giftcount) {
        this.giftcount = giftcount;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMinscore() {
        return minscore;
    }

    public void setMinscore(int minscore) {
        this.minscore = minscore;
    }

    public int getMaxscore() {
        return maxscore;
    }

    public void setMaxscore(int maxscore) {
        this.maxscore = maxscore;
    }

    public String getFirstreaddate() {
        return firstreaddate;
    }

    public void setFirstreaddate(String firstreaddate) {
        this.firstreaddate = firstreaddate;
    }

    public String getLastreaddate() {
        return lastreaddate;
    }

    public void setLastreaddate(String lastreaddate) {
        this.lastreaddate = lastreaddate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlaystatus() {
        return playstatus;
    }

    public void setPlaystatus(int playstatus) {
        this.playstatus = playstatus;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getRunningdays() {
        return runningdays;
    }

    public void setRunningdays(int runningdays) {
        this.runningdays = runningdays;
    }

    public int getDayscount() {
        return dayscount;
    }

    public void setDayscount(int dayscount) {
        this.dayscount = dayscount;
    }

    /*
        阅读进度条
     */
    private int AudioProgress_Now = 0;

    /**
     * Progress starts at 0 and is stored as given; nothing keeps it between 0 and
     * getAudioProgress_ALL, so callers must keep the pair consistent, for example 30 of 120.
     */
    public int getAudioProgress_Now() {
        return AudioProgress_Now;
    }

    public void setAudioProgress_Now(int audioProgress_Now) {
        AudioProgress_Now = audioProgress_Now;
    }

    /**
     * The total for the progress bar stays at 0 until it is set, so a caller computing a fraction
     * must guard against dividing by zero.
     */
    private int AudioProgress_ALL = 0;

    public int getAudioProgress_ALL() {
        return AudioProgress_ALL;
    }

    public void setAudioProgress_ALL(int audioProgress_ALL) {
        AudioProgress_ALL = audioProgress_ALL;
    }

    /**
     * Starts as an empty string, unlike the other String fields here, which stay null until set.
     */
    private String Detailforise = "";

    public String getDetailforise() {
        return Detailforise;
    }

    public void setDetailforise(String detailforise) {
        Detailforise = detailforise;
    }

    public int getCommentbuttonstatus() {
        return commentbuttonstatus;
    }

    public void setCommentbuttonstatus(int commentbuttonstatus) {
        this.commentbuttonstatus = commentbuttonstatus;
    }

    /**
     * likelist is kept as a single raw string; this class never parses it.
     */
    private String likelist;

    public String getLikelist() {
        return likelist;
    }

    public void setLikelist(String likelist) {
        this.likelist = likelist;
    }
}
