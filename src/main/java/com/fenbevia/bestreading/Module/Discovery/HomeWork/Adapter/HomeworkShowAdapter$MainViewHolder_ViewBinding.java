/*
 * Binds the header row holder's 25 view fields: the constructor looks up each one in the inflated
 * row by resource id and assigns it, and unbind sets every field back to null. The two calls are a
 * pair on one binding object. Construction fills the holder, and a single later unbind empties it
 * and also drops the binding's own reference to the holder. A second unbind finds that reference
 * already gone and throws, so each binding can be unbound at most once.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class HomeworkShowAdapter$MainViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that was filled, kept so unbind can reach the same fields; it is set to null on
   * unbind and then serves as the marker that unbinding already happened.
   */
  private HomeworkShowAdapter.MainViewHolder target;

  /**
   * Butter Knife's findRequiredViewAsType throws an exception if the id is absent from source or
   * the view there has a different type. The quoted field name appears in that error, so the
   * layout behind source must contain all 25 ids with the declared widget types.
   */
  public HomeworkShowAdapter$MainViewHolder_ViewBinding(HomeworkShowAdapter.MainViewHolder target,
      View source) {
    this.target = target;

    target.iv_Ima = Utils.findRequiredViewAsType(source, R.id.iv_Ima, "field 'iv_Ima'", ImageView.class);
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tv_Name'", TextView.class);
    target.tv_Time = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'tv_Time'", TextView.class);
    target.RL_Viedo = Utils.findRequiredViewAsType(source, R.id.RL_Viedo, "field 'RL_Viedo'", RelativeLayout.class);
    target.iv_Viedo = Utils.findRequiredViewAsType(source, R.id.iv_Viedo, "field 'iv_Viedo'", ImageView.class);
    target.RL_AudioBar = Utils.findRequiredViewAsType(source, R.id.RL_AudioBar, "field 'RL_AudioBar'", RelativeLayout.class);
    target.iv_Play = Utils.findRequiredViewAsType(source, R.id.iv_Play, "field 'iv_Play'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.tv_AudioTime = Utils.findRequiredViewAsType(source, R.id.tv_AudioTime, "field 'tv_AudioTime'", TextView.class);
    target.tv_AudioNowTime = Utils.findRequiredViewAsType(source, R.id.tv_AudioNowTime, "field 'tv_AudioNowTime'", TextView.class);
    target.tv_Content = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'tv_Content'", TextView.class);
    target.LL_ImaListMain = Utils.findRequiredViewAsType(source, R.id.LL_ImaListMain, "field 'LL_ImaListMain'", LinearLayout.class);
    target.LL_ImaList1 = Utils.findRequiredViewAsType(source, R.id.LL_ImaList1, "field 'LL_ImaList1'", LinearLayout.class);
    target.LL_ImaList2 = Utils.findRequiredViewAsType(source, R.id.LL_ImaList2, "field 'LL_ImaList2'", LinearLayout.class);
    target.LL_ImaList3 = Utils.findRequiredViewAsType(source, R.id.LL_ImaList3, "field 'LL_ImaList3'", LinearLayout.class);
    target.LL_ImaList4 = Utils.findRequiredViewAsType(source, R.id.LL_ImaList4, "field 'LL_ImaList4'", LinearLayout.class);
    target.LL_Comment = Utils.findRequiredViewAsType(source, R.id.LL_Comment, "field 'LL_Comment'", LinearLayout.class);
    target.tv_Comment = Utils.findRequiredViewAsType(source, R.id.tv_Comment, "field 'tv_Comment'", TextView.class);
    target.RL_CommentAudioBar = Utils.findRequiredViewAsType(source, R.id.RL_CommentAudioBar, "field 'RL_CommentAudioBar'", RelativeLayout.class);
    target.iv_CommentPlay = Utils.findRequiredViewAsType(source, R.id.iv_CommentPlay, "field 'iv_CommentPlay'", ImageView.class);
    target.mCommentSeekBar = Utils.findRequiredViewAsType(source, R.id.mCommentSeekBar, "field 'mCommentSeekBar'", SeekBar.class);
    target.tv_CommentAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_CommentAudioTime, "field 'tv_CommentAudioTime'", TextView.class);
    target.tv_CommentAudioNowTime = Utils.findRequiredViewAsType(source, R.id.tv_CommentAudioNowTime, "field 'tv_CommentAudioNowTime'", TextView.class);
    target.tv_Done = Utils.findRequiredViewAsType(source, R.id.tv_Done, "field 'tv_Done'", TextView.class);
    target.LL_Null = Utils.findRequiredViewAsType(source, R.id.LL_Null, "field 'LL_Null'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkShowAdapter.MainViewHolder target = this.target;
    // A repeated unbind lands here because target was cleared the first time, so callers must
    // unbind each binding once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the binding no longer points at the
    // holder whatever happens next.
    this.target = null;

    // After this block, every one of these fields on the holder reads null, so any code still
    // using the holder must not touch its views.
    target.iv_Ima = null;
    target.tv_Name = null;
    target.tv_Time = null;
    target.RL_Viedo = null;
    target.iv_Viedo = null;
    target.RL_AudioBar = null;
    target.iv_Play = null;
    target.mSeekBar = null;
    target.tv_AudioTime = null;
    target.tv_AudioNowTime = null;
    target.tv_Content = null;
    target.LL_ImaListMain = null;
    target.LL_ImaList1 = null;
    target.LL_ImaList2 = null;
    target.LL_ImaList3 = null;
    target.LL_ImaList4 = null;
    target.LL_Comment = null;
    target.tv_Comment = null;
    target.RL_CommentAudioBar = null;
    target.iv_CommentPlay = null;
    target.mCommentSeekBar = null;
    target.tv_CommentAudioTime = null;
    target.tv_CommentAudioNowTime = null;
    target.tv_Done = null;
    target.LL_Null = null;
  }
}
