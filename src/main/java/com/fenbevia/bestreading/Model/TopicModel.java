/*
 * Holds one discussion topic: its title, body, author, counters, dates, an audio name with a
 * length, and a list of photo URLs. Most accessors just store and return a field. Photos, however,
 * go in as one ";"-separated string and come out as a list of full URLs. Until setPhotoList has
 * been called, getPhotoList returns null.
 */
package com.fenbevia.bestreading.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicModel implements Serializable {

    /**
     * Each setPhotoList call replaces this with a newly built list rather than adding to the old
     * one.
     */
    private List<String> PhotoList;

    public List<String> getPhotoList() {
        return PhotoList;
    }

    // Splits a ";"-separated list of photo names into full URLs, skipping empty entries
    public void setPhotoList(String photos) {
        List<String> photolist = new ArrayList<>();
        // A null argument throws NullPointerException here. String.split drops trailing empty
        // strings but keeps leading and inner ones, so "a.jpg;;b.jpg;" splits into a.jpg, an empty
        // string and b.jpg, and the check below leaves two URLs.
        String photoarray[] = photos.split(";");
        for (int i = 0; i < photoarray.length; i++) {
            // An empty input string splits into one empty element, which this check skips, leaving
            // an empty list.
            if(!photoarray[i].equals("")){
                // Each name is prefixed with the photo base exactly as it is, with no separator or
                // encoding added.
                photolist.add("https://photos.example/" + photoarray[i]);
            }
        }
        this.PhotoList = photolist;
    }

    private String Audio;

    public String getAudio() {
        return Audio;
    }

    public void setAudio(String audio) {
        Audio = audio;
    }

    private int AudioLength;

    public int getAudioLength() {
        return AudioLength;
    }

    public void setAudioLength(int audioLength) {
        AudioLength = audioLength;
    }

    private String Detail;
    /**
     * CategoryID is held as a String, while TopicID and MemberID are ints.
     */
    private String CategoryID;
    private int Status;

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        LastDate = lastDate;
    }

    public String getLastMember() {
        return LastMember;
    }

    public void setLastMember(String lastMember) {
        LastMember = lastMember;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    private String LastDate;
    private String LastMember;
    private int ReadCount;
    /**
     * Field declarations are spread between the accessors; their order does not affect how Java
     * resolves them.
     */
    private int TopicID;

    public int getTopicID() {
        return TopicID;
    }

    public void setTopicID(int topicID) {
        TopicID = topicID;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberLogo() {
        return MemberLogo;
    }

    public void setMemberLogo(String memberLogo) {
        MemberLogo = memberLogo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    public int getProgress() {
        return Progress;
    }

    public void setProgress(int progress) {
        Progress = progress;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    private int MemberID;
    private String MemberName;
    private String MemberLogo;
    private String Title;
    private int ReplyCount;
    private int Progress;
    private String CreateDate;

}
