/*
 * Holds one book-sentence record (ids, picture name, text, translation, audio and video time
 * points) and fills Android views from it. The picture methods ask AppTools.fileExists about the
 * picture name and pick a source: a remote URL from getPictureURL, a local path from
 * getPictureLocal, or a fallback image. The first two sources are loaded through Picasso. The text
 * methods either cut detail to 60 characters or, depending on two flags, choose between detail,
 * detailforise and a numbered label. The two time-point getters turn the stored audiopoint and
 * videopoint strings into milliseconds through one shared private parser.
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

public class BookSentenceModel {

    private Integer booksentenceid = 0;
    private Integer bookid = 0;
    private Integer categoryid = 0;
    private String picture = "";
    private Integer picwidth = 0;
    private Integer picheight = 0;
    private String detail = "";
    /**
     * Unlike detail, this has no initial value and the constructor leaves it null, so
     * setDetailForISEView and the teacher-only screen mode pass null to setText until
     * setDetailforise is called.
     */
    private String detailforise;
    private String chinese = "";
    private String audiopoint = "";
    private String videopoint = "";
    /**
     * video and audio also start null, and the constructor does not set them.
     */
    private String video;
    private String audio;
    private Integer rank = 0;
    private int sentenceid = 0;

    private boolean curSentence = false;
    private boolean firstOpen = false;

    /**
     * Shows the sentence picture for playback. It differs from setPictureView only in the EMPTY
     * case, where it hands the view to the given book's setBookLogoView instead of a built-in
     * placeholder. A LocalFile value that matches no case leaves the view unchanged.
     */
    public void setPictureViewForPlay(Context context,ImageView imageView,HomeBookLevelModel book) {
        LocalFile result = AppTools.fileExists(picture);
        switch (result)
        {
            // NOT_EXIST fetches the picture from the remote host, while EXIST below loads the same
            // name from the local path. Both branches stretch the image with FIT_XY.
            case NOT_EXIST:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(context).load(getPictureURL()).into(imageView);
                break;
            case EXIST:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(context).load(getPictureLocal()).into(imageView);
                break;
            case EMPTY:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                book.setBookLogoView(context,imageView);
                break;
        }
    }

    /**
     * Uses the same lookup as setPictureViewForPlay, but an EMPTY result shows a centred mipmap
     * background instead of loading anything.
     */
    public void setPictureView(Context context,ImageView imageView) {
        LocalFile result = AppTools.fileExists(picture);
        switch (result)
        {
            case NOT_EXIST:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(context).load(getPictureURL()).into(imageView);
                break;
            case EXIST:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(context).load(getPictureLocal()).into(imageView);
                break;
            case EMPTY:
                // Which placeholder appears depends on detail: sentencedetail when detail is
                // empty, teacherlogo otherwise.
                if (detail.isEmpty()) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setBackgroundResource(R.mipmap.sentencedetail);
                }
                else{
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setBackgroundResource(R.mipmap.teacherlogo);
                }
                break;
        }
    }

    public void setDetailForISEView(TextView textView) {
        textView.setText(detailforise);
    }

    public void setDetailView(TextView textView) {
        // Text longer than 60 characters keeps its first 60 plus "...", so a 75-character detail
        // shows 63 characters. Text of exactly 60 characters is shown whole.
        if (detail.length() > 60)
            textView.setText(detail.substring(0,60) + "...");
        else
            textView.setText(detail);
    }

    public void setChineseDetailView(TextView textView) {
        textView.setText(chinese);
    }

    /**
     * In teacher-only mode, screen mode shows detailforise and otherwise the view is cleared. In
     * the other mode, screen mode with a non-empty detail shows detail cut as in the one-argument
     * overload. Any other case shows a label built from sentenceid, e.g. sentenceid 3 gives 第3段.
     */
    public void setDetailView(TextView textView,boolean teacheronly,boolean screenmode) {
        if (teacheronly) {
            if (screenmode)
                textView.setText(detailforise);
            else
                textView.setText("");
        }
        else {
            if (screenmode && !detail.isEmpty()) {
                if (detail.length() > 60)
                    textView.setText(detail.substring(0, 60) + "...");
                else
                    textView.setText(detail);
            } else {
                textView.setText("第" + sentenceid + "段");
            }
        }
    }

    /**
     * Appends the picture name to a fixed remote host prefix with no check, so an empty picture
     * yields the bare prefix.
     */
    public String getPictureURL() {
        return "https://static-one.example/" + picture;
    }

    /**
     * The local path is AppPath.localfileurl followed by the same picture name that
     * AppTools.fileExists checks.
     */
    public String getPictureLocal() {
        return AppPath.localfileurl + picture;
    }

    /**
     * True when fileExists reports EXIST or EMPTY. NOT_EXIST, or any other value, gives false.
     */
    public boolean haslocalpicture() {
        LocalFile result = AppTools.fileExists(picture);
        return (result == LocalFile.EMPTY || result == LocalFile.EXIST);
    }


    /**
     * Time point into the audio in milliseconds, e.g. an audiopoint of "1:02.5" gives 62500.
     * Malformed text gives 0.
     */
    public int getAudioMilliSencondPoint() {
        return StringToMilliSencond(audiopoint);
    }

    /**
     * Same parse, applied to videopoint.
     */
    public int getVideoMilliSencondPoint() {
        return StringToMilliSencond(videopoint);
    }

    // Parses "[[hh:]mm:]ss[.fff]" into milliseconds; returns 0 on empty or malformed input.
    private int StringToMilliSencond(String sencondpoint){
        // result stays 0 unless every parse succeeds, because it is assigned only after all parts
        // are read. A NumberFormatException skips those assignments.
        int result_hour = 0,result_min = 0,result_sec = 0,result_millisec =0,result = 0 ;
        try {
            // Null or empty input skips parsing and returns 0.
            if (sencondpoint != null && !sencondpoint.equals("")) {
                // Spaces, newlines and carriage returns are removed anywhere in the text, so " 1 :
                // 05 " parses like "1:05".
                String phase_sencondpoint = sencondpoint.replace(" ", "")
                            .replace("\n", "")
                            .replace("\r", "");

                // The dot is escaped because split takes a regex. One part means no fraction and
                // two parts mean a fraction; three or more parts fall to the final else and give
                // 0.
                String[] s = phase_sencondpoint.split("\\.");
                if (s.length == 1) {
                    result_millisec = 0;
                    // One, two or three colon-separated parts map to seconds, minutes:seconds or
                    // hours:minutes:seconds. Four or more parts give 0.
                    String[] s1 = s[0].split(":");
                    if (s1.length == 1) {
                        result_sec = Integer.parseInt(s1[0]);
                        result_min = 0;
                        result_hour = 0;
                    } else if (s1.length == 2) {
                        result_min = Integer.parseInt(s1[0]);
                        result_sec = Integer.parseInt(s1[1]);
                        result_hour = 0;
                    } else if (s1.length == 3) {
                        result_hour = Integer.parseInt(s1[0]);
                        result_min = Integer.parseInt(s1[1]);
                        result_sec = Integer.parseInt(s1[2]);
                        result_millisec = 0;
                    } else {
                        result_hour = 0;
                        result_min = 0;
                        result_sec = 0;
                        result_millisec = 0;
                    }
                } else if (s.length == 2) {
                    // The fraction is scaled by its digit count: "5" gives 500 ms, "25" gives 250
                    // and "250" gives 250. Four or more digits give 0 ms while the whole seconds
                    // still count.
                    if (s[1].length() == 1)
                        result_millisec = Integer.parseInt(s[1]) * 100;
                    else if (s[1].length() == 2)
                        result_millisec = Integer.parseInt(s[1]) * 10;
                    else if (s[1].length() == 3)
                        result_millisec = Integer.parseInt(s[1]);
                    else
                        result_millisec = 0;
                    String[] s1 = s[0].split(":");
                    if (s1.length == 1) {
                        result_sec = Integer.parseInt(s1[0]);
                        result_min = 0;
                        result_hour = 0;
                    } else if (s1.length == 2) {
                        result_min = Integer.parseInt(s1[0]);
                        result_sec = Integer.parseInt(s1[1]);
                        result_hour = 0;
                    } else if (s1.length == 3) {
                        result_hour = Integer.parseInt(s1[0]);
                        result_min = Integer.parseInt(s1[1]);
                        result_sec = Integer.parseInt(s1[2]);
                    } else {
                        result_hour = 0;
                        result_min = 0;
                        result_sec = 0;
                    }
                } else {
                    result_hour = 0;
                    result_min = 0;
                    result_sec = 0;
                    result_millisec = 0;
                }

                // Example: "1:02:03.4" gives 1*3600+2*60+3 = 3723 seconds, then 3723*1000+400 =
                // 3723400 ms.
                result = result_hour * 3600 + result_min * 60 + result_sec;
                result = result * 1000 + result_millisec;
            }
        } catch (NumberFormatException e) {
        }
        return result;
    }


    /**
     * Repeats the field initial values. detailforise, video and audio are not set here and stay
     * null.
     */
    public BookSentenceModel() {
        booksentenceid = 0;
        bookid = 0;
        categoryid = 0;
        picture = "";
        picwidth = 0;
        picheight = 0;
        detail = "";
        chinese = "";
        audiopoint = "";
        videopoint = "";
        rank = 0;
        sentenceid = 0;

        curSentence = false;
        firstOpen = false;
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

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public int getSentenceid() {
        return sentenceid;
    }

    public void setSentenceid(int sentenceid) {
        this.sentenceid = sentenceid;
    }

    public Integer getBooksentenceid() {
        return booksentenceid;
    }

    public void setBooksentenceid(Integer booksentenceid) {
        this.booksentenceid = booksentenceid;
    }

    public Integer getBookid() {
        return bookid;
    }

    public void setBookid(Integer bookid) {
        this.bookid = bookid;
    }

    public Integer getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(Integer categoryid) {
        this.categoryid = categoryid;
    }

    public Integer getPicwidth() {
        return picwidth;
    }

    public void setPicwidth(Integer picwidth) {
        this.picwidth = picwidth;
    }

    public Integer getPicheight() {
        return picheight;
    }

    public void setPicheight(Integer picheight) {
        this.picheight = picheight;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAudiopoint() {
        return audiopoint;
    }

    public void setAudiopoint(String audiopoint) {
        this.audiopoint = audiopoint;
    }

    public String getVideopoint() {
        return videopoint;
    }

    public void setVideopoint(String videopoint) {
        this.videopoint = videopoint;
    }

    public String getDetailforise() {
        return detailforise;
    }

    public void setDetailforise(String detailforise) {
        this.detailforise = detailforise;
    }

    public boolean isCurSentence() {
        return curSentence;
    }

    public void setCurSentence(boolean curSentence) {
        this.curSentence = curSentence;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }
}
