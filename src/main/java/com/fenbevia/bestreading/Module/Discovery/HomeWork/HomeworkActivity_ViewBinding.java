/*
 * Binds HomeworkActivity's top bar and list view to views found by id, and clears them on unbind.
 * The one-argument constructor searches the whole window decor view, so it must run after the
 * activity's content view is set; the two-argument form searches any given root.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

public class HomeworkActivity_ViewBinding implements Unbinder {
  private HomeworkActivity target;

  public HomeworkActivity_ViewBinding(HomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkActivity_ViewBinding(HomeworkActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.lvHomework = Utils.findRequiredViewAsType(source, R.id.lvHomework, "field 'lvHomework'", ListView.class);
  }

  @Override
  public void unbind() {
    HomeworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mTopBar = null;
    target.lvHomework = null;
  }
}
