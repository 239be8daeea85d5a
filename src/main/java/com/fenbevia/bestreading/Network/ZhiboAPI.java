/*
 * Holds the three endpoint URLs that ZhiboNet requests to get, create and change a room; the
 * fields are static and not final.
 */
package com.fenbevia.bestreading.Network;

public class ZhiboAPI {

    public static  String getroomURL="https://reading-api.example/v150/ZhiboAPI/GetZhiboRoom.ashx";
    public static  String newroomURL="https://reading-api.example/v150/ZhiboAPI/NewZhiboRoom.ashx";
    public static  String setroomURL="https://reading-api.example/v150/ZhiboAPI/SetZhiboRoom.ashx";
}
