// Stand-in for the Aliyun HttpDNS SDK (com.alibaba.sdk.android.httpdns), not the real SDK.
// The answer for every host is the system property "httpdns.ip" (null if unset); pre-resolving and
// expired-IP settings are accepted and have no effect.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

final class PropertyHttpDnsService implements HttpDnsService {

    private volatile DegradationFilter filter;

    @Override
    public String getIpByHostAsync(String host) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        DegradationFilter f = filter;
        if (f != null) {
            try {
                if (f.shouldDegradeHttpDNS(host)) {
                    return null;
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        String ip = System.getProperty("httpdns.ip");
        if (ip == null || ip.trim().isEmpty()) {
            return null;
        }
        return ip.trim();
    }

    @Override
    public void setDegradationFilter(DegradationFilter filter) {
        this.filter = filter;
    }

    @Override
    public void setPreResolveHosts(ArrayList<String> hosts) {
    }

    @Override
    public void setExpiredIPEnabled(boolean enabled) {
    }
}
