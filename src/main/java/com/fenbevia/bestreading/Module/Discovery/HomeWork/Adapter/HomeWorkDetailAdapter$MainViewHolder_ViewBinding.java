/*
 * Connects a submission row's holder to its layout. The constructor finds the video container, the
 * video thumbnail and the score image by id and stores them in the holder, and unbind later clears
 * those same three fields.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class HomeWorkDetailAdapter$MainViewHolder_ViewBinding implements Unbinder {
    private HomeWorkDetailAdapter.MainViewHolder target;

    public HomeWorkDetailAdapter$MainViewHolder_ViewBinding(HomeWorkDetailAdapter.MainViewHolder target, View source) {
        this.target = target;

        target.RL_Viedo = Utils.findRequiredViewAsType(source, R.id.RL_Viedo, "field 'RL_Viedo'", RelativeLayout.class);
        target.iv_Viedo = Utils.findRequiredViewAsType(source, R.id.iv_Viedo, "field 'iv_Viedo'", ImageView.class);
        target.iv_Honour = Utils.findRequiredViewAsType(source, R.id.iv_Honour, "field 'iv_Honour'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWorkDetailAdapter.MainViewHolder target = this.target;
        // A second unbind on the same object throws, because the first call already cleared the
        // target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RL_Viedo = null;
        target.iv_Viedo = null;
        target.iv_Honour = null;
    }
}
