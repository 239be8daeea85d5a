/*
 * Connects the views of the dictionary panel in a BookSentenceActivity layout to that activity's
 * fields through ButterKnife, and clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches whatever root
 * view it is given. Unbind may be called only once per binding, because a second call throws.
 */
package com.fenbevia.bestreading.Module.Study.Book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class BookSentenceActivity_ViewBinding implements Unbinder {
    private BookSentenceActivity target;

    public BookSentenceActivity_ViewBinding(BookSentenceActivity target) {
        // Views are found under the whole window, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BookSentenceActivity_ViewBinding(BookSentenceActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has another type, and the
        // quoted field name appears in the error message.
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
        BookSentenceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target marks this binding as spent, so a repeated unbind fails the check above.
        this.target = null;

        // After these resets the activity no longer refers to any of the bound views.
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
