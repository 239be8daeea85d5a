/*
 * Assigns HonourActivity's three view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, so the layout must
 * already be set. Unbind works once per binding.
 */
package com.fenbevia.bestreading.Module.Study.Honour;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class HonourActivity_ViewBinding implements Unbinder {
  private HonourActivity target;

  public HonourActivity_ViewBinding(HonourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HonourActivity_ViewBinding(HonourActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.iv_Break = Utils.findRequiredViewAsType(source, R.id.iv_Break, "field 'iv_Break'", ImageView.class);
    target.tv_HonourCount = Utils.findRequiredViewAsType(source, R.id.tv_HonourCount, "field 'tv_HonourCount'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    HonourActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Break = null;
    target.tv_HonourCount = null;
    target.mGridView = null;
  }
}
