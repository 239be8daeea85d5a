/*
 * Fills and clears the five view fields of BindCellPhoneActivity by id. The constructor looks each
 * view up under a root view, the window's decor view when only the activity is given, and fails if
 * a view is missing or has another type. unbind nulls the fields and can run only once.
 */
package com.fenbevia.bestreading.Module.Member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class BindCellPhoneActivity_ViewBinding implements Unbinder {
  private BindCellPhoneActivity target;

  public BindCellPhoneActivity_ViewBinding(BindCellPhoneActivity target) {
    // The decor view is the root of the whole window, so views added by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public BindCellPhoneActivity_ViewBinding(BindCellPhoneActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.etCellPhone = Utils.findRequiredViewAsType(source, R.id.etcellphone, "field 'etCellPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etcode, "field 'etCode'", EditText.class);
    target.txtGetCode = Utils.findRequiredViewAsType(source, R.id.txtGetCode, "field 'txtGetCode'", TextView.class);
    target.txtBindCellPhone = Utils.findRequiredViewAsType(source, R.id.txtBindCellPhone, "field 'txtBindCellPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    BindCellPhoneActivity target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.etCellPhone = null;
    target.etCode = null;
    target.txtGetCode = null;
    target.txtBindCellPhone = null;
  }
}
