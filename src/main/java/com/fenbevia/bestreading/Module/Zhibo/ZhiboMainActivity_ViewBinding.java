/*
 * Finds the TextureView with id tvteacher under a root view and stores it in the activity's
 * tvteacher field, then clears that field again on unbind.
 */
package com.fenbevia.bestreading.Module.Zhibo;

import android.view.TextureView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class ZhiboMainActivity_ViewBinding implements Unbinder {
    private ZhiboMainActivity target;

    public ZhiboMainActivity_ViewBinding(ZhiboMainActivity target) {
        // The window's decor view is the root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ZhiboMainActivity_ViewBinding(ZhiboMainActivity target, View source) {
        this.target = target;

        target.tvteacher = Utils.findRequiredViewAsType(source, R.id.tvteacher, "field 'tvteacher'", TextureView.class);
    }

    @Override
    public void unbind() {
        ZhiboMainActivity target = this.target;
        // A second unbind throws, since the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvteacher = null;
    }
}
