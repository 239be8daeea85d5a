/*
 * Holds the endpoint URL for fetching a home book's level list.
 */
package com.fenbevia.bestreading.Network;

public class HomeBookLevelAPI {
    public static String getHomeBookLevelListURL = "https://api.service.example/v150/SchoolAPI/GetHomeBookLevelList.ashx";
}
