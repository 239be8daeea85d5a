/*
 * Binds the three annotated view fields of the submission row holder, which are the video box, the
 * video thumbnail and the honour image, and clears them again on unbind. The holder looks up its
 * other views itself. A second unbind throws IllegalStateException because the stored target is
 * already null.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class HomeworkShowAdapter$ShowViewHolder_ViewBinding implements Unbinder {
  private HomeworkShowAdapter.ShowViewHolder target;

  public HomeworkShowAdapter$ShowViewHolder_ViewBinding(HomeworkShowAdapter.ShowViewHolder target,
      View source) {
    this.target = target;

    target.RL_Viedo = Utils.findRequiredViewAsType(source, R.id.RL_Viedo, "field 'RL_Viedo'", RelativeLayout.class);
    target.iv_Viedo = Utils.findRequiredViewAsType(source, R.id.iv_Viedo, "field 'iv_Viedo'", ImageView.class);
    target.iv_Honour = Utils.findRequiredViewAsType(source, R.id.iv_Honour, "field 'iv_Honour'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeworkShowAdapter.ShowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RL_Viedo = null;
    target.iv_Viedo = null;
    target.iv_Honour = null;
  }
}
