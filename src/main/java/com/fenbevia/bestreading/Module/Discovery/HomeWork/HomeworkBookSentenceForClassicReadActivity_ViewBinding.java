/*
 * Binds ten views of HomeworkBookSentenceForClassicReadActivity (a message container, a hide
 * region, several text views, US and UK containers with their text views, and a progress bar) and
 * releases them on unbind. Both constructors end up in the two-argument form. The one-argument
 * form searches the activity window's decor view, so the content view must already be in place.
 * Each lookup fails at once when an id is missing or its view has another class, so the layout
 * must hold every one of these ids with matching classes.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class HomeworkBookSentenceForClassicReadActivity_ViewBinding implements Unbinder {
  private HomeworkBookSentenceForClassicReadActivity target;

  public HomeworkBookSentenceForClassicReadActivity_ViewBinding(
      HomeworkBookSentenceForClassicReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkBookSentenceForClassicReadActivity_ViewBinding(
      HomeworkBookSentenceForClassicReadActivity target, View source) {
    this.target = target;

    // Lookups run in this order; the first missing id ends the constructor with an exception,
    // leaving the later fields unset while target is already stored.
    target.LL_DictionaryMessage = Utils.findRequiredViewAsType(source, R.id.LL_DictionaryMessage, "field 'LL_DictionaryMessage'", LinearLayout.class);
    target.RL_HideMessage = Utils.findRequiredViewAsType(source, R.id.RL_HideMessage, "field 'RL_HideMessage'", RelativeLayout.class);
    target.tv_DictionaryTXT = Utils.findRequiredViewAsType(source, R.id.tv_DictionaryTXT, "field 'tv_DictionaryTXT'", TextView.class);
    target.tv_Dictionary_CH = Utils.findRequiredViewAsType(source, R.id.tv_Dictionary_CH, "field 'tv_Dictionary_CH'", TextView.class);
    // Each phonetic entry binds its container and its text view as two separate fields, and both
    // ids must exist.
    target.LL_USphonetic = Utils.findRequiredViewAsType(source, R.id.LL_USphonetic, "field 'LL_USphonetic'", LinearLayout.class);
    target.tv_USphonetic = Utils.findRequiredViewAsType(source, R.id.tv_USphonetic, "field 'tv_USphonetic'", TextView.class);
    target.LL_UKphonetic = Utils.findRequiredViewAsType(source, R.id.LL_UKphonetic, "field 'LL_UKphonetic'", LinearLayout.class);
    target.tv_UKphonetic = Utils.findRequiredViewAsType(source, R.id.tv_UKphonetic, "field 'tv_UKphonetic'", TextView.class);
    target.tv_basic = Utils.findRequiredViewAsType(source, R.id.tv_basic, "field 'tv_basic'", TextView.class);
    target.ppLoadingProgress = Utils.findRequiredViewAsType(source, R.id.ppLoadingProgress, "field 'ppLoadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeworkBookSentenceForClassicReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on this binder no longer refers to the activity, and any later unbind call throws.
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there needs a matching
    // line here.
    target.LL_DictionaryMessage = null;
    target.RL_HideMessage = null;
    target.tv_DictionaryTXT = null;
    target.tv_Dictionary_CH = null;
    target.LL_USphonetic = null;
    target.tv_USphonetic = null;
    target.LL_UKphonetic = null;
    target.tv_UKphonetic = null;
    target.tv_basic = null;
    target.ppLoadingProgress = null;
  }
}
