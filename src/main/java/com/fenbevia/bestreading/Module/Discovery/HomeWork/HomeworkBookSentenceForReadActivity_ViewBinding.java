/*
 * ButterKnife view binding for HomeworkBookSentenceForReadActivity. The constructor finds each
 * bound field's view by id inside a source view and assigns it to the activity; unbind sets the
 * same fields to null. Binding has to run after the activity's layout is set, because each lookup
 * needs its view to exist.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class HomeworkBookSentenceForReadActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null on unbind, which makes a second unbind fail.
   */
  private HomeworkBookSentenceForReadActivity target;

  public HomeworkBookSentenceForReadActivity_ViewBinding(
      HomeworkBookSentenceForReadActivity target) {
    // Uses the window's decor view as the source, so every view of the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkBookSentenceForReadActivity_ViewBinding(HomeworkBookSentenceForReadActivity target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, and the message
    // names the field.
    target.imgback = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgback'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_pass, "field 'progressBar'", ProgressBar.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    target.ppLoadingProgress = Utils.findRequiredViewAsType(source, R.id.ppLoadingProgress, "field 'ppLoadingProgress'", ProgressBar.class);
    target.lvSentence = Utils.findRequiredViewAsType(source, R.id.lvDetail, "field 'lvSentence'", ListView.class);
    target.LL_DictionaryMessage = Utils.findRequiredViewAsType(source, R.id.LL_DictionaryMessage, "field 'LL_DictionaryMessage'", LinearLayout.class);
    target.RL_HideMessage = Utils.findRequiredViewAsType(source, R.id.RL_HideMessage, "field 'RL_HideMessage'", RelativeLayout.class);
    target.tv_DictionaryTXT = Utils.findRequiredViewAsType(source, R.id.tv_DictionaryTXT, "field 'tv_DictionaryTXT'", TextView.class);
    target.tv_Dictionary_CH = Utils.findRequiredViewAsType(source, R.id.tv_Dictionary_CH, "field 'tv_Dictionary_CH'", TextView.class);
    target.LL_USphonetic = Utils.findRequiredViewAsType(source, R.id.LL_USphonetic, "field 'LL_USphonetic'", LinearLayout.class);
    target.tv_USphonetic = Utils.findRequiredViewAsType(source, R.id.tv_USphonetic, "field 'tv_USphonetic'", TextView.class);
    target.LL_UKphonetic = Utils.findRequiredViewAsType(source, R.id.LL_UKphonetic, "field 'LL_UKphonetic'", LinearLayout.class);
    target.tv_UKphonetic = Utils.findRequiredViewAsType(source, R.id.tv_UKphonetic, "field 'tv_UKphonetic'", TextView.class);
    target.tv_basic = Utils.findRequiredViewAsType(source, R.id.tv_basic, "field 'tv_basic'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkBookSentenceForReadActivity target = this.target;
    // Throws IllegalStateException on a second call, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgback = null;
    target.imgMore = null;
    target.progressBar = null;
    target.txtProgress = null;
    target.ppLoadingProgress = null;
    target.lvSentence = null;
    target.LL_DictionaryMessage = null;
    target.RL_HideMessage = null;
    target.tv_DictionaryTXT = null;
    target.tv_Dictionary_CH = null;
    target.LL_USphonetic = null;
    target.tv_USphonetic = null;
    target.LL_UKphonetic = null;
    target.tv_UKphonetic = null;
    target.tv_basic = null;
  }
}
