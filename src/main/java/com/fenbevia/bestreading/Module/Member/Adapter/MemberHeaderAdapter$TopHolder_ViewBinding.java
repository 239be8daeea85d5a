/*
 * Looks up each header view of a MemberHeaderAdapter.TopHolder in the inflated row and stores it
 * in the matching holder field, then clears those fields again on unbind. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, which fails with the quoted field description when
 * the id is absent or the view has another type, so the row layout must contain all eleven ids
 * with the expected view classes.
 */
package com.fenbevia.bestreading.Module.Member.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.Calendar.CalendarView;

public class MemberHeaderAdapter$TopHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as already
   * cleared.
   */
  private MemberHeaderAdapter.TopHolder target;

  /**
   * source is the row view the holder wraps; the fields are written directly from here, so
   * TopHolder's fields need at least package access.
   */
  public MemberHeaderAdapter$TopHolder_ViewBinding(MemberHeaderAdapter.TopHolder target, View source) {
    this.target = target;

    target.iv_Break = Utils.findRequiredViewAsType(source, R.id.iv_Break, "field 'iv_Break'", ImageView.class);
    target.iv_BG = Utils.findRequiredViewAsType(source, R.id.iv_BG, "field 'iv_BG'", ImageView.class);
    target.iv_Ima = Utils.findRequiredViewAsType(source, R.id.iv_Ima, "field 'iv_Ima'", ImageView.class);
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tv_Name'", TextView.class);
    target.tv_Day = Utils.findRequiredViewAsType(source, R.id.tv_Day, "field 'tv_Day'", TextView.class);
    target.tv_RedBerry = Utils.findRequiredViewAsType(source, R.id.tv_RedBerry, "field 'tv_RedBerry'", TextView.class);
    target.tv_Like = Utils.findRequiredViewAsType(source, R.id.tv_Like, "field 'tv_Like'", TextView.class);
    target.tv_bookCount = Utils.findRequiredViewAsType(source, R.id.tv_bookCount, "field 'tv_bookCount'", TextView.class);
    target.tv_Value = Utils.findRequiredViewAsType(source, R.id.tv_Value, "field 'tv_Value'", TextView.class);
    target.tv_LearnDay = Utils.findRequiredViewAsType(source, R.id.tv_LearnDay, "field 'tv_LearnDay'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    MemberHeaderAdapter.TopHolder target = this.target;
    // A second unbind call fails here instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the holder's references to the row's views.
    target.iv_Break = null;
    target.iv_BG = null;
    target.iv_Ima = null;
    target.tv_Name = null;
    target.tv_Day = null;
    target.tv_RedBerry = null;
    target.tv_Like = null;
    target.tv_bookCount = null;
    target.tv_Value = null;
    target.tv_LearnDay = null;
    target.mCalendarView = null;
  }
}
