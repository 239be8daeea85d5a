/*
 * Serializable data holder for a homework show entry tied to a member. It holds text, media, a
 * score, comment fields, a status, a photo list and a JSON book list. getHomeworkBookShowModel
 * parses BookList with Gson into a HomeworkBookShowModel on each call. The photo methods build
 * full URLs and thumbnail names the same way FreeHomeWorkModel does. A private helper compares the
 * read dates of book entries through DateUtil.
 */
package com.fenbevia.bestreading.Model;

import com.google.gson.Gson;
import com.fenbevia.bestreading.Common.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeHomeWorkShowModel implements Serializable {

    /**
     * Parses the JSON in BookList anew on each call, with no caching. Strings of 10 characters or
     * fewer are treated as having no book list and give null. BookList has no default, so it must
     * be set first or length() throws.
     */
    public HomeworkBookShowModel getHomeworkBookShowModel() {

        if(BookList.length() > 10) {
            Gson gson = new Gson();
            // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
            HomeworkBookShowModel bookShowModel = gson.fromJson(BookList, HomeworkBookShowModel.class);
            return bookShowModel;
        }
        return null;
    }

    /**
     * Returns true as soon as any entry in memberAudios has a DateUtil.getSecondDiff result, taken
     * between that entry's read date and memberAudio's, that is below audiolength. An empty list,
     * or no such entry, gives false.
     */
    private boolean compareMemberAudioList(List<HomeworkBookShowBookModel> memberAudios,HomeworkBookShowBookModel memberAudio,int audiolength) {
        if(memberAudios.size() > 0) {
            for (HomeworkBookShowBookModel currentMemberAudio : memberAudios) {
                int diff = DateUtil.getSecondDiff(currentMemberAudio.getReaddate(),memberAudio.getReaddate());
                if(diff < audiolength)
                    return true;
            }
        }
        return false;
    }

    /**
     * The id fields start at 0. Comment and CommentAudio start as "" and CommentAudioLength at 0,
     * while the other strings and PhotoList start null.
     */
    private int FreeHomeworkShowID = 0;
    private int FreeHomeworkSchoolClassID = 0;
    private int SchoolClassID = 0;
    private int MemberID = 0;
    private String MemberLogo;
    private String StudentName;
    private String Detail;
    private String Audio;
    private int AudioLength;
    private String Video;
    private String VideoImage;
    private int VideoLength;
    private String BookList;
    private int Score;
    private String Comment = "";
    private String CommentDate;
    private String CommentAudio = "";
    private int CommentAudioLength = 0;
    private int status;
    private String CreateDate;
    private List<String> PhotoList;

    /**
     * Thumbnail URL made of a fixed host prefix, then MemberLogo, then "_small". A null MemberLogo
     * is concatenated as the text null.
     */
    public String getSmallMemberLogoURL(){
        return "https://static-three.example/" + MemberLogo + "_small";
    }

    public String getBookList() {
        return BookList;
    }

    public void setBookList(String bookList) {
        BookList = bookList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getPhotoList() {
        return PhotoList;
    }

    /**
     * Builds a new list holding each stored URL plus "_small". setPhotoList must have run first
     * because PhotoList is iterated directly.
     */
    public List<String> getSmallPhotoList(){
        List<String> rs = new ArrayList<>();
        for(String ps:PhotoList)
            rs.add(ps+"_small");
        return rs;
    }

    /**
     * Splits on ';', drops empty names and prefixes each remaining name with a fixed host, e.g.
     * "x.png;" gives one URL. PhotoList is then replaced with the new list.
     */
    public void setPhotoList(String listphotos) {
        List<String> photolist = new ArrayList<>();
        String [ ] photos = listphotos.split(";");
        for(int j=0;j<photos.length;j++) {
            if(!photos[j].equals(""))
                photolist.add("https://static-two.example/"+photos[j]);
        }
        this.PhotoList = photolist;
    }

    public int getFreeHomeworkShowID() {
        return FreeHomeworkShowID;
    }

    public void setFreeHomeworkShowID(int freeHomeworkShowID) {
        FreeHomeworkShowID = freeHomeworkShowID;
    }

    public int getFreeHomeworkSchoolClassID() {
        return FreeHomeworkSchoolClassID;
    }

    public void setFreeHomeworkSchoolClassID(int freeHomeworkSchoolClassID) {
        FreeHomeworkSchoolClassID = freeHomeworkSchoolClassID;
    }

    public int getSchoolClassID() {
        return SchoolClassID;
    }

    public void setSchoolClassID(int schoolClassID) {
        SchoolClassID = schoolClassID;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getMemberLogo() {
        return MemberLogo;
    }

    public void setMemberLogo(String memberLogo) {
        MemberLogo = memberLogo;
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

    public String getVideoImage() {
        return VideoImage;
    }

    public void setVideoImage(String videoImage) {
        VideoImage = videoImage;
    }

    public int getVideoLength() {
        return VideoLength;
    }

    public void setVideoLength(int videoLength) {
        VideoLength = videoLength;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
