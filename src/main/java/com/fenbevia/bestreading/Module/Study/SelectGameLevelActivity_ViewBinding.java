/*
 * Connects SelectGameLevelActivity's two annotated fields to views in its layout through
 * ButterKnife, and clears them on unbind.
 */
package com.fenbevia.bestreading.Module.Study;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class SelectGameLevelActivity_ViewBinding implements Unbinder {
  private SelectGameLevelActivity target;

  @UiThread
  public SelectGameLevelActivity_ViewBinding(SelectGameLevelActivity target) {
    // With no root view given, it searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGameLevelActivity_ViewBinding(SelectGameLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.lvgamelevel = Utils.findRequiredViewAsType(source, R.id.lvGameLevel, "field 'lvgamelevel'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGameLevelActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.lvgamelevel = null;
  }
}
