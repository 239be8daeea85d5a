/*
 * Fills the six view fields of NewAppVersionDialog by id from a root view and clears them again on
 * unbind.
 */
package com.fenbevia.bestreading.Module.PublicModel.NewAppVersion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class NewAppVersionDialog_ViewBinding implements Unbinder {
  private NewAppVersionDialog target;

  public NewAppVersionDialog_ViewBinding(NewAppVersionDialog target) {
    // Uses the window's decor view as root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NewAppVersionDialog_ViewBinding(NewAppVersionDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.iv_BackGround = Utils.findRequiredViewAsType(source, R.id.iv_BackGround, "field 'iv_BackGround'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.mProgressbar, "field 'mProgressbar'", ProgressBar.class);
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.tv_Detail = Utils.findRequiredViewAsType(source, R.id.tv_Detail, "field 'tv_Detail'", TextView.class);
    target.btn_Back = Utils.findRequiredViewAsType(source, R.id.btn_Back, "field 'btn_Back'", Button.class);
    target.btn_Yes = Utils.findRequiredViewAsType(source, R.id.btn_Yes, "field 'btn_Yes'", Button.class);
  }

  @Override
  public void unbind() {
    NewAppVersionDialog target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_BackGround = null;
    target.mProgressbar = null;
    target.tv_Title = null;
    target.tv_Detail = null;
    target.btn_Back = null;
    target.btn_Yes = null;
  }
}
