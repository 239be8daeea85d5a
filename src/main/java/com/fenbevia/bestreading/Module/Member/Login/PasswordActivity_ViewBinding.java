/*
 * Binds the four @BindView fields of PasswordActivity to views from its window and clears them
 * again on unbind. The one-argument constructor uses the decor view as the source, and each lookup
 * fails if a view is missing or has the wrong type.
 */
package com.fenbevia.bestreading.Module.Member.Login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
    this.target = target;

    target.LL_Content = Utils.findRequiredViewAsType(source, R.id.LL_Content, "field 'LL_Content'", LinearLayout.class);
    target.RL_Close = Utils.findRequiredViewAsType(source, R.id.RL_Close, "field 'RL_Close'", RelativeLayout.class);
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.btn_OK = Utils.findRequiredViewAsType(source, R.id.btn_OK, "field 'btn_OK'", Button.class);
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four bound fields are cleared; the cell grids filled by findViewById are left as
    // they are.
    target.LL_Content = null;
    target.RL_Close = null;
    target.tv_Title = null;
    target.btn_OK = null;
  }
}
