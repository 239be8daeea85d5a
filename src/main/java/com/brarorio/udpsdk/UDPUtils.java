/*
 * Helpers for UDP group and broadcast messaging over Wi-Fi. sendMulticast joins a group, sends one
 * datagram and returns the open socket. listenMulticast and listenBrocast read from a given socket
 * until timeOut milliseconds pass, hold a Wi-Fi multicast lock meanwhile, and return the distinct
 * trimmed messages in arrival order. BrocastMgr pairs listenBrocast with its own broadcast send.
 */
package com.brarorio.udpsdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 自定义udp组播
 *
 */
public class UDPUtils {

    /**
     * 接收组播消息
     * @param socket    组播socket
     * @param timeOut   超时时间
     */
    public static List<String> listenMulticast(Context mContext, MulticastSocket socket, int timeOut) {
        //保存所有接收到的内容
        List<String> msgList = new ArrayList<>();
        WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Without this lock Wi-Fi may drop group and broadcast packets; it is released after the
        // loop whether or not receiving threw.
        WifiManager.MulticastLock lock = manager.createMulticastLock("multicastlock");
        lock.acquire();
        //接收缓冲区大小
        int receiverCount = 1024;
        // Datagrams longer than 1024 bytes are cut to this size; the buffer can be reused because
        // each message is copied into a new String.
        byte[] buf = new byte[receiverCount];

        try {
            long start = System.currentTimeMillis();
            socket.setSoTimeout(timeOut);
            // Elapsed time is checked only between receives, and setSoTimeout bounds each receive
            // separately, so with timeOut 3000 a receive begun at 2990 ms may wait until about
            // 5990 ms.
            while ((System.currentTimeMillis() - start) < timeOut) {
                LogUtils.e("UDPUtil 开始接收组播");
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                // If no packet arrives within timeOut this throws SocketTimeoutException, which
                // the catch below swallows, ending collection with whatever was gathered.
                socket.receive(dp);
                String receiverInfo = new String(dp.getData(), 0, dp.getLength()).trim();
                // Duplicate payloads, compared after trimming, are kept once.
                if (!msgList.contains(receiverInfo)) {
                    msgList.add(receiverInfo);
                }
                LogUtils.e("UDPUtil 收到组播：" + receiverInfo);
                SystemClock.sleep(20);
            }

            socket.close();
            socket.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.release();

        return msgList;
    }

    /**
     * 只能单次超时，持续接收时需要在外部起线程
     *
     * @param socket    广播socket
     * @param timeOut   超时时间(单次)
     */
    public static List<String> listenBrocast(Context mContext, DatagramSocket socket, int timeOut) {
        //保存所有接收到的内容
        List<String> msgList = new ArrayList<>();
        WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiManager.MulticastLock lock = manager.createMulticastLock("multicastlock");
        lock.acquire();
        //接收缓冲区大小
        int receiverCount = 1024;
        byte[] buf = new byte[receiverCount];

        try {
            long start = System.currentTimeMillis();
            // The same timing applies here: one wait of up to timeOut per receive, so continuous
            // listening needs a caller thread that calls again.
            socket.setSoTimeout(timeOut);
            while ((System.currentTimeMillis() - start) < timeOut) {
                LogUtils.e("UDPUtil 开始接收广播");
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                socket.receive(dp);
                String receiverInfo = new String(dp.getData(), 0, dp.getLength()).trim();
                if (!msgList.contains(receiverInfo)) {
                    msgList.add(receiverInfo);
                }
                LogUtils.e("UDPUtil 收到广播：" + receiverInfo);
                SystemClock.sleep(20);
            }

            socket.disconnect();
            socket.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.release();
        return msgList;
    }

    /**
     * 发送组播，并返回socket
     * @param sendW 发送内容
     */
    public static MulticastSocket sendMulticast(String ip, int port, String sendW) {
        MulticastSocket multicast = null;
        try {
            InetAddress destination = InetAddress.getByName(ip);
            multicast = new MulticastSocket();
            // Joining the group lets this socket also receive what is sent to the group address,
            // so it can be passed to listenMulticast.
            multicast.joinGroup(destination);
            // The argument means disable, so false keeps loopback on and the sender may read its
            // own message.
            multicast.setLoopbackMode(false);

            byte[] data = sendW.getBytes();
            DatagramPacket datagramePacket = new DatagramPacket(
                    data, data.length, destination, port);
            multicast.send(datagramePacket);

            // The socket is returned open; the caller owns it and must close it.
            return multicast;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the partly set up socket is closed and null is returned, so callers must
            // check for null.
            if (multicast != null) {
                multicast.close();
            }
        }
        return null;
    }

}
