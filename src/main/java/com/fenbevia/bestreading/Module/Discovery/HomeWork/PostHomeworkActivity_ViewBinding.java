/*
 * ButterKnife view binding for PostHomeworkActivity: the constructor looks up twenty views by
 * resource ID in the given root and assigns each to the matching activity field, and unbind sets
 * those fields back to null. The layout must already be in place when binding, since every lookup
 * is required.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

public class PostHomeworkActivity_ViewBinding implements Unbinder {
  private PostHomeworkActivity target;

  @UiThread
  public PostHomeworkActivity_ViewBinding(PostHomeworkActivity target) {
    // The one-argument form searches the whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostHomeworkActivity_ViewBinding(PostHomeworkActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout or the view is not of the stated
    // class; the quoted field name only feeds that error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.et_Content = Utils.findRequiredViewAsType(source, R.id.et_Content, "field 'et_Content'", EditText.class);
    target.RL_Viedo = Utils.findRequiredViewAsType(source, R.id.RL_Viedo, "field 'RL_Viedo'", RelativeLayout.class);
    target.RL_ViedoMenu = Utils.findRequiredViewAsType(source, R.id.RL_ViedoMenu, "field 'RL_ViedoMenu'", RelativeLayout.class);
    target.iv_ViedoMenu = Utils.findRequiredViewAsType(source, R.id.iv_ViedoMenu, "field 'iv_ViedoMenu'", ImageView.class);
    target.tv_hasViedo = Utils.findRequiredViewAsType(source, R.id.tv_hasViedo, "field 'tv_hasViedo'", TextView.class);
    target.RL_Ima = Utils.findRequiredViewAsType(source, R.id.RL_Ima, "field 'RL_Ima'", RelativeLayout.class);
    target.RL_ImaMenu = Utils.findRequiredViewAsType(source, R.id.RL_ImaMenu, "field 'RL_ImaMenu'", RelativeLayout.class);
    target.iv_ImaMenu = Utils.findRequiredViewAsType(source, R.id.iv_ImaMenu, "field 'iv_ImaMenu'", ImageView.class);
    target.tv_hasIma = Utils.findRequiredViewAsType(source, R.id.tv_hasIma, "field 'tv_hasIma'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.RL_Audio = Utils.findRequiredViewAsType(source, R.id.RL_Audio, "field 'RL_Audio'", RelativeLayout.class);
    target.RL_AudioMenu = Utils.findRequiredViewAsType(source, R.id.RL_AudioMenu, "field 'RL_AudioMenu'", RelativeLayout.class);
    target.iv_AudioMenu = Utils.findRequiredViewAsType(source, R.id.iv_AudioMenu, "field 'iv_AudioMenu'", ImageView.class);
    target.tv_hasAudio = Utils.findRequiredViewAsType(source, R.id.tv_hasAudio, "field 'tv_hasAudio'", TextView.class);
    target.iv_Audio = Utils.findRequiredViewAsType(source, R.id.iv_Audio, "field 'iv_Audio'", ImageView.class);
    target.iv_AudioBackGround = Utils.findRequiredViewAsType(source, R.id.iv_AudioBackGround, "field 'iv_AudioBackGround'", ImageView.class);
    target.tv_Audio = Utils.findRequiredViewAsType(source, R.id.tv_Audio, "field 'tv_Audio'", TextView.class);
    target.btn_Again = Utils.findRequiredViewAsType(source, R.id.btn_Again, "field 'btn_Again'", Button.class);
    target.tv_Post = Utils.findRequiredViewAsType(source, R.id.tv_Post, "field 'tv_Post'", TextView.class);
  }

  @Override
  public void unbind() {
    PostHomeworkActivity target = this.target;
    // Throws on a repeated call, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added to one list needs
    // adding to the other.
    target.mTopBar = null;
    target.et_Content = null;
    target.RL_Viedo = null;
    target.RL_ViedoMenu = null;
    target.iv_ViedoMenu = null;
    target.tv_hasViedo = null;
    target.RL_Ima = null;
    target.RL_ImaMenu = null;
    target.iv_ImaMenu = null;
    target.tv_hasIma = null;
    target.mViewPager = null;
    target.RL_Audio = null;
    target.RL_AudioMenu = null;
    target.iv_AudioMenu = null;
    target.tv_hasAudio = null;
    target.iv_Audio = null;
    target.iv_AudioBackGround = null;
    target.tv_Audio = null;
    target.btn_Again = null;
    target.tv_Post = null;
  }
}
