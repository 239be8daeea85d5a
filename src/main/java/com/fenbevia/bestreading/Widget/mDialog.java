package com.fenbevia.bestreading.Widget;

import android.content.Context;

import com.fenbevia.bestreading.Common.Dialog.DialogUtil;

/**
 * The loading dialog under the name the topic screens use; it behaves exactly like DialogUtil.
 */
public class mDialog extends DialogUtil {

    public mDialog(Context context) {
        super(context);
    }
}
