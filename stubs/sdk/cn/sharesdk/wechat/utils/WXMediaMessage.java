// Stand-in for the ShareSDK WeChat message type (cn.sharesdk.wechat.utils), not the real SDK.
// Only the fields the app reads, plus a plain way to carry one in an Intent.
package cn.sharesdk.wechat.utils;

import android.content.Intent;

public class WXMediaMessage {

    public static final String EXTRA_TITLE = "wechat.title";
    public static final String EXTRA_DESCRIPTION = "wechat.description";
    public static final String EXTRA_EXT_INFO = "wechat.extInfo";

    /** The kinds of content a message can carry. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    /** Reads a message from intent extras; null when the intent carries none. */
    static WXMediaMessage fromIntent(Intent intent) {
        if (!intent.hasExtra(EXTRA_TITLE) && !intent.hasExtra(EXTRA_DESCRIPTION) && !intent.hasExtra(EXTRA_EXT_INFO)) {
            return null;
        }
        WXMediaMessage m = new WXMediaMessage();
        m.title = intent.getStringExtra(EXTRA_TITLE);
        m.description = intent.getStringExtra(EXTRA_DESCRIPTION);
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            m.mediaObject = obj;
        }
        return m;
    }
}
