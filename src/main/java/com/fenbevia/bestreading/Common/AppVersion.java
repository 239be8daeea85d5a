/*
 * Holds one version record as a plain bean filled through its setters; the string fields start as
 * "" rather than null, so a record whose fields were never set still reads back as empty text.
 */
package com.fenbevia.bestreading.Common;

/**
 * Latest app version as read by AppUpdateManagerNet: build number, version name, apk address and
 * release notes.
 */
public class AppVersion {
    /**
     * Stays 0 until setAppcode is called, so an unset record reads as build number 0.
     */
    private int appcode;
    private String appver = "";
    private String apkURL = "";
    private String descreption = "";

    public AppVersion() {
    }

    public int getAppcode() {
        return appcode;
    }

    public void setAppcode(int appcode) {
        this.appcode = appcode;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getApkURL() {
        return apkURL;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }

    public String getDescreption() {
        return descreption;
    }

    public void setDescreption(String descreption) {
        this.descreption = descreption;
    }
}
