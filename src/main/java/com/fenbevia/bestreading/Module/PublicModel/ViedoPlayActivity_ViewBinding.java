/*
 * Binds the activity's single VideoView by id from a root view, defaulting to the window decor
 * view, and clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.fenbevia.bestreading.Module.PublicModel;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class ViedoPlayActivity_ViewBinding implements Unbinder {
  private ViedoPlayActivity target;

  public ViedoPlayActivity_ViewBinding(ViedoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViedoPlayActivity_ViewBinding(ViedoPlayActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a VideoView.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    ViedoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
