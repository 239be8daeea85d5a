/*
 * Plain holder for a class number with a member's name and logo URL string. It is read and written
 * only through its getters and setters, and all three fields start null.
 */
package com.fenbevia.bestreading.Model;

public class ClassIdModel {

    private String classnumber;

    private String membername;

    private String memberlogoUrl;


    public String getClassnumber() {
        return classnumber;
    }

    public void setClassnumber(String classnumber) {
        this.classnumber = classnumber;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getMemberlogoUrl() {
        return memberlogoUrl;
    }

    public void setMemberlogoUrl(String memberlogoUrl) {
        this.memberlogoUrl = memberlogoUrl;
    }
}
