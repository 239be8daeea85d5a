/*
 * Describes a published app release sent by a server, plus constants for the app ids, the public
 * member id, a key string and the status codes the server may send. Every field starts at 0 or an
 * empty string. getAppFileURL turns the stored file name into a remote download address.
 */
package com.fenbevia.bestreading.Model;

import java.io.Serializable;

public class NewAppVersionModel implements Serializable {
    /*
        Access Web Parameter
     */
    public static final int APPID_STUDENT = 1;
    public static final int APPID_TEACHER = 2;
    public static final int MEMBERID_PUBLIC = 0;
    /**
     * A key string constant whose value equals its own name.
     */
    public static final String NewAppVersionCount = "NewAppVersionCount";
    //服务器参数有效值的定义
    public static  final int STATUS_RECOMMEND=1;
    public static  final int STATUS_FORCE=2;
    public static final int STATUS_RECOMMEND_THREE=3;
    public static final int STATUS_RECOMMEND_SEVEN=4;

    /*
        Service Model
     */
    private String Detail="";
    private String Version="";
    /**
     * BuildID is an int, so comparisons against a build number are numeric, unlike the Version
     * string.
     */
    private int BuildID =0;
    private String AppFile="";
    /**
     * Status starts at 0, which is none of the four STATUS values defined above, so an unset
     * instance matches no check against them.
     */
    private int Status=0;
    private int AppVersionID=0;
    private int AppID=0;
    private int SchoolMemberID=0;
    private String AndroidCodeFile="";
    private String iOSCodeFile="";
    private String PublishDate="";

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public int getBuildID() {
        return BuildID;
    }

    public void setBuildID(int buildID) {
        BuildID = buildID;
    }

    public String getAppFile() {
        return AppFile;
    }

    /**
     * Prefixes AppFile with a fixed remote base; with the empty default the result is just that
     * base, so callers should check AppFile before downloading.
     */
    public String getAppFileURL(){
        return "https://cdn-news.storyapp.example/" + AppFile;
    }

    public void setAppFile(String appFile) {
        AppFile = appFile;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getAppVersionID() {
        return AppVersionID;
    }

    public void setAppVersionID(int appVersionID) {
        AppVersionID = appVersionID;
    }

    public int getAppID() {
        return AppID;
    }

    public void setAppID(int appID) {
        AppID = appID;
    }

    public int getSchoolMemberID() {
        return SchoolMemberID;
    }

    public void setSchoolMemberID(int schoolMemberID) {
        SchoolMemberID = schoolMemberID;
    }

    public String getAndroidCodeFile() {
        return AndroidCodeFile;
    }

    public void setAndroidCodeFile(String androidCodeFile) {
        AndroidCodeFile = androidCodeFile;
    }

    public String getiOSCodeFile() {
        return iOSCodeFile;
    }

    public void setiOSCodeFile(String iOSCodeFile) {
        this.iOSCodeFile = iOSCodeFile;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

}
