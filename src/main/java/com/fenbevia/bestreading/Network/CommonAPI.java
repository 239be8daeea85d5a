/*
 * Holds the endpoint addresses used by CommonNet's key-value and share requests.
 */
package com.fenbevia.bestreading.Network;

public class CommonAPI {
    public static String getKeyValueURL = "https://api.example/v150/CommonAPI/GetKeyValue.ashx";
    public static String getShareURL = "https://api.example/v150/CommonAPI/GetShare.ashx";
}
