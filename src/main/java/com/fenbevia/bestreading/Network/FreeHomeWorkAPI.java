package com.fenbevia.bestreading.Network;

/**
 * Endpoint addresses for free (teacher-set) homework and the students' shows. Like the other API
 * classes these are plain static fields without a query string; the Net classes append it.
 */
public class FreeHomeWorkAPI {
    private static final String BASE = "https://api.service.example/v150/FreeHomeWorkAPI/";

    //按班级获取最新作业及本人的作业展示
    public static String getLastFreeHomeWorkBySchoolClassIDURL = BASE + "GetLastFreeHomeWorkBySchoolClassID.ashx";
    //老师的作业列表
    public static String getFreeHomeWorkListURL = BASE + "GetFreeHomeWorkList.ashx";
    //按FreeHomeworkSchoolClassID获取作业
    public static String getFreeHomeWorkURL = BASE + "GetFreeHomeWork.ashx";
    //新增作业
    public static String newFreeHomeWorkURL = BASE + "NewFreeHomeWork.ashx";
    //新增作业展示
    public static String NewFreeHomeworkShow = BASE + "NewFreeHomeworkShow.ashx";
    //更新作业展示
    public static String UpdateFreeHomeworkShow = BASE + "UpdateFreeHomeworkShow.ashx";
    //把作业布置给班级
    public static String SetFreeHomeworkSchoolClassURL = BASE + "SetFreeHomeworkSchoolClass.ashx";
    //删除班级作业
    public static String delFreeHomeWorkURL = BASE + "DelFreeHomeWork.ashx";
    //作业展示的回复列表
    public static String getFreeHomeWorkReplyListURL = BASE + "GetFreeHomeWorkReplyList.ashx";
    //学生的作业展示列表
    public static String GetFreeHomeworkShowListByMemberID = BASE + "GetFreeHomeworkShowListByMemberID.ashx";
    //学生的作业展示状态列表
    public static String GetFreeHomeworkShowStatusListByMemberID = BASE + "GetFreeHomeworkShowStatusListByMemberID.ashx";
    //班级的作业列表
    public static String GetFreeHomeworkListBySchoolClassID = BASE + "GetFreeHomeworkListBySchoolClassID.ashx";
    //某个班级作业的全部展示
    public static String getFreeHomeworkShowListByFreeHomeworkSchoolClassID = BASE + "GetFreeHomeworkShowListByFreeHomeworkSchoolClassID.ashx";
    //删除作业展示
    public static String DeleteFreeHomeworkShow = BASE + "DeleteFreeHomeworkShow.ashx";
    //更新作业
    public static String UpdateFreeHomework = BASE + "UpdateFreeHomework.ashx";
    //老师点评作业展示
    public static String TeacherCommentForFreehomeworkShow = BASE + "TeacherCommentForFreehomeworkShow.ashx";

    //按FreeHomeworkShowID获取一个作业展示（含BookList）
    public static String GetFreeHomeworkShowByID = BASE + "GetFreeHomeworkShowByID.ashx";
    //按FreeHomeworkSchoolClassID获取作业、全部展示和班级学生
    public static String GetFreeHomeworkShowListByID = BASE + "GetFreeHomeworkShowListByID.ashx";
}
