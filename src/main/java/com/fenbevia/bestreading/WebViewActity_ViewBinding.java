package com.fenbevia.bestreading;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the four view fields of WebViewActity by id from a root view. findRequiredViewAsType fails
 * if a view is missing or has the wrong type. unbind nulls the fields once and rejects any later
 * call.
 */
public class WebViewActity_ViewBinding implements Unbinder {
  private WebViewActity target;

  @UiThread
  public WebViewActity_ViewBinding(WebViewActity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActity_ViewBinding(WebViewActity target, View source) {
    this.target = target;

    target.RL_Top = Utils.findRequiredViewAsType(source, R.id.RL_Top, "field 'RL_Top'", RelativeLayout.class);
    target.iv_Break = Utils.findRequiredViewAsType(source, R.id.iv_Break, "field 'iv_Break'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RL_Top = null;
    target.iv_Break = null;
    target.mWebView = null;
    target.txtTitle = null;
  }
}
