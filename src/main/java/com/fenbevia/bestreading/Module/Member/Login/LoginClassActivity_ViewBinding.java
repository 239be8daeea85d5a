/*
 * ButterKnife view binding for LoginClassActivity. It assigns ten views by id into the activity's
 * fields and nulls them again in unbind, which may run only once. Several ids differ from the
 * field names they fill, so a layout id that is renamed must be matched here, not just in the
 * field declaration.
 */
package com.fenbevia.bestreading.Module.Member.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class LoginClassActivity_ViewBinding implements Unbinder {
    private LoginClassActivity target;


    /**
     * Uses the activity's decor view as the lookup root, which holds only after setContentView.
     */
    public LoginClassActivity_ViewBinding(LoginClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginClassActivity_ViewBinding(LoginClassActivity target, View source) {
        this.target = target;
        // Each required lookup fails when the id is absent from the layout or the view has a
        // different class, and the quoted field name appears in that error.
        target.RL_Left = Utils.findRequiredViewAsType(source, R.id.RL_Left, "field 'RL_Left'", RelativeLayout.class);
        target.tv_Join = Utils.findRequiredViewAsType(source, R.id.tv_Join, "field 'tv_Join'", TextView.class);
        // The id edit_classnumber fills classnumberEditText, so searching by field name will not
        // find this id in the layout.
        target.classnumberEditText = Utils.findRequiredViewAsType(source, R.id.edit_classnumber, "field 'classnumberEditText'", EditText.class);
        // The id img_enter fills goImageView.
        target.goImageView = Utils.findRequiredViewAsType(source, R.id.img_enter, "field 'goImageView'", ImageView.class);
        // The id tips_noclassnumber fills noclassnumberTextView.
        target.noclassnumberTextView = Utils.findRequiredViewAsType(source, R.id.tips_noclassnumber, "field 'noclassnumberTextView'", TextView.class);
        // The id txt_version fills versionTextView.
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'versionTextView'", TextView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.LL_Classnumber = Utils.findRequiredViewAsType(source, R.id.LL_Classnumber, "field 'LL_Classnumber'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
        target.llyinsi = Utils.findRequiredViewAsType(source, R.id.llyinsi, "field 'llyinsi'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginClassActivity target = this.target;
        // Calling unbind twice throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // The fields are cleared through the local copy, since this.target was nulled just above.
        target.RL_Left = null;
        target.tv_Join = null;
        target.classnumberEditText = null;
        target.goImageView = null;
        target.noclassnumberTextView = null;
        target.versionTextView = null;
        target.iv_bg = null;
        target.LL_Classnumber = null;
        target.mListView = null;
        target.llyinsi = null;
    }
}
