package com.fenbevia.bestreading.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One reply to a forum topic. Strings start as "" and the photo list as an empty list, because a
 * newly posted reply comes back without member name, logo, photos or audio.
 */
public class ReplyModel implements Serializable {
    private int replyid = 0;
    private int topicid = 0;
    private int memberid = 0;
    private String membername = "";
    private String memberlogo = "";
    private String detail = "";
    private String createdate = "";
    private String lastdate = "";
    private int status = 0;
    private ArrayList<String> PhotoList = new ArrayList<>();
    private String audio = "";
    private int audioLength = 0;

    public void setReplyid(int replyid) {
        this.replyid = replyid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Full photo URLs. The list is an ArrayList, so it can be put into an intent as Serializable.
     */
    public List<String> getPhotoList() {
        return PhotoList;
    }

    /**
     * Splits a ";"-separated list of photo names into full URLs, skipping empty entries, as
     * TopicModel does. A new list replaces the old one; null gives an empty list.
     */
    public void setPhotoList(String photos) {
        ArrayList<String> photolist = new ArrayList<>();
        if (photos != null) {
            String photoarray[] = photos.split(";");
            for (int i = 0; i < photoarray.length; i++) {
                if (!photoarray[i].equals("")) {
                    photolist.add("https://photos.example/" + photoarray[i]);
                }
            }
        }
        this.PhotoList = photolist;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }
}
