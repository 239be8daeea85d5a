// Stand-in for the Aliyun HttpDNS SDK (com.alibaba.sdk.android.httpdns), not the real SDK.
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {

    /** true: do not use HttpDNS for this host (system DNS is used instead). */
    boolean shouldDegradeHttpDNS(String hostName);
}
