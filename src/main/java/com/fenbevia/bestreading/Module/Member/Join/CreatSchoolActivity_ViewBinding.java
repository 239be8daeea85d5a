/*
 * Connects CreatSchoolActivity's annotated fields to the views of its layout and clears them
 * again. The one-argument constructor uses the activity window's decor view as the search root, so
 * it must run after setContentView; the two-argument constructor performs the 17 required lookups.
 * Each lookup fails with the quoted field description if its id is absent or the view has a
 * different type. unbind nulls the same fields and works only once.
 */
package com.fenbevia.bestreading.Module.Member.Join;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

public class CreatSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private CreatSchoolActivity target;

  public CreatSchoolActivity_ViewBinding(CreatSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreatSchoolActivity_ViewBinding(CreatSchoolActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.RL_SchoolName = Utils.findRequiredViewAsType(source, R.id.RL_SchoolName, "field 'RL_SchoolName'", RelativeLayout.class);
    // The label fields are looked up under ids that differ from their names: tv_1 under tv_11, and
    // so on up to tv_5 under tv_55.
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_22, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_33, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_44, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_55, "field 'tv_5'", TextView.class);
    target.et_schoolname = Utils.findRequiredViewAsType(source, R.id.et_schoolname, "field 'et_schoolname'", EditText.class);
    target.RL_Address = Utils.findRequiredViewAsType(source, R.id.RL_Address, "field 'RL_Address'", RelativeLayout.class);
    target.et_schooladdress = Utils.findRequiredViewAsType(source, R.id.et_schooladdress, "field 'et_schooladdress'", EditText.class);
    target.RL_SchoolSize = Utils.findRequiredViewAsType(source, R.id.RL_SchoolSize, "field 'RL_SchoolSize'", RelativeLayout.class);
    target.et_schoolsize = Utils.findRequiredViewAsType(source, R.id.et_schoolsize, "field 'et_schoolsize'", EditText.class);
    target.RL_Member = Utils.findRequiredViewAsType(source, R.id.RL_Member, "field 'RL_Member'", RelativeLayout.class);
    target.et_member = Utils.findRequiredViewAsType(source, R.id.et_member, "field 'et_member'", EditText.class);
    target.RL_PhoneNumber = Utils.findRequiredViewAsType(source, R.id.RL_PhoneNumber, "field 'RL_PhoneNumber'", RelativeLayout.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", EditText.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    CreatSchoolActivity target = this.target;
    // Calling unbind a second time throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTopBar = null;
    target.RL_SchoolName = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.et_schoolname = null;
    target.RL_Address = null;
    target.et_schooladdress = null;
    target.RL_SchoolSize = null;
    target.et_schoolsize = null;
    target.RL_Member = null;
    target.et_member = null;
    target.RL_PhoneNumber = null;
    target.et_phonenumber = null;
    target.tv_ok = null;
  }
}
