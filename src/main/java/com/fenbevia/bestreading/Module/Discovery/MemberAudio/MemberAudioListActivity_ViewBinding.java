/*
 * Fills the activity's three bound view fields by id and clears them on unbind. The one-argument
 * constructor searches the window's decor view; the other searches the given root.
 */
package com.fenbevia.bestreading.Module.Discovery.MemberAudio;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.ListViewForPage;
import com.fenbevia.bestreading.Widget.TopBar;

public class MemberAudioListActivity_ViewBinding implements Unbinder {
  private MemberAudioListActivity target;

  public MemberAudioListActivity_ViewBinding(MemberAudioListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberAudioListActivity_ViewBinding(MemberAudioListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the field text is used in the
    // message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.lvMemberAudio = Utils.findRequiredViewAsType(source, R.id.lvmembaraudio, "field 'lvMemberAudio'", ListViewForPage.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MemberAudioListActivity target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.lvMemberAudio = null;
    target.pbProgress = null;
  }
}
