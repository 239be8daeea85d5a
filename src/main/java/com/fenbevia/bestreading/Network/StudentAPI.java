/*
 * Holds the endpoint addresses for student requests: class student lists with and without empty
 * seats, student details, seat generation, binding and lock status, student updates, login and
 * login lists. Except for GetTreaddaylist, every field is static but not final, so code can
 * reassign them at run time.
 */
package com.fenbevia.bestreading.Network;

/**
 * 与学生信息相关的API
 *
 */
public class StudentAPI {
    /**
     * The only final constant here; it is used for the read-day list rather than for student
     * records.
     */
    public final static String GetTreaddaylist="https://api.schoolreading.example/v150/studyapi/getreaddaylist.ashx";

    //获取某班级的学生列表
    public static String getStudentListBySchoolClassIDURL="https://api.schoolreading.example/v150/SchoolAPI/GetStudentList.ashx";


    //获取某班级的学生列表（不含空座位）
    public static String getGetStudentListForRankBySchoolClassIDURL="https://api.schoolreading.example/v150/SchoolAPI/GetStudentListWithoutEmptySeat.ashx";


    //获取某学生的详细信息
    public static String getMemberStudentURL="https://api.schoolreading.example/v150/schoolapi/GetStudentByMemberID.ashx";

    //生成空白座位URL
    public static String generateEmptySeatsURL="https://api.schoolreading.example/v150/SchoolAPI/GenerateEmptySeats.ashx";


    //绑定学生
    public static String bindStudentDataURL="https://api.schoolreading.example/v150/SchoolAPI/BindStudentSeat.ashx";

    //设置学生基本信息
    public static String setStudentDataURL="https://api.schoolreading.example/v150/SchoolAPI/UpdateStudent.ashx";

    public static String loginURL="https://api.schoolreading.example/v150/schoolapi/StudentLogin.ashx";

    public static String GetStudentListForLogin="https://api.schoolreading.example/v150/schoolapi/GetStudentListForLogin.ashx";

    public static String GetStudentListForStudent="https://api.schoolreading.example/v150/schoolapi/GetStudentListForStudent.ashx";

    public static String GetSeatLockedStatusURL="https://api.schoolreading.example/v150/schoolapi/GetSeatLockedStatus.ashx";

}
