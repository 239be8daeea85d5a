/*
 * Connects AddTopicActivity's annotated view fields to the views of its layout, and clears them
 * again later. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor searches any given view and assigns each field by id. unbind nulls
 * every field that was set and forgets the target, so it can run only once for each binding.
 */
package com.fenbevia.bestreading.Module.Member.Topic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class AddTopicActivity_ViewBinding implements Unbinder {
  private AddTopicActivity target;

  public AddTopicActivity_ViewBinding(AddTopicActivity target) {
    // The decor view is the root of the activity's whole window, so every view in the layout set
    // by setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public AddTopicActivity_ViewBinding(AddTopicActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type; the activity's picture array is not set here.
    target.iv_Break = Utils.findRequiredViewAsType(source, R.id.iv_Break, "field 'iv_Break'", ImageView.class);
    target.tv_OK = Utils.findRequiredViewAsType(source, R.id.tv_OK, "field 'tv_OK'", TextView.class);
    target.ET_Title = Utils.findRequiredViewAsType(source, R.id.ET_Title, "field 'ET_Title'", EditText.class);
    target.ET_Content = Utils.findRequiredViewAsType(source, R.id.ET_Content, "field 'ET_Content'", EditText.class);
    target.RL_Ima = Utils.findRequiredViewAsType(source, R.id.RL_Ima, "field 'RL_Ima'", RelativeLayout.class);
    target.RL_Audio = Utils.findRequiredViewAsType(source, R.id.RL_Audio, "field 'RL_Audio'", RelativeLayout.class);
    target.LL_Ima = Utils.findRequiredViewAsType(source, R.id.LL_Ima, "field 'LL_Ima'", LinearLayout.class);
    target.iv_hasAudio = Utils.findRequiredViewAsType(source, R.id.iv_hasAudio, "field 'iv_hasAudio'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddTopicActivity target = this.target;
    // A second call to unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field assigned in the constructor, so the activity no longer holds the views
    // through this binding.
    target.iv_Break = null;
    target.tv_OK = null;
    target.ET_Title = null;
    target.ET_Content = null;
    target.RL_Ima = null;
    target.RL_Audio = null;
    target.LL_Ima = null;
    target.iv_hasAudio = null;
  }
}
