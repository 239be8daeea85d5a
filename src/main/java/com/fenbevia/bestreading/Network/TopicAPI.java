/*
 * Static, non-final endpoint addresses for the book-sharing forum: listing topics, posting a new
 * topic and fetching one topic by its id.
 */
package com.fenbevia.bestreading.Network;

/**
 * 晒书网络连接
 *
 */
public class TopicAPI {
    //获取Topic列表
    public static String getTopicListURL="https://api.schoolreading.example/v150/BBSAPI/GetTopicList.ashx";
    public static String addTopicURL="https://api.schoolreading.example/v150/BBSAPI/NewTopic.ashx";
    public static String getTopicURL="https://api.schoolreading.example/v150/BBSAPI/GetTopicByTopicID.ashx";
}
