/*
 * Finds the audio dialog's close area, two audio images, hint text, confirm row and its two
 * buttons in the given view and assigns them to the dialog's fields; unbind sets them to null
 * again. The one-argument form searches the dialog window's decor view, so the content view must
 * already be set, as initViews does before it binds.
 */
package com.fenbevia.bestreading.Module.Member.Topic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class Topic_AudioDialog_ViewBinding implements Unbinder {
  private Topic_AudioDialog target;

  public Topic_AudioDialog_ViewBinding(Topic_AudioDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public Topic_AudioDialog_ViewBinding(Topic_AudioDialog target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with an exception naming the field.
    target.RL_Close = Utils.findRequiredViewAsType(source, R.id.RL_Close, "field 'RL_Close'", RelativeLayout.class);
    target.iv_Audio1 = Utils.findRequiredViewAsType(source, R.id.iv_Audio1, "field 'iv_Audio1'", ImageView.class);
    target.iv_Audio2 = Utils.findRequiredViewAsType(source, R.id.iv_Audio2, "field 'iv_Audio2'", ImageView.class);
    target.tv_TiShi = Utils.findRequiredViewAsType(source, R.id.tv_TiShi, "field 'tv_TiShi'", TextView.class);
    target.LL_OK = Utils.findRequiredViewAsType(source, R.id.LL_OK, "field 'LL_OK'", LinearLayout.class);
    target.btn_CL = Utils.findRequiredViewAsType(source, R.id.btn_CL, "field 'btn_CL'", Button.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    Topic_AudioDialog target = this.target;
    // Unbinding twice throws, because the second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any dialog code that touches these fields gets null.
    target.RL_Close = null;
    target.iv_Audio1 = null;
    target.iv_Audio2 = null;
    target.tv_TiShi = null;
    target.LL_OK = null;
    target.btn_CL = null;
    target.btn_ok = null;
  }
}
