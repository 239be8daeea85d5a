/*
 * Downloads a file unless it already exists, and reports success, progress or failure to a
 * listener. DownloadUtil's callbacks become Messages, with the status code in arg1 and progress in
 * arg2. MainHandler then delivers them on the thread that created this object. Even an existing
 * file is reported through a posted message, so onSuccess arrives later through the handler, not
 * during the call.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Common.Tool;

public class DownloadBiz {
    /**
     * Overwritten by each Download_File call, so pending messages from an earlier download are
     * delivered to the newest listener.
     */
    private OnDownloadListener onDownloadListener;
    private Context context;
    private final int Success=1;
    private final int Loading=0;
    private final int Fail=-1;
    public DownloadBiz(Context context){
        this.context=context;
    }
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
     * constructing DownloadBiz, which must have one.
     */
    private final Handler MainHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.arg1)
            {
                case Success:
                    onDownloadListener.onSuccess();
                    break;
                case Loading:
                    onDownloadListener.onLoading(msg.arg2);
                    break;
                case Fail:
                    onDownloadListener.onFail();
                    break;

            }
        }
    };
    public void Download_File(String url,String filepath, final OnDownloadListener onDownloadListener){
        this.onDownloadListener=onDownloadListener;
        // The path is filepath and the file name joined with no separator added, so filepath
        // should end in one.
        if(!Tool.hasFile(filepath+ Tool.getNameFromUrl(url))) {
            DownloadUtil.get().download(url, filepath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = Success;
                    MainHandler.sendMessage(message);
                }

                @Override
                public void onDownloading(int progress) {
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = Loading;
                    message.arg2 = progress;
                    MainHandler.sendMessage(message);
                }

                @Override
                public void onDownloadFailed() {
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = Fail;
                    MainHandler.sendMessage(message);
                }
            });
        }else{
            Message message=MainHandler.obtainMessage();
            message.arg1=Success;
            MainHandler.sendMessage(message);
        }

    }
    public interface OnDownloadListener{
        void onSuccess();
        void onFail();
        void onLoading(int progress);
    }
}
