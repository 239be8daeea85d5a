/*
 * Plain serializable holder for a lesson's ids, text and media names, with getters and setters
 * that copy values straight through.
 */
package com.fenbevia.bestreading.Model;

import java.io.Serializable;

/**
 * One lesson of a class course, as GetCourseLesson returns it. Serializable like CourseModel so it
 * can travel as an intent extra. Every field starts non-null.
 */
public class CourseLessonModel implements Serializable {
    /**
     * The fields have package access, so classes in the Model package can read and write them
     * without going through the setters.
     */
    int courseid = 0;
    int lessonid = 0;
    /**
     * The setters store null as given, which replaces the non-null start value.
     */
    String title = "";
    String detail = "";
    /**
     * CourseNet.jsonToCourseLesson sets only the ids, title and detail, so logo, audio and video
     * keep "" in lessons built there.
     */
    String logo = "";
    String audio = "";
    String video = "";

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getLessonid() {
        return lessonid;
    }

    public void setLessonid(int lessonid) {
        this.lessonid = lessonid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
