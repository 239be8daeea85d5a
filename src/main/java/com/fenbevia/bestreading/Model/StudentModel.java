/*
 * Holds one student's account, class membership and study counters, and writes parts of them into
 * Android views. setStudentNameView and setBerryView put text into TextViews. setMemberLogoView
 * picks the avatar source by passing the stored memberlogo name to AppTools.fileExists: a bundled
 * no_image drawable, a remote URL or a local path. The remote and local locations come from the
 * same name with different prefixes, and only the remote one gets a suffix.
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

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so the whole record can pass through Java serialization.
 */
public class StudentModel  implements Serializable {
    /**
     * No initializer, so classnumber is null until set, while the other String fields start empty.
     */
    private String classnumber;
    /**
     * Eight RunningDay fields with numeric suffixes, all defaulting to 0; nothing in this class
     * reads them beyond their own getters.
     */
    private int RunningDay7;
    private int RunningDay14;
    private int RunningDay21;
    private int RunningDay30;
    private int RunningDay60;
    private int RunningDay90;
    private int RunningDay180;
    private int RunningDay365;
    private int studentid = 0;

    private int schoolclassid = 0;

    private int memberid = 0;

    private String studentname = "";

    private String memberlogo = "";

    private String studentpassword = "";

    private int dayscount = 0;

    /**
     * This counter, not dayscount, is the one setBerryView displays.
     */
    private int runningdays = 0;

    private int timecount = 0;

    private int gifts = 0;

    private int words = 0;

    private int playcount = 0;

    private int audios = 0;

    private int redberrys = 0;

    private int likes = 0;

    private int redflowers = 0;

    /**
     * A plain int defaulting to 0; nothing in this class gives its values any meaning.
     */
    private int status = 0;

    private boolean musteditpassword = false;

    private String alias = "";

    /**
     * Shows the stored name as it is; the default empty name leaves the view blank.
     */
    public void setStudentNameView(TextView view) {

        view.setText(this.studentname);


    }
    /**
     * Builds one line from redberrys and runningdays with five spaces between the two parts. With
     * 12 berries and 3 days the text is 草莓：12颗     连续学习：3天.
     */
    public void setBerryView(TextView view) {

        view.setText("草莓："+this.redberrys+"颗" +
                "     连续学习："+this.runningdays+"天");
    }
    /**
     * Makes the same three-way decision as the school image views, using fileExists on memberlogo
     * to choose the fallback drawable, the remote URL or the local path.
     */
    public void setMemberLogoView(Context context, ImageView memberLogo) {

        LocalFile result = AppTools.fileExists(this.getMemberlogo());

        switch (result)
        {
            // This fallback is set as the view background, whereas the other branches load into
            // the image content.
            case EMPTY:
                memberLogo
                        .setBackgroundResource(R.mipmap.no_image);
                break;
            case NOT_EXIST:

                // Picasso loads asynchronously, so the avatar appears after this method returns.
                Picasso.with(context).load(getMemberLogoURL())
                        .into(memberLogo);

                break;
            case EXIST:
                Picasso.with(context)
                        .load(this.getMemberLogoPath())
                        .into(memberLogo);

                // Only these three results are handled; a null result would throw
                // NullPointerException at the switch.
                break;
        }

    }


    public String getMemberLogoURL(){

        return "https://media.example/" + this.getMemberlogo()+"@100w";
    }

    /**
     * Built on the AppPath.localfileurl prefix; this is what the EXIST branch loads.
     */
    public String getMemberLogoPath(){
        return AppPath.localfileurl + this.getMemberlogo();

    }

    public String getClassnumber() {
        return classnumber;
    }

    public void setClassnumber(String classnumber) {
        this.classnumber = classnumber;
    }

    public int getRunningDay7() {
        return RunningDay7;
    }

    public void setRunningDay7(int runningDay7) {
        RunningDay7 = runningDay7;
    }

    public int getRunningDay14() {
        return RunningDay14;
    }

    public void setRunningDay14(int runningDay14) {
        RunningDay14 = runningDay14;
    }

    public int getRunningDay21() {
        return RunningDay21;
    }

    public void setRunningDay21(int runningDay21) {
        RunningDay21 = runningDay21;
    }

    public int getRunningDay30() {
        return RunningDay30;
    }

    public void setRunningDay30(int runningDay30) {
        RunningDay30 = runningDay30;
    }

    public int getRunningDay60() {
        return RunningDay60;
    }

    public void setRunningDay60(int runningDay60) {
        RunningDay60 = runningDay60;
    }

    public int getRunningDay90() {
        return RunningDay90;
    }

    public void setRunningDay90(int runningDay90) {
        RunningDay90 = runningDay90;
    }

    public int getRunningDay180() {
        return RunningDay180;
    }

    public void setRunningDay180(int runningDay180) {
        RunningDay180 = runningDay180;
    }

    public int getRunningDay365() {
        return RunningDay365;
    }

    public void setRunningDay365(int runningDay365) {
        RunningDay365 = runningDay365;
    }

    public int getRunningdays() {
        return runningdays;
    }

    public void setRunningdays(int runningdays) {
        this.runningdays = runningdays;
    }

    public boolean isMusteditpassword() {
        return musteditpassword;
    }

    public void setMusteditpassword(boolean musteditpassword) {
        this.musteditpassword = musteditpassword;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getStudentid() {
        return studentid;
    }

    public void setStudentid(int studentid) {
        this.studentid = studentid;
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

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentpassword() {
        return studentpassword;
    }

    public void setStudentpassword(String studentpassword) {
        this.studentpassword = studentpassword;
    }

    public int getDayscount() {
        return dayscount;
    }

    public void setDayscount(int dayscount) {
        this.dayscount = dayscount;
    }


    public int getTimecount() {
        return timecount;
    }

    public void setTimecount(int timecount) {
        this.timecount = timecount;
    }

    public int getGifts() {
        return gifts;
    }

    public void setGifts(int gifts) {
        this.gifts = gifts;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getAudios() {
        return audios;
    }

    public void setAudios(int audios) {
        this.audios = audios;
    }

    public int getRedberrys() {
        return redberrys;
    }

    public void setRedberrys(int redberrys) {
        this.redberrys = redberrys;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getRedflowers() {
        return redflowers;
    }

    public void setRedflowers(int redflowers) {
        this.redflowers = redflowers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemberlogo() {
        return memberlogo;
    }

    public void setMemberlogo(String memberlogo) {
        this.memberlogo = memberlogo;
    }
}
