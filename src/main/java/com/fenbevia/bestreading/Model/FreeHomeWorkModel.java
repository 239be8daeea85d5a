/*
 * Serializable data holder for a homework entry. It keeps ids, text, media references with their
 * lengths, a start and end date, counters, a score, comment fields, teacher details, a photo list
 * and a book list string. Apart from plain accessors, the only logic is in the photo list. That
 * list is set from one semicolon-separated string of file names and stored as full URLs, and a
 * thumbnail list is derived from it on demand.
 */
package com.fenbevia.bestreading.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeHomeWorkModel implements Serializable {
    private int FreeHomeworkSchoolClassID;
    private int FreeHomeworkID;
    private int TeacherMemberID;
    private int SchoolMemberID;
    private String Title;
    private String Detail;
    private String Audio;
    private int AudioLength;
    private String Video;
    private String VideoImage;
    private int VideoLength;
    private String StartDate;
    private String EndDate;
    private int Done;
    private int NotDone;
    private int Score;
    private String CommentAudio;
    private int CommentAudioLength;
    private String Comment;
    private String CommentDate;
    private String CreateDate;
    private String PreID;
    private int SchoolClassID;
    /**
     * Set only through setPhotoList, which stores full URLs. It stays null until that method runs.
     */
    private List<String> PhotoList;
    private String ClassName;
    private String TeacherName;
    private String TeacherLogo;
    /**
     * Only BookList has a default (""); the other object fields start null and the int fields
     * start at 0.
     */
    private String BookList = "";

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherLogo() {
        return TeacherLogo;
    }

    public void setTeacherLogo(String teacherLogo) {
        TeacherLogo = teacherLogo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object.
     */
    public List<String> getPhotoList() {
        return PhotoList;
    }

    /**
     * Builds a new list with "_small" appended to each stored URL, so a.jpg becomes the host
     * prefix plus a.jpg_small. setPhotoList must have run first because PhotoList is iterated
     * directly, and the stored list itself is left unchanged.
     */
    public List<String> getSmallPhotoList(){
        List<String> rs = new ArrayList<>();
        for(String ps:PhotoList)
            rs.add(ps+"_small");
        return rs;
    }

    /**
     * Replaces the photo list from a ';'-separated string of names, prefixing each with a fixed
     * host. Example: "a.jpg;;b.jpg" splits into a.jpg, an empty entry and b.jpg; the empty entry
     * is skipped, giving two URLs. An empty string gives an empty list, and the argument must not
     * be null.
     */
    public void setPhotoList(String listphotos) {
        List<String> photolist = new ArrayList<>();
        String [ ] photos = listphotos.split(";");
        for(int j=0;j<photos.length;j++) {
            if(!photos[j].equals(""))
                photolist.add("https://static-two.example/"+photos[j]);
        }
        // A fresh list is assigned on each call, so lists handed out earlier by getPhotoList are
        // not altered.
        this.PhotoList = photolist;
    }

    public int getFreeHomeworkSchoolClassID() {
        return FreeHomeworkSchoolClassID;
    }

    public void setFreeHomeworkSchoolClassID(int freeHomeworkSchoolClassID) {
        FreeHomeworkSchoolClassID = freeHomeworkSchoolClassID;
    }

    public int getFreeHomeworkID() {
        return FreeHomeworkID;
    }

    public void setFreeHomeworkID(int freeHomeworkID) {
        FreeHomeworkID = freeHomeworkID;
    }

    public int getTeacherMemberID() {
        return TeacherMemberID;
    }

    public void setTeacherMemberID(int teacherMemberID) {
        TeacherMemberID = teacherMemberID;
    }

    public int getSchoolMemberID() {
        return SchoolMemberID;
    }

    public void setSchoolMemberID(int schoolMemberID) {
        SchoolMemberID = schoolMemberID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public String getAudio() {
        return Audio;
    }

    public void setAudio(String audio) {
        Audio = audio;
    }

    public int getAudioLength() {
        return AudioLength;
    }

    public void setAudioLength(int audioLength) {
        AudioLength = audioLength;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public int getVideoLength() {
        return VideoLength;
    }

    public void setVideoLength(int videoLength) {
        VideoLength = videoLength;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getDone() {
        return Done;
    }

    public void setDone(int done) {
        Done = done;
    }

    public int getNotDone() {
        return NotDone;
    }

    public void setNotDone(int notDone) {
        NotDone = notDone;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getCommentAudio() {
        return CommentAudio;
    }

    public void setCommentAudio(String commentAudio) {
        CommentAudio = commentAudio;
    }

    public int getCommentAudioLength() {
        return CommentAudioLength;
    }

    public void setCommentAudioLength(int commentAudioLength) {
        CommentAudioLength = commentAudioLength;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getCommentDate() {
        return CommentDate;
    }

    public void setCommentDate(String commentDate) {
        CommentDate = commentDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getPreID() {
        return PreID;
    }

    public void setPreID(String preID) {
        PreID = preID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getVideoImage() {
        return VideoImage;
    }

    public void setVideoImage(String videoImage) {
        VideoImage = videoImage;
    }

    public int getSchoolClassID() {
        return SchoolClassID;
    }

    public void setSchoolClassID(int schoolClassID) {
        SchoolClassID = schoolClassID;
    }

    public String getBookList() {
        return BookList;
    }

    public void setBookList(String bookList) {
        BookList = bookList;
    }
}
