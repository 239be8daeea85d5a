/*
 * Looks up the back arrow and the QR image of BindDeviceActivity by id under a root view and fails
 * on a missing or mistyped view. unbind nulls both fields, and a second unbind throws.
 */
package com.fenbevia.bestreading.Module.Member;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    // Uses the window's decor view as the root, which holds the layout set in initViews.
    this(target, target.getWindow().getDecorView());
  }

  public BindDeviceActivity_ViewBinding(BindDeviceActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgQRCode = Utils.findRequiredViewAsType(source, R.id.img_QRCode, "field 'imgQRCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgQRCode = null;
  }
}
