/*
 * Holds endpoint URLs for fetching a member's home book scores and for the sync request.
 */
package com.fenbevia.bestreading.Network;

public class HomeBookScoreAPI {
    public static String getHomeBookScoreListURL = "https://api.service.example/v150/MemberAPI/GetHomeBookScoreList.ashx";
    public static String syncHomeBookScoreURL = "https://api.service.example/v150/StudyAPI/SyncHomeBookScore.ashx";
}
