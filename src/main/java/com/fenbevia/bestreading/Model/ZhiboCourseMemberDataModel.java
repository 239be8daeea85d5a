/*
 * Describes one participant of a session: a numeric id, a display name, a logo string, two pairs
 * of video and audio flags, and two counters. All flags start true and counters start at zero, so
 * a new participant has media enabled. Values are set and read only through the accessors, which
 * store them without checks.
 */
package com.fenbevia.bestreading.Model;

public class ZhiboCourseMemberDataModel {
    int memberid = 0;
    /**
     * The default display name is a fixed Chinese word for student, shown until setMembername
     * replaces it.
     */
    String membername = "学生";
    String memberlogo = "";

    boolean vedio = true; // 音视频是否可用
    /**
     * A second video flag kept apart from vedio; the two are set and read on their own, and
     * nothing here keeps them in agreement.
     */
    boolean vediot = true;

    boolean audio = true;
    boolean audiot = true;

    /**
     * Plain counters with no bounds; the setters accept negatives, and nothing in this class
     * increments them.
     */
    int flower=0;
    int handup=0;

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

    public boolean isVedio() {
        return vedio;
    }

    public void setVedio(boolean vedio) {
        this.vedio = vedio;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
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

    public int getHandup() {
        return handup;
    }

    public void setHandup(int handup) {
        this.handup = handup;
    }
}
