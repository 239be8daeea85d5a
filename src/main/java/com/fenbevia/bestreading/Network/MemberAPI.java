/*
 * Holds the endpoint URL for uploading member data to the service.
 */
package com.fenbevia.bestreading.Network;

public class MemberAPI {
    public static String setMemberDataURLL = "https://api.service.example/v150/MemberAPI/SetMemberData.ashx";

}
