/*
 * Connects DiscoveryFragment's four view fields to views in an inflated layout and later detaches
 * them. The constructor looks up each id under source and casts it, failing if a view is missing
 * or of the wrong type. unbind nulls the same fields and works only once.
 */
package com.fenbevia.bestreading.Module.Discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view's
    // type differs.
    target.LL_HomeWork = Utils.findRequiredViewAsType(source, R.id.LL_HomeWork, "field 'LL_HomeWork'", LinearLayout.class);
    target.schoollogoImageView = Utils.findRequiredViewAsType(source, R.id.img_schoollogo, "field 'schoollogoImageView'", ImageView.class);
    target.llaudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llaudio'", LinearLayout.class);
    target.llrank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'llrank'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LL_HomeWork = null;
    target.schoollogoImageView = null;
    target.llaudio = null;
    target.llrank = null;
  }
}
