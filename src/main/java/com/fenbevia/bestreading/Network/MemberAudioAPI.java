/*
 * Holds endpoint URLs for member audio calls, all under the service's StudyAPI path. The fields
 * are static and not final, so any code can reassign them.
 */
package com.fenbevia.bestreading.Network;

public class MemberAudioAPI {
    public static String setMemberAudioAndReturnMemberDataURL = "https://api.service.example/v150/StudyAPI/setMemberAudioAndReturnMemberData.ashx";
    public static String setMemberAudioURL = "https://api.service.example/v150/StudyAPI/setMemberAudio.ashx";
    public static String setMemberAudioDetailURL = "https://api.service.example/v150/StudyAPI/setMemberAudioDetail.ashx";
    /**
     * Unlike its neighbours, this field has no URL suffix in its name.
     */
    public static String setMemberAudioForRedberry="https://api.service.example/v150/StudyAPI/setMemberAudioForRedberry.ashx";
    public static String getMemberAudioDetailListURL = "https://api.service.example/v150/StudyAPI/GetMemberAudioDetailList.ashx";

    /**
     * Points at the class-wide list endpoint; the per-member list is the next field.
     */
    public static String getMemberAudioListURL = "https://api.service.example/v150/StudyAPI/GetClassMemberAudioList.ashx";
    public static String getMemberAudioListByMemberIDURL = "https://api.service.example/v150/StudyAPI/GetMemberAudioListByMemberID.ashx";
    public static String updateMemberAudioLikeURL = "https://api.service.example/v150/StudyAPI/UpdateMemberAudioLike.ashx";
    public static String getMemberAudioLikeListURL = "https://api.service.example/v150/StudyAPI/GetMemberAudioLikeList.ashx";
    public static String updateMemberAudioPlayCountURL = "https://api.service.example/v150/StudyAPI/UpdateMemberAudioPlayCount.ashx";
    public static String updateRedberryURL="https://api.service.example/v150/StudyAPI/UpdateRedberry.ashx";

}
