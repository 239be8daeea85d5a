/*
 * Starts, binds, unbinds and stops MediaPlayerService for one activity, and passes the service's
 * path-and-duration callbacks on to a listener. Binding hands the binder to the connection, which
 * stores it and registers a callback. That callback packs its arguments into a Message for the
 * handler, which forwards them to mCallBackToUse if one is set. The handler is created in the
 * constructor, so callbackTouse runs on the thread that built this object, and that thread needs a
 * Looper.
 */
package com.fenbevia.bestreading.Common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenbevia.bestreading.Service.MediaPlayerService;

public class ServiceUtil {
    private Context context;
    private Activity activity;
    private Handler handler;
    public ServiceConnection connection;
    public MediaPlayerService.MyBinder send_bind;
    public MediaPlayerService.CallBack callBack;
    public CallBackToUse mCallBackToUse;

    /**
     * Creates the forwarding callback once and reuses it on later connections. send_bind must
     * already be set, which onServiceConnected does before calling this.
     */
    public void setCallBack(){
        if(callBack==null){
            callBack = new MediaPlayerService.CallBack() {
                @Override
                public void callback(String path,int duration) {
                    // Message.obtain takes a message from the pool; obj carries the path and arg1
                    // the duration, and handleMessage reads them back.
                    Message message=Message.obtain();
                    message.obj=path;
                    message.arg1=duration;
                    handler.sendMessage(message);
                }
            };
        }
        send_bind.setCallBack(callBack);
    }

    public void setmCallBackToUse(CallBackToUse mCallBackToUse){
        this.mCallBackToUse=mCallBackToUse;
    }

    public ServiceUtil(Context context, Activity activity){
        this.context=context;
        this.activity=activity;

        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                send_bind = (MediaPlayerService.MyBinder) service;
                setCallBack();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Toast.makeText(context,"onServiceDisconnected",Toast.LENGTH_SHORT).show();
            }
        };

        handler = new Handler(){
            @Override
            public void handleMessage(android.os.Message msg) {
                // If no listener has been set yet, the message is dropped.
                if(mCallBackToUse!=null){
                    mCallBackToUse.callbackTouse((String) msg.obj,msg.arg1);
                }
            }
        };
    }

    public boolean startService(){
        try {
            activity.startService(new Intent(context, MediaPlayerService.class));
            return true;
        }catch(Exception e){
            return false;
        }
    }


    public boolean bindService(){
        try {
            // BIND_AUTO_CREATE creates the service if it is not running. Any exception makes this
            // return false.
            activity.bindService(new Intent(context, MediaPlayerService.class), connection, context.BIND_AUTO_CREATE);
            return true;
        }catch (Exception e){
            Log.d("msgg","bindService失败");
            return false;
        }
    }

    public boolean unbindService(){
        try {
            // Unbinding a connection that is not registered throws, and this method reports that
            // as false.
            activity.unbindService(connection);
            return true;
        }catch (Exception e){
            Log.d("msgg","unbindService失败");
            return false;
        }
    }

    public boolean endService(){
        try {
            activity.stopService(new Intent(context,MediaPlayerService.class));
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public interface CallBackToUse{
        void callbackTouse(String path,int duration);
    }
}
