/*
 * Assigns BookMainActivity's five ButterKnife fields (back icon, three mode tabs and the
 * difficulty toggle) by looking up their ids under a root view, and nulls them on unbind. The
 * one-argument constructor takes the window's decor view as root, so setContentView must already
 * have run.
 */
package com.fenbevia.bestreading.Module.Study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class BookMainActivity_ViewBinding implements Unbinder {
    private BookMainActivity target;

    public BookMainActivity_ViewBinding(BookMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookMainActivity_ViewBinding(BookMainActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view is not of the
        // expected type.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtListen = Utils.findRequiredViewAsType(source, R.id.txtListen, "field 'txtListen'", TextView.class);
        target.txtPratice = Utils.findRequiredViewAsType(source, R.id.txtPratice, "field 'txtPratice'", TextView.class);
        target.txtRead = Utils.findRequiredViewAsType(source, R.id.txtRead, "field 'txtRead'", TextView.class);
        target.imgEasyDifficult = Utils.findRequiredViewAsType(source, R.id.img_easy_difficult, "field 'imgEasyDifficult'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookMainActivity target = this.target;
        // unbind clears target on its first call, so calling it again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here; a field added there needs a matching
        // line here.
        target.imgBack = null;
        target.txtListen = null;
        target.txtPratice = null;
        target.txtRead = null;
        target.imgEasyDifficult = null;
    }
}
