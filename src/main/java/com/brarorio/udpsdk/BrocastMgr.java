/*
 * Sends one UDP broadcast on the Wi-Fi subnet and gathers the replies. init creates the single
 * instance and must run before getInstance. Each send builds one socket and hands it to two pool
 * tasks: one collects replies through UDPUtils.listenBrocast for timeOut milliseconds and then
 * closes the socket, and the other sends the message to port 8192. release shuts the pool down and
 * clears the instance, so init is needed again afterwards.
 */
package com.brarorio.udpsdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BrocastMgr {
    private static BrocastMgr instance;
    private Context mContext;
    private ExecutorService sTheadExecutor;
    protected final static String TAG = "BrocastMgr";

    private final int PORT = 8192;
     /**
     * 初始化
     *
     * @param isDebug 是否日志输出
     */
    public static synchronized boolean init(Context context, boolean isDebug) {
        // Only the first call builds the instance and applies isDebug to LogUtils; later calls
        // return false and leave logging unchanged.
        if (instance == null) {
            instance = new BrocastMgr(context);
            LogUtils.logEnable = isDebug;//是否打印日志
            return true;
        }
        return false;
    }

    /**
     * Returns null, after logging an error, when init has not run or release has cleared it.
     */
    public static BrocastMgr getInstance() {
        if (instance == null) {
            Log.e(TAG, "BrocastMgr，未初始化，请先调用init");
        }
        return instance;
    }

    public static synchronized boolean release() {

        if (instance != null && instance.sTheadExecutor != null) {
            // shutdownNow interrupts listener and sender tasks that are still running.
            instance.sTheadExecutor.shutdownNow();
            instance.sTheadExecutor = null;
            instance = null;
            return true;
        }
        Log.e(TAG, "BrocastMgr release 未初始化");
        return false;
    }

    private BrocastMgr(Context context) {
        mContext = context;
        sTheadExecutor = Executors.newCachedThreadPool();
    }

    /**
     * 发送消息
     *
     * @param bMsgJson  内容
     * @param callback  回调
     * @param timeOut   超时时间
     */
    public void send(final String bMsgJson, final BrocastCallback callback,final int timeOut) {
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            int broadcast = ipAddress | 0xff000000;
            // Unbound, so the system picks a local port; replies sent back to that port are read
            // by the listener task on this same socket.
            final DatagramSocket theSocket = new DatagramSocket();
            final InetAddress server = InetAddress.getByName(Formatter.formatIpAddress(broadcast));
            sTheadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> msgList = UDPUtils.listenBrocast(mContext, theSocket,timeOut);
                        LogUtils.i("BrocastMgr   组播回复内容：" + msgList);
                        // Each distinct reply is delivered once, in arrival order, on a pool
                        // thread rather than the caller's thread.
                        if (callback != null)
                            for (String msg: msgList)
                                callback.callbackMsg(msg);
                        theSocket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //发送广播
            sTheadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The listener closes the socket once its receive window ends, so a send
                        // that runs after that is skipped and logged.
                        if(!theSocket.isClosed()){
                            LogUtils.i("BrocastMgr   发送组播内容："+bMsgJson);
                            byte[] data = bMsgJson.getBytes();
                            DatagramPacket datagramPacket = new DatagramPacket(data, data.length, server, PORT);
                            theSocket.send(datagramPacket);
                        }else{
                            LogUtils.e("组播发送异常，socket已关闭");
                        }

                    } catch (IOException e) {
                        LogUtils.i("BrocastMgr  发送异常："+e.toString());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Setup failures, such as the Wi-Fi lookup or socket creation, reach the callback as
            // one null message, so callbacks must accept null.
            if (callback != null)
                callback.callbackMsg(null);
            e.printStackTrace();
        }
    }
}
