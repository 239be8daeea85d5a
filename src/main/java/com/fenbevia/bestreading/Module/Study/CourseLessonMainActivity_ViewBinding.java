/*
 * Connects the four title and course text fields of CourseLessonMainActivity to views found by id,
 * and nulls them again on unbind. Each lookup throws if its id is missing or is not a TextView.
 */
package com.fenbevia.bestreading.Module.Study;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class CourseLessonMainActivity_ViewBinding implements Unbinder {
  private CourseLessonMainActivity target;

  /**
   * Uses the window's decor view as the search root, so every id anywhere in the activity's
   * content can be found.
   */
  public CourseLessonMainActivity_ViewBinding(CourseLessonMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseLessonMainActivity_ViewBinding(CourseLessonMainActivity target, View source) {
    this.target = target;

    target.txttitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txttitle'", TextView.class);
    target.txtcoursename = Utils.findRequiredViewAsType(source, R.id.txt_coursename, "field 'txtcoursename'", TextView.class);
    target.txtcourselesson = Utils.findRequiredViewAsType(source, R.id.txt_courselevel, "field 'txtcourselesson'", TextView.class);
    target.txtcoursedate = Utils.findRequiredViewAsType(source, R.id.txt_coursedate, "field 'txtcoursedate'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseLessonMainActivity target = this.target;
    // Reached on a second unbind, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txttitle = null;
    target.txtcoursename = null;
    target.txtcourselesson = null;
    target.txtcoursedate = null;
  }
}
