/*
 * Holds one participant as seen during a session: id, name, logo path, audio and video flags, a
 * flower counter, a raised-hand value and a stream id. It has the same participant fields as
 * ZhiboCourseMemberDataModel, plus streamid and getMemberLogoURL, which turns the stored logo path
 * into a full address. Values go in and out only through the accessors, without validation.
 */
package com.fenbevia.bestreading.Model;

public class ZhiboMemberModel {
    int memberid = 0;
    String membername = "";
    String memberlogo = "";
    boolean audio = true;//音频是否可用
    boolean vedio = true; // 音视频是否可用
    boolean audiot = true;
    boolean vediot = true; // 视频 是否可用
    int flower = 0;
    /**
     * Empty until set; nothing here derives it from memberid.
     */
    String streamid = "";
    int handup=0;

    /**
     * Builds the address by joining a fixed base with getMemberlogo(). For a logo of "a.png" the
     * result is the base followed by "a.png"; with the default empty logo it returns the base
     * alone.
     */
    public String getMemberLogoURL() {
        return "https://cdn-member.readingapp.example/" + getMemberlogo();
    }

    public int getHandup() {
        return handup;
    }

    public void setHandup(int handup) {
        this.handup = handup;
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

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isVedio() {
        return vedio;
    }

    public void setVedio(boolean vedio) {
        this.vedio = vedio;
    }

    public boolean isAudiot() {
        return audiot;
    }

    public void setAudiot(boolean audiot) {
        this.audiot = audiot;
    }

    public boolean isVediot() {
        return vediot;
    }

    public void setVediot(boolean vediot) {
        this.vediot = vediot;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }
}
