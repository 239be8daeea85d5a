// Stand-in for the Aliyun HttpDNS SDK (com.alibaba.sdk.android.httpdns), not the real SDK.
// Written from the app's callers only. The resolved address comes from the system property
// "httpdns.ip" (set by the test stand-in server); when it is unset every lookup answers null,
// so the caller falls back to system DNS.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class HttpDns {

    private static final Map<String, HttpDnsService> SERVICES = new HashMap<>();

    private HttpDns() {
    }

    /** One service per account id, shared by all callers in the process. */
    public static synchronized HttpDnsService getService(Context context, String accountId) {
        String key = accountId == null ? "" : accountId;
        HttpDnsService service = SERVICES.get(key);
        if (service == null) {
            service = new PropertyHttpDnsService();
            SERVICES.put(key, service);
        }
        return service;
    }
}
