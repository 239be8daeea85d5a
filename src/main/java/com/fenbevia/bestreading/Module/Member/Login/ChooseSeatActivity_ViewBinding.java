/*
 * ButterKnife view binding for ChooseSeatActivity. It follows the same pattern: four views are
 * looked up by id and assigned into the activity's fields, and unbind clears them once.
 */
package com.fenbevia.bestreading.Module.Member.Login;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class ChooseSeatActivity_ViewBinding implements Unbinder {
    private ChooseSeatActivity target;

    public ChooseSeatActivity_ViewBinding(ChooseSeatActivity target) {
        // Binds against the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseSeatActivity_ViewBinding(ChooseSeatActivity target, View source) {
        this.target = target;
        // Fails if the view is missing or of another type, naming the field in the error.
        target.RL_Title = Utils.findRequiredViewAsType(source, R.id.RL_Title, "field 'RL_Title'", RelativeLayout.class);
        target.iv_Break = Utils.findRequiredViewAsType(source, R.id.iv_Break, "field 'iv_Break'", ImageView.class);
        target.iv_Top = Utils.findRequiredViewAsType(source, R.id.iv_Top, "field 'iv_Top'", ImageView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    }

    @Override
    public void unbind() {
        ChooseSeatActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RL_Title = null;
        target.iv_Break = null;
        target.iv_Top = null;
        target.mGridView = null;
    }
}
