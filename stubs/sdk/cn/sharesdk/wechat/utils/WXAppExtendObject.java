// Stand-in for the ShareSDK WeChat app-extend media object (cn.sharesdk.wechat.utils), not the real SDK.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;

    public WXAppExtendObject() {
    }
}
