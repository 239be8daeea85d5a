package com.fenbevia.bestreading.Network;

/**
 * 学校语音测评设置接口地址
 */
public class SchoolISEAPI {

    // 获取学校语音测评设置
    public static String getSchoolISESettingsURL = "https://api.readingapp.example/v150/SchoolAPI/GetSchoolISESetting.ashx";
    //设置学校语音测评设置
    public static String setSchoolISESettingsURL = "https://api.readingapp.example/v150/SchoolAPI/SetSchoolISESetting.ashx";

}
