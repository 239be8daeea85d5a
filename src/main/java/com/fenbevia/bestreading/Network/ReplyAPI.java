/*
 * Holds the endpoint URLs for fetching a reply list and posting a new reply.
 */
package com.fenbevia.bestreading.Network;

public class ReplyAPI {

    public static String getReplyListURL = "https://api.storyapp.example/v150/BBSAPI/GetReplyList.ashx";

    /**
     * 新增回复数据
     */
    public static String addReplyDataURL = "https://api.storyapp.example/v150/BBSAPI/NewReply.ashx";

}
