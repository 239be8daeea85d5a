/*
 * Binds the activity's dictionary panel and phonetic views from a root view into its fields, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root. The two-argument constructor looks up each required id and casts it to the field's type.
 * unbind nulls every field once, and a second call throws.
 */
package com.fenbevia.bestreading.Module.Study.Book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class BookSentenceClassicActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; a null value here is the only record that the bindings are already
   * cleared.
   */
  private BookSentenceClassicActivity target;

  public BookSentenceClassicActivity_ViewBinding(BookSentenceClassicActivity target) {
    // The decor view holds the activity's content only after the layout is set, so this
    // constructor must run after setContentView or the lookups below cannot find their views.
    this(target, target.getWindow().getDecorView());
  }

  public BookSentenceClassicActivity_ViewBinding(BookSentenceClassicActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type, so no field is silently left null.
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
    BookSentenceClassicActivity target = this.target;
    // Clearing target before nulling the fields makes any later unbind call fail fast instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
