/*
 * Resolves host names for OkHttp through the Alibaba HTTPDNS service and falls back to the system
 * resolver when it has no address. One instance is created lazily from the first Context passed to
 * getInstance; any later Context is ignored.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    HttpDnsService httpdns;

    //构造方法
    private OkHttpDns(Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
    }

    private static OkHttpDns instance;

    //获取对象
    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    /**
     * 系统默认 DNS 解析
     */
    private final static Dns SYSTEM = Dns.SYSTEM;

    //重写这个方法回来解析域名
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A null result sends the lookup to system DNS instead of failing.
        String ip = httpdns.getIpByHostAsync(hostname);
        if (ip != null) {
            // getAllByName on a literal IP builds the address without a network lookup.
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            Log.e("OkHttpDns", "inetAddresses:" + inetAddresses);
            return inetAddresses;
        } else {
            //走系统DNS解析
            return SYSTEM.lookup(hostname);
        }
    }


}
