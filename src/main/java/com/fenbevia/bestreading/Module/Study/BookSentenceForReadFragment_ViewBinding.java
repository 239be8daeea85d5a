/*
 * Connects the fragment's view fields to views found by id under a given root view, and later
 * releases them. The constructor looks up each id with ButterKnife's findRequiredViewAsType and
 * assigns the result straight into the fragment's fields. That call throws if a view is absent or
 * not of the requested class, so binding is all or nothing. unbind nulls the same fields so the
 * fragment no longer holds the view tree. Binding must happen first, and unbind works only once.
 */
package com.fenbevia.bestreading.Module.Study;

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
import com.fenbevia.bestreading.Widget.CircleImageView;

public class BookSentenceForReadFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is non-null from construction until the first unbind.
   */
  private BookSentenceForReadFragment target;

  public BookSentenceForReadFragment_ViewBinding(BookSentenceForReadFragment target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is missing or has
    // the wrong class.
    target.imgRecorder = Utils.findRequiredViewAsType(source, R.id.img_recorder, "field 'imgRecorder'", ImageView.class);
    // These two views must be CircleImageView instances in the layout, not plain ImageViews, or
    // the cast check fails.
    target.imgReader = Utils.findRequiredViewAsType(source, R.id.img_reader, "field 'imgReader'", CircleImageView.class);
    target.imgReaderBackground = Utils.findRequiredViewAsType(source, R.id.img_reader_background, "field 'imgReaderBackground'", CircleImageView.class);
    target.imgAniRedberry = Utils.findRequiredViewAsType(source, R.id.imgAniRedberry, "field 'imgAniRedberry'", ImageView.class);
    target.ppLoadingProgress = Utils.findRequiredViewAsType(source, R.id.ppLoadingProgress, "field 'ppLoadingProgress'", ProgressBar.class);
    // The field lvSentence is filled from the layout id lvDetail, so renaming either one must keep
    // this pairing.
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
    BookSentenceForReadFragment target = this.target;
    // A second unbind call ends up here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call sees the cleared state.
    this.target = null;

    target.imgRecorder = null;
    target.imgReader = null;
    target.imgReaderBackground = null;
    target.imgAniRedberry = null;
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
