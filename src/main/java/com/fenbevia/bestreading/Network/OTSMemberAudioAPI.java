/*
 * Holds the two endpoint URLs for reading and saving a member's audio report for a book.
 */
package com.fenbevia.bestreading.Network;

public class OTSMemberAudioAPI {
    public static String otsMemberAudioGetRowUrl = "https://api.storyapp.example/v150/StudyAPI/OTS-MemberAudioReport-GetRow.ashx";
    public static String otsMemberAudioPutRowUrl = "https://api.storyapp.example/v150/StudyAPI/OTS-MemberAudioReport-PutRow.ashx";
}
