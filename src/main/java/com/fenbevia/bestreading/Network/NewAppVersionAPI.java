/*
 * Holds the endpoint URL queried for the newest app version.
 */
package com.fenbevia.bestreading.Network;

public class NewAppVersionAPI {
    public static String NewAppVersion="https://api.storyapp.example/v150/CommonAPI/GetNewAppVersion.ashx";
}
