/*
 * Binds three views of MemberFragment by id under the view passed in and nulls them on unbind.
 * Unlike the activity bindings, there is no constructor that finds the root itself, so the caller
 * must pass the fragment's inflated view.
 */
package com.fenbevia.bestreading.Module.Member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  /**
   * Each lookup throws if its id is absent from source or has another type, so source must hold
   * all three views.
   */
  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    target.llyinsi = Utils.findRequiredViewAsType(source, R.id.llyinsi, "field 'llyinsi'", LinearLayout.class);
    target.LL_Dictionary_ENCH = Utils.findRequiredViewAsType(source, R.id.LL_Dictionary_ENCH, "field 'LL_Dictionary_ENCH'", LinearLayout.class);
    target.iv_Dictionary_ENCH = Utils.findRequiredViewAsType(source, R.id.iv_Dictionary_ENCH, "field 'iv_Dictionary_ENCH'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyinsi = null;
    target.LL_Dictionary_ENCH = null;
    target.iv_Dictionary_ENCH = null;
  }
}
