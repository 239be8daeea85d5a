/*
 * Wraps android.util.Log and writes under the shared TAG only while logEnable is true; a null
 * message is logged as the text "null".
 */
package com.brarorio.udpsdk;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

    /**
     * False until BrocastMgr.init sets it, so nothing is logged before then.
     */
    protected static boolean logEnable;//显示日志
    public static String TAG = "TAG";//log日志标识
    private final static String TIME = new SimpleDateFormat("yyyy_MM_dd").format(new Date());

    public static void i(Object msg) {
        if (logEnable) {
            if (msg == null) msg = "null";
            Log.i(TAG, msg.toString());

        }
    }

    public static void e(Object msg) {
        if (logEnable) {
            if (msg == null) msg = "null";
            Log.e(TAG, msg.toString());

        }
    }

    public static void w(Object msg) {
        if (logEnable) {
            if (msg == null) msg = "null";
            Log.w(TAG, msg.toString());

        }
    }
}
