/*
 * Holds the endpoint that AppUpdateManagerNet.getNewApp requests to learn the newest app version.
 */
package com.fenbevia.bestreading.Network;

public class AppUpdateManagerAPI {
    public static String getNewVersionURL="https://api.reader.example/v150/CommonAPI/GetNewAppVersion.ashx";
}
