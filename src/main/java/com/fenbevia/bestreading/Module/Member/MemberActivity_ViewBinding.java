/*
 * Fills MemberActivity's paged audio list and progress bar fields from the views under a root
 * view, the decor view by default. unbind clears them, and a second unbind throws.
 */
package com.fenbevia.bestreading.Module.Member;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.ListViewForPage;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // The layout id is spelled lvmembaraudio, unlike the field; the quoted text only names the
    // field in the error raised when the view is missing.
    target.lvMemberAudio = Utils.findRequiredViewAsType(source, R.id.lvmembaraudio, "field 'lvMemberAudio'", ListViewForPage.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMemberAudio = null;
    target.pbProgress = null;
  }
}
