/*
 * ButterKnife binder that looks up PictureListActivity's four views by id under a root view,
 * assigns them to the activity's fields and nulls them again on unbind. The one-argument
 * constructor uses the window's decor view as root, so the content view must already be set when
 * it runs.
 */
package com.fenbevia.bestreading.Module.PublicModel.PictureList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class PictureListActivity_ViewBinding implements Unbinder {
    private PictureListActivity target;

    public PictureListActivity_ViewBinding(PictureListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PictureListActivity_ViewBinding(PictureListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.iv_Break = Utils.findRequiredViewAsType(source, R.id.iv_Break, "field 'iv_Break'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.tv_Now = Utils.findRequiredViewAsType(source, R.id.tv_Now, "field 'tv_Now'", TextView.class);
        target.tv_All = Utils.findRequiredViewAsType(source, R.id.tv_All, "field 'tv_All'", TextView.class);
    }

    @Override
    public void unbind() {
        PictureListActivity target = this.target;
        // unbind works only once: the first call clears target, so any later call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_Break = null;
        target.mViewPager = null;
        target.tv_Now = null;
        target.tv_All = null;
    }
}
