/*
 * Holds the endpoint addresses used by the school requests. newSchool is final, but the other
 * fields are non-final statics, so any code can reassign them at runtime.
 */
package com.fenbevia.bestreading.Network;

public class SchoolAPI {
    //学校注册申请
    public static final String newSchool = "https://api.readingapp.example/v150/SchoolAPI/NewSchool.ashx";
    // 登录会员ID获取学校信息
    public static String getSchoolByMemberIDURL = "https://api.readingapp.example/v150/SchoolAPI/GetSchoolByMemberID.ashx";
    // 班级注册代码获取学校信息
    public static String getSchoolByClassNumberURL = "https://api.readingapp.example/v150/SchoolAPI/GetSchoolByClassNumber.ashx";
    //更新学校信息用
    public static String setSchoolDataURL = "https://api.readingapp.example/v150/SchoolAPI/UpdateSchoolData.ashx";
    // 教师ID获取学校信息
    public static String getSchoolByTeachermemberIDURL = "https://api.readingapp.example/v150/SchoolAPI/GetSchoolByTeacherID.ashx";
    // 会员ID并且最后更新时间获取学校信息
    public static String getSchoolByMemberIDAndLastUpdateURL = "https://api.readingapp.example/v150/SchoolAPI/GetSchoolByMemberIDAndLastUpdate.ashx";
}
