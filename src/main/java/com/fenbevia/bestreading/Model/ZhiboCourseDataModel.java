/*
 * Holds the settings and participant list of one session as plain mutable state: school, class and
 * teacher ids, audio and video switches, a token string, a date range kept as text, a status code,
 * a paid flag and a size. Every field has a default, so a new instance can be read before any
 * setter runs. Callers read and write it only through the paired getters and setters, and none of
 * them validate or copy their arguments.
 */
package com.fenbevia.bestreading.Model;

import java.util.ArrayList;
import java.util.List;

public class ZhiboCourseDataModel {
   String zhiboid="";
   int schoolid=0;
   int schoolclassid=0;
   int teachermemberid=0;
   String teachername="";
   boolean issmallclass = true;
   boolean audio=true;
   boolean vedio = true;
   String uuid="";
   String roomtoken="";
   /**
    * Starts as an empty, mutable list rather than null, so callers can add members or iterate
    * right away; setMemberlist can still store null here.
    */
   List<ZhiboCourseMemberDataModel>  memberlist=new ArrayList<>();
   /**
    * Dates are kept as text in year-month-day form without zero padding; nothing here parses or
    * checks them, and start and end share the same default.
    */
   String startdate="2020-1-1";
   String enddate="2020-1-1";
   /**
    * Default status code is 2; the setter takes any int without a range check.
    */
   int status=2;
   boolean payed=false;
   int size=10;

    public String getZhiboid() {
        return zhiboid;
    }

    public void setZhiboid(String zhiboid) {
        this.zhiboid = zhiboid;
    }

    public int getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(int schoolid) {
        this.schoolid = schoolid;
    }

    public int getSchoolclassid() {
        return schoolclassid;
    }

    public void setSchoolclassid(int schoolclassid) {
        this.schoolclassid = schoolclassid;
    }

    public int getTeachermemberid() {
        return teachermemberid;
    }

    public void setTeachermemberid(int teachermemberid) {
        this.teachermemberid = teachermemberid;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRoomtoken() {
        return roomtoken;
    }

    public void setRoomtoken(String roomtoken) {
        this.roomtoken = roomtoken;
    }

    public List<ZhiboCourseMemberDataModel> getMemberlist() {
        return memberlist;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes show up here, and
     * getMemberlist hands back that same reference.
     */
    public void setMemberlist(List<ZhiboCourseMemberDataModel> memberlist) {
        this.memberlist = memberlist;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public boolean isIssmallclass() {
        return issmallclass;
    }

    public void setIssmallclass(boolean issmallclass) {
        this.issmallclass = issmallclass;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
