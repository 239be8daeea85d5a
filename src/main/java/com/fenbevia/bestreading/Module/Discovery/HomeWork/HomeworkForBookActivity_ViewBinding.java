/*
 * Does the same view lookup and clearing for HomeworkForBookActivity, filling eight fields from
 * ids in a root view, which is the window's decor view when only the activity is given. Each
 * lookup fails if the id is missing or the view has another type.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

public class HomeworkForBookActivity_ViewBinding implements Unbinder {
  private HomeworkForBookActivity target;

  public HomeworkForBookActivity_ViewBinding(HomeworkForBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkForBookActivity_ViewBinding(HomeworkForBookActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.lvHomework = Utils.findRequiredViewAsType(source, R.id.lvHomework, "field 'lvHomework'", ListView.class);
    target.txtDoListen = Utils.findRequiredViewAsType(source, R.id.txtDoListen, "field 'txtDoListen'", TextView.class);
    target.txtDoRead = Utils.findRequiredViewAsType(source, R.id.txtDoRead, "field 'txtDoRead'", TextView.class);
    target.txtListen = Utils.findRequiredViewAsType(source, R.id.txtListen, "field 'txtListen'", TextView.class);
    target.txtRead = Utils.findRequiredViewAsType(source, R.id.txtRead, "field 'txtRead'", TextView.class);
    // The progress bar and text ids contain underscores while the fields do not; the id names are
    // what the layout must define.
    target.pbdownloadbookprogress = Utils.findRequiredViewAsType(source, R.id.pb_downloadbookprogress, "field 'pbdownloadbookprogress'", ProgressBar.class);
    target.txtdownloadbookprogress = Utils.findRequiredViewAsType(source, R.id.txt_downloadbookprogress, "field 'txtdownloadbookprogress'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkForBookActivity target = this.target;
    // Same guard: target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all eight fields drops the activity's references to its views.
    target.mTopBar = null;
    target.lvHomework = null;
    target.txtDoListen = null;
    target.txtDoRead = null;
    target.txtListen = null;
    target.txtRead = null;
    target.pbdownloadbookprogress = null;
    target.txtdownloadbookprogress = null;
  }
}
