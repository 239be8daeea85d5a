/*
 * Records one day's reading entry for a member in a school class as a plain bean; with no
 * constructor, the ints start at 0 and the two date strings stay null until set.
 */
package com.fenbevia.bestreading.Model;

public class ReadModel {
    private int ReadDayID;
    private int MemberID;
    private int SchoolClassID;
    private String ReadDate;
    /**
     * ReadDate and ReadDateTime are kept as separate strings; nothing here parses them or keeps
     * them consistent.
     */
    private String ReadDateTime;

    public int getReadDayID() {
        return ReadDayID;
    }

    public void setReadDayID(int readDayID) {
        ReadDayID = readDayID;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public int getSchoolClassID() {
        return SchoolClassID;
    }

    public void setSchoolClassID(int schoolClassID) {
        SchoolClassID = schoolClassID;
    }

    public String getReadDate() {
        return ReadDate;
    }

    public void setReadDate(String readDate) {
        ReadDate = readDate;
    }

    public String getReadDateTime() {
        return ReadDateTime;
    }

    public void setReadDateTime(String readDateTime) {
        ReadDateTime = readDateTime;
    }
}
