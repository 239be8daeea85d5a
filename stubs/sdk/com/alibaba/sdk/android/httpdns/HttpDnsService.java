// Stand-in for the Aliyun HttpDNS SDK (com.alibaba.sdk.android.httpdns), not the real SDK.
// Only the members the app calls.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {

    /** Answers an IP literal for the host, or null when none is known (caller then uses system DNS). Never blocks. */
    String getIpByHostAsync(String host);

    void setDegradationFilter(DegradationFilter filter);

    void setPreResolveHosts(ArrayList<String> hosts);

    void setExpiredIPEnabled(boolean enabled);
}
