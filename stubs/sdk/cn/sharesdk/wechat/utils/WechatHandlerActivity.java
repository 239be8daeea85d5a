// Stand-in for the ShareSDK WeChat handler (cn.sharesdk.wechat.utils), not the real SDK.
// A plain Activity: when started with an Intent carrying a message (see WXMediaMessage.EXTRA_*),
// it hands it to onGetMessageFromWXReq / onShowMessageFromWXReq and finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    /** Intent extra naming the request: "get" or "show". */
    public static final String EXTRA_REQUEST = "wechat.request";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        WXMediaMessage message = WXMediaMessage.fromIntent(intent);
        if ("show".equals(intent.getStringExtra(EXTRA_REQUEST))) {
            onShowMessageFromWXReq(message);
        } else if ("get".equals(intent.getStringExtra(EXTRA_REQUEST))) {
            onGetMessageFromWXReq(message);
        }
    }

    /** Called when the app is opened from WeChat; the message tells where the request came from. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** Called when WeChat shows content shared by this app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
