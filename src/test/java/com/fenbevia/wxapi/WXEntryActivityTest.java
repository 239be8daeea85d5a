package com.fenbevia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenbevia.bestreading.LaunchAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/** WeChat hands the app a message through the ShareSDK handler activity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static WXEntryActivity deliver(String request, String extInfo) {
        Intent intent = new Intent().putExtra(WechatHandlerActivity.EXTRA_REQUEST, request);
        if (extInfo != null) intent.putExtra(WXMediaMessage.EXTRA_EXT_INFO, extInfo);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void messagesFromWeChatOpenTheAppOrShowTheirInfo() {
        // Opened from WeChat with a message: the app's launch screen comes forward.
        WXEntryActivity a = deliver("get", "memberaudio=1");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(LaunchAdActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Content this app shared, shown in WeChat: its extInfo is shown.
        WXEntryActivity b = deliver("show", "book=1001");
        assertEquals("book=1001", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
        // A request that carries no message opens nothing.
        assertNull(shadowOf(deliver("get", null)).getNextStartedActivity());
    }
}
