/*
 * ButterKnife view binding for HomeworkListActivity: the constructor looks up the top bar and list
 * in the given view, by default the window's decor view, and stores them in the activity's fields;
 * unbind clears them.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

public class HomeworkListActivity_ViewBinding implements Unbinder {
  private HomeworkListActivity target;

  @UiThread
  public HomeworkListActivity_ViewBinding(HomeworkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkListActivity_ViewBinding(HomeworkListActivity target, View source) {
    this.target = target;

    target.tbNav = Utils.findRequiredViewAsType(source, R.id.tbNav, "field 'tbNav'", TopBar.class);
    target.lvHomework = Utils.findRequiredViewAsType(source, R.id.lvHomework, "field 'lvHomework'", ListView.class);
  }

  @Override
  public void unbind() {
    HomeworkListActivity target = this.target;
    // A second unbind call throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbNav = null;
    target.lvHomework = null;
  }
}
