/*
 * Wraps one Aliyun helper built from the given context and exposes its upload and existence check.
 * uploadFile starts the upload on that helper, then attaches a listener that relays success,
 * progress and failure unchanged to the caller's listener.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Common.Aliyun;

public class AliyunNAL {

    private Context context;
    private Aliyun aliyun;
    private int reupload = 0;

    public AliyunNAL(Context context) {
        this.context = context;
        aliyun = new Aliyun(context);
    }

    /**
     * Passes reupload on to Aliyun as well as storing it; the one-argument constructor leaves the
     * field at 0 and builds Aliyun without it.
     */
    public AliyunNAL(Context context, int reupload) {
        this.context = context;
        this.reupload = reupload;
        aliyun = new Aliyun(context, reupload);
    }

    public  void uploadFile(String FileLocation, String bucketname, String ObjectKey, final Aliyun.OnAliyunListener listener) {
        aliyun.uploadFile(FileLocation,bucketname,ObjectKey);
        aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
            @Override
            public void onUploadSuccess() {
                listener.onUploadSuccess();
            }

            @Override
            public void onProgress(int progress, long currentSize, long totalSize) {
                 listener.onProgress(progress,currentSize,totalSize);
            }


            @Override
            public void onFail(String errMessage) {
                listener.onFail(errMessage);
            }
        });
    }

    /**
     * Returns the helper's boolean directly, so unlike uploadFile no listener is involved and the
     * answer comes back from the call itself.
     */
    public boolean fileExits(String bucketname, String ObjectKey) {
        return aliyun.fileExits(bucketname,ObjectKey);
    }

}
