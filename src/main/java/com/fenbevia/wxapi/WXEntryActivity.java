/*
 * Handles callbacks from WeChat through ShareSDK's handler activity. When the app is opened from
 * WeChat, it starts the app's launcher activity. Shared content of the app-extend type is shown as
 * a short toast.
 */
package com.fenbevia.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        //从微信打开应用时，会传入本次请求的来源信息WXMediaMessage
        if (wxMediaMessage != null) {
            // Uses this package's launcher intent to bring up the app's entry activity.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(intent);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // 分享内容返回处理，可通过wxMediaMessage.mediaObject类型分辨，并通过字段值作出对应处理，具体处理手段跟Android原生api一致
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null) {
            // Only app-extend objects are handled and their extInfo text is displayed; other media
            // types are ignored.
            if (wxMediaMessage.mediaObject instanceof WXAppExtendObject) {
                WXAppExtendObject obj = (WXAppExtendObject) wxMediaMessage.mediaObject;
                Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
