/*
 * Holds one school's data as a mutable bean: two ids, a name, four more strings, five counts and
 * an in-use flag, with no logic beyond getters and setters. Every field is a boxed type or a
 * String, so each can be null, and the full constructor sets all of them at once.
 */
package com.fenbevia.bestreading.Dao;

public class School {
    private Long id;
    private Integer schoolmemberid;;//学校标示（会员id）
    private String schoolname;//学校名字
    private String applogo;//校本彩LOGO
    private String launchadforPhone;//手机启动图
    private String launchadforPad;//pad版启动图

    private Integer classcount;
    private Integer teachercount;
    private Integer studentcount;
    private Integer paycount;
    private Integer sharecount;
    /**
     * A boxed Boolean, so getUsed can return null as well as true or false; unboxing it into a
     * boolean without a check throws NullPointerException when it is null.
     */
    private Boolean used;//是否正在使用

    private String logo;

    /**
     * The parameters do not follow the order in which the fields are declared: logo comes fifth,
     * right after applogo, though its field is declared last. Swapping two String arguments still
     * compiles, so callers must keep to this order.
     */
    public School(Long id,Integer schoolmemberid,String schoolname, String applogo, String logo,
                  String launchadforPhone, String launchadforPad, Integer classcount,
                  Integer teachercount, Integer studentcount, Integer paycount,
                  Integer sharecount, Boolean used) {
        this.id = id;
        this.schoolmemberid = schoolmemberid;
        this.schoolname = schoolname;
        this.applogo = applogo;
        this.logo = logo;
        this.launchadforPhone = launchadforPhone;
        this.launchadforPad = launchadforPad;
        this.classcount = classcount;
        this.teachercount = teachercount;
        this.studentcount = studentcount;
        this.paycount = paycount;
        this.sharecount = sharecount;
        this.used = used;

    }

    /**
     * Leaves every field null, including id and used, until the setters assign them.
     */
    public School() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSchoolmemberid() {
        return schoolmemberid;
    }

    public void setSchoolmemberid(Integer schoolmemberid) {
        this.schoolmemberid = schoolmemberid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getApplogo() {
        return applogo;
    }

    public void setApplogo(String applogo) {
        this.applogo = applogo;
    }

    public String getLaunchadforPhone() {
        return launchadforPhone;
    }

    public void setLaunchadforPhone(String launchadforPhone) {
        this.launchadforPhone = launchadforPhone;
    }

    public String getLaunchadforPad() {
        return launchadforPad;
    }

    public void setLaunchadforPad(String launchadforPad) {
        this.launchadforPad = launchadforPad;
    }

    public Integer getClasscount() {
        return classcount;
    }

    public void setClasscount(Integer classcount) {
        this.classcount = classcount;
    }

    public Integer getTeachercount() {
        return teachercount;
    }

    public void setTeachercount(Integer teachercount) {
        this.teachercount = teachercount;
    }

    public Integer getStudentcount() {
        return studentcount;
    }

    public void setStudentcount(Integer studentcount) {
        this.studentcount = studentcount;
    }

    public Integer getPaycount() {
        return paycount;
    }

    public void setPaycount(Integer paycount) {
        this.paycount = paycount;
    }

    public Integer getSharecount() {
        return sharecount;
    }

    public void setSharecount(Integer sharecount) {
        this.sharecount = sharecount;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
