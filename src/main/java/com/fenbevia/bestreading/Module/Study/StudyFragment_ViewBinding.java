/*
 * Connects a StudyFragment's view fields to the views in its inflated layout and later releases
 * them. The constructor looks up each field by id in source and casts it to the declared type.
 * ButterKnife's Utils throws an exception naming the field when a required view is missing or of
 * the wrong type. unbind may be called only once, once the views are no longer needed.
 */
package com.fenbevia.bestreading.Module.Study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  /**
   * source must be the root of a layout that contains every one of these ids, including layHeader.
   */
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    target.llzhibo = Utils.findRequiredViewAsType(source, R.id.llzhibo, "field 'llzhibo'", LinearLayout.class);
    target.llcourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llcourse'", LinearLayout.class);
    target.txtSchoolClassCourseTitle = Utils.findRequiredViewAsType(source, R.id.txtclasscoursetitle, "field 'txtSchoolClassCourseTitle'", TextView.class);
    target.txtCourseName = Utils.findRequiredViewAsType(source, R.id.txtcoursename, "field 'txtCourseName'", TextView.class);
    target.imgCourseLogo = Utils.findRequiredViewAsType(source, R.id.imgcourselogo, "field 'imgCourseLogo'", ImageView.class);
    target.txtCourseLesson = Utils.findRequiredViewAsType(source, R.id.txtcourselesson, "field 'txtCourseLesson'", TextView.class);
    target.txtCourseDate = Utils.findRequiredViewAsType(source, R.id.txtcoursedate, "field 'txtCourseDate'", TextView.class);
    target.llgamestitle = Utils.findRequiredViewAsType(source, R.id.llgamestitle, "field 'llgamestitle'", LinearLayout.class);
    target.txtreflash = Utils.findRequiredViewAsType(source, R.id.txtReflash, "field 'txtreflash'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    // headView is bound as a plain View, with no cast.
    target.headView = Utils.findRequiredView(source, R.id.layHeader, "field 'headView'");
  }

  @Override
  public void unbind() {
    StudyFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer references the fragment.
    // Nulling each field lets the old views be garbage-collected while the fragment object lives
    // on.
    this.target = null;

    target.llzhibo = null;
    target.llcourse = null;
    target.txtSchoolClassCourseTitle = null;
    target.txtCourseName = null;
    target.imgCourseLogo = null;
    target.txtCourseLesson = null;
    target.txtCourseDate = null;
    target.llgamestitle = null;
    target.txtreflash = null;
    target.mListView = null;
    target.headView = null;
  }
}
