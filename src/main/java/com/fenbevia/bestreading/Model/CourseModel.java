/*
 * Serializable course record whose fields start at 0 or at fixed string defaults. The dates are
 * held as plain strings, and getLogoURL is the only member with logic.
 */
package com.fenbevia.bestreading.Model;

import java.io.Serializable;

public class CourseModel implements Serializable {
    int schoolclassid = 0;
    int courseid = 0;
    int lessonid = 0;
    String title = "";
    String logo = "";
    int lessons = 0;
    /**
     * Both dates default to the same literal text and are stored as text, never parsed here.
     */
    String leardate = "2020-1-1";
    String nextdate = "2020-1-1";

    /**
     * An empty logo gives a fixed fallback cover image on the remote host; otherwise the logo name
     * is appended to the host prefix. logo must be non-null because isEmpty is called on it, which
     * its "" default satisfies.
     */
    public String getLogoURL() {
        if (logo.isEmpty())
            return "https://static-one.example/nocover.png";
        return "https://static-one.example/" + logo;
    }

    public int getSchoolclassid() {
        return schoolclassid;
    }

    public void setSchoolclassid(int schoolclassid) {
        this.schoolclassid = schoolclassid;
    }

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public String getLeardate() {
        return leardate;
    }

    public void setLeardate(String leardate) {
        this.leardate = leardate;
    }

    public String getNextdate() {
        return nextdate;
    }

    public void setNextdate(String nextdate) {
        this.nextdate = nextdate;
    }

}
