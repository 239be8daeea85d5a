package com.fenbevia.bestreading.Common.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenbevia.bestreading.R;

/**
 * The modal "loading" dialog shared by the screens that upload or download: full width,
 * centred, as tall as R.layout.dialog_loading. ShowDialog_Loading does nothing while the dialog
 * is already showing, and DialogHide may be called any number of times, also before the dialog
 * was ever shown.
 */
public class DialogUtil {
    protected Context context;
    private Dialog Dialog_Loading;

    public DialogUtil(Context context) {
        this.context = context;
    }

    /**
     * 加载中的弹窗
     */
    public void ShowDialog_Loading() {
        if (Dialog_Loading != null && Dialog_Loading.isShowing()) {
            return;
        }
        // A finishing activity has no window to attach the dialog to.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog_Loading = new Dialog(context, R.style.Theme_Light_DialogFalse);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        Window window = Dialog_Loading.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Zero decor padding lets the full-width content reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        Dialog_Loading.setCanceledOnTouchOutside(false);
        Dialog_Loading.setContentView(layout);
        Dialog_Loading.show();
    }

    /**
     * Closes the loading dialog if it is showing. Safe to call repeatedly.
     */
    public void DialogHide() {
        if (Dialog_Loading == null) {
            return;
        }
        try {
            if (Dialog_Loading.isShowing()) {
                Dialog_Loading.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The window was already gone (activity destroyed); nothing left to close.
        }
        Dialog_Loading = null;
    }
}
