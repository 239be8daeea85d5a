package com.fenbevia.bestreading.Network;

/**
 * Addresses for cell-phone binding: the SMS verification code, binding the phone to a member and
 * the token that binds a smart speaker to that phone.
 */
public class SMSAPI {
    //发送短信验证码 POST cellphone
    public static String getSMSCodeURL = "https://api.service.example/v150/MemberAPI/GetSMSCode.ashx";
    //绑定手机 POST cellphone, code, memberid
    public static String bindCellPhoneURL = "https://api.service.example/v150/MemberAPI/BindCellPhone.ashx";
    //智能音箱绑定token POST cellphone
    public static String getAIDeviceTokenURL = "https://api.service.example/v150/MemberAPI/GetAIDeviceToken.ashx";
}
