/*
 * Opens WebViewActity with a "url" extra, as the help entry does. It checks through Robolectric's
 * WebView shadow that the page loaded exactly that URL with JavaScript enabled, then that the back
 * image finishes the activity.
 */
package com.fenbevia.bestreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubRunner;

/** The help page MemberFragment.apphelp() opens. */
@RunWith(StubRunner.class)
public class WebViewActityTest {

    @Test
    public void theHelpPageLoadsTheUrlItIsGivenWithScriptsOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActity.class);
        intent.putExtra("url", "http://reading.example/help.aspx");
        WebViewActity page = Robolectric.buildActivity(WebViewActity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.mWebView);
        // The shadow records the URL passed to loadUrl, and nothing is fetched, so the example
        // host is never contacted.
        assertEquals("http://reading.example/help.aspx", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        page.findViewById(R.id.iv_Break).performClick();
        assertTrue(page.isFinishing());
    }
}
