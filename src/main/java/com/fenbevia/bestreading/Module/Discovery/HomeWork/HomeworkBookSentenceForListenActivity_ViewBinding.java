package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

/**
 * Butter Knife binding that assigns the listen activity's two @BindView fields from its layout;
 * unbind clears them again. (Written in this work: the first commit has the activity but not its
 * generated binding.)
 */
public class HomeworkBookSentenceForListenActivity_ViewBinding implements Unbinder {
  private HomeworkBookSentenceForListenActivity target;

  public HomeworkBookSentenceForListenActivity_ViewBinding(
      HomeworkBookSentenceForListenActivity target) {
    // Uses the window's decor view as the root, so it needs to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkBookSentenceForListenActivity_ViewBinding(
      HomeworkBookSentenceForListenActivity target, View source) {
    this.target = target;

    target.pbLoadingProgress = Utils.findRequiredViewAsType(source, R.id.ppLoadingProgress, "field 'pbLoadingProgress'", ProgressBar.class);
    target.imgAniRedberry = Utils.findRequiredViewAsType(source, R.id.imgAniRedberry, "field 'imgAniRedberry'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeworkBookSentenceForListenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoadingProgress = null;
    target.imgAniRedberry = null;
  }
}
