/*
 * ButterKnife view binding for CreatSchoolSuccessActivity. The constructor looks up six views by
 * id in a source view (the window's decor view by default) and writes them into the activity's
 * package-private fields. unbind nulls those fields and drops the target, so it can run only once
 * per binding.
 */
package com.fenbevia.bestreading.Module.Member.Join;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

public class CreatSchoolSuccessActivity_ViewBinding implements Unbinder {
    private CreatSchoolSuccessActivity target;

    public CreatSchoolSuccessActivity_ViewBinding(CreatSchoolSuccessActivity target) {
        // Uses the decor view, so it must be called after the activity has set its content view,
        // or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CreatSchoolSuccessActivity_ViewBinding(CreatSchoolSuccessActivity target, View source) {
        this.target = target;
        // Each lookup requires the view to exist with the given type; the quoted field name is
        // used in the error when it does not.
        target.iv_QR = Utils.findRequiredViewAsType(source, R.id.iv_QR, "field 'iv_QR'", ImageView.class);
        target.tv_SchoolName = Utils.findRequiredViewAsType(source, R.id.tv_SchoolName, "field 'tv_SchoolName'", TextView.class);
        target.tv_SchoolID = Utils.findRequiredViewAsType(source, R.id.tv_SchoolID, "field 'tv_SchoolID'", TextView.class);
        target.LL_Call = Utils.findRequiredViewAsType(source, R.id.LL_Call, "field 'LL_Call'", LinearLayout.class);
        target.Ivbtn_Clost = Utils.findRequiredViewAsType(source, R.id.Ivbtn_Clost, "field 'Ivbtn_Clost'", ImageButton.class);
        target.tv_Share = Utils.findRequiredViewAsType(source, R.id.tv_Share, "field 'tv_Share'", TextView.class);
    }

    @Override
    public void unbind() {
        CreatSchoolSuccessActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_QR = null;
        target.tv_SchoolName = null;
        target.tv_SchoolID = null;
        target.LL_Call = null;
        target.Ivbtn_Clost = null;
        target.tv_Share = null;

    }
}
