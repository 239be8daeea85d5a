/*
 * Binds thirteen view fields of BookSentenceForISEPraticeFragment: the same twelve as the classic
 * fragment's binder plus the txtScore text view. Lookups run under a given root and throw, naming
 * the field, when an id is absent or has the wrong type. unbind clears the target reference first,
 * then nulls every field, so it can succeed only once.
 */
package com.fenbevia.bestreading.Module.Study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class BookSentenceForISEPraticeFragment_ViewBinding implements Unbinder {
    private BookSentenceForISEPraticeFragment target;

    public BookSentenceForISEPraticeFragment_ViewBinding(BookSentenceForISEPraticeFragment target, View source) {
        this.target = target;

        // As in the classic binder, progressBar binds R.id.progress_pass and lvSentence binds
        // R.id.lvDetail, so layout id changes must be mirrored here.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_pass, "field 'progressBar'", ProgressBar.class);
        target.ppLoadingProgress = Utils.findRequiredViewAsType(source, R.id.ppLoadingProgress, "field 'ppLoadingProgress'", ProgressBar.class);
        // txtScore is the one view this binder adds over the classic fragment's binder.
        target.txtScore = Utils.findRequiredViewAsType(source, R.id.txtScore, "field 'txtScore'", TextView.class);
        target.lvSentence = Utils.findRequiredViewAsType(source, R.id.lvDetail, "field 'lvSentence'", ListView.class);
        // From here the lookups bind the dictionary panel: its container, the RL_HideMessage
        // layout, the word texts and the US and UK phonetic rows.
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
        BookSentenceForISEPraticeFragment target = this.target;
        // A second unbind finds target null and throws instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field from the constructor, txtScore included, is nulled; a new binding needs a
        // matching line here.
        target.progressBar = null;
        target.ppLoadingProgress = null;
        target.txtScore = null;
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
