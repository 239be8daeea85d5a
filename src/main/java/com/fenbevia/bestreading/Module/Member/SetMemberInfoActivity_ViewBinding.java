/*
 * Fills each @BindView field of SetMemberInfoActivity from a view tree and clears the fields again
 * on unbind. The one-argument constructor uses the activity window's decor view as the root.
 * findRequiredViewAsType looks each id up under that root and checks that it has the expected
 * type, using the field name in its error message. unbind clears the target reference before
 * nulling the fields, so a second call fails instead of running twice.
 */
package com.fenbevia.bestreading.Module.Member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.CircleImageView;

public class SetMemberInfoActivity_ViewBinding implements Unbinder {
  private SetMemberInfoActivity target;

  public SetMemberInfoActivity_ViewBinding(SetMemberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetMemberInfoActivity_ViewBinding(SetMemberInfoActivity target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.iv_Ima = Utils.findRequiredViewAsType(source, R.id.iv_Ima, "field 'iv_Ima'", CircleImageView.class);
    target.tv_UserName = Utils.findRequiredViewAsType(source, R.id.tv_UserName, "field 'tv_UserName'", TextView.class);
    target.LL_UpUserIma = Utils.findRequiredViewAsType(source, R.id.LL_UpUserIma, "field 'LL_UpUserIma'", LinearLayout.class);
    target.LL_UpNikeName = Utils.findRequiredViewAsType(source, R.id.LL_UpNikeName, "field 'LL_UpNikeName'", LinearLayout.class);
    target.LL_UpPassWord = Utils.findRequiredViewAsType(source, R.id.LL_UpPassWord, "field 'LL_UpPassWord'", LinearLayout.class);
    target.btn_Dissolve = Utils.findRequiredViewAsType(source, R.id.btn_Dissolve, "field 'btn_Dissolve'", Button.class);
    target.LL_SetAlias = Utils.findRequiredViewAsType(source, R.id.LL_SetAlias, "field 'LL_SetAlias'", LinearLayout.class);
    target.tv_Alias = Utils.findRequiredViewAsType(source, R.id.tv_Alias, "field 'tv_Alias'", TextView.class);
  }

  @Override
  public void unbind() {
    SetMemberInfoActivity target = this.target;
    // A null target means unbind already ran; the exception marks that repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the bindings are
    // cleared.
    target.img_back = null;
    target.iv_Ima = null;
    target.tv_UserName = null;
    target.LL_UpUserIma = null;
    target.LL_UpNikeName = null;
    target.LL_UpPassWord = null;
    target.btn_Dissolve = null;
    target.LL_SetAlias = null;
    target.tv_Alias = null;
  }
}
