/*
 * Assigns six view fields of WhiteBoardMain to views found by id: a TextureView, a logo image, a
 * name label, a RecyclerView, the img_jushou image and the SDK's WhiteBroadView. The constructor
 * sets the fields, and unbind nulls them and works once.
 */
package com.fenbevia.bestreading.Module.WhiteBoard;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.herewhite.sdk.WhiteBroadView;
import com.fenbevia.bestreading.R;

public class WhiteBoardMain_ViewBinding implements Unbinder {
  private WhiteBoardMain target;

  public WhiteBoardMain_ViewBinding(WhiteBoardMain target) {
    // With no explicit root, lookups run against the activity window's decor view, so the layout
    // must be set before this object is built.
    this(target, target.getWindow().getDecorView());
  }

  public WhiteBoardMain_ViewBinding(WhiteBoardMain target, View source) {
    this.target = target;

    target.zbtv = Utils.findRequiredViewAsType(source, R.id.zbtv, "field 'zbtv'", TextureView.class);
    target.zblogo = Utils.findRequiredViewAsType(source, R.id.zblogo, "field 'zblogo'", ImageView.class);
    target.zbname = Utils.findRequiredViewAsType(source, R.id.zbname, "field 'zbname'", TextView.class);
    target.rvstudent = Utils.findRequiredViewAsType(source, R.id.rvstudent, "field 'rvstudent'", RecyclerView.class);
    target.imgJushou = Utils.findRequiredViewAsType(source, R.id.img_jushou, "field 'imgJushou'", ImageView.class);
    // The field name differs from the id wbvRoom. The error on failure names the field, not the
    // id.
    target.whiteBroadView = Utils.findRequiredViewAsType(source, R.id.wbvRoom, "field 'whiteBroadView'", WhiteBroadView.class);
  }

  @Override
  public void unbind() {
    WhiteBoardMain target = this.target;
    // This guard makes unbind one-shot, because target is nulled right after it, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zbtv = null;
    target.zblogo = null;
    target.zbname = null;
    target.rvstudent = null;
    target.imgJushou = null;
    target.whiteBroadView = null;
  }
}
