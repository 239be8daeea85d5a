package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 代码示例，仅供参考。<strong>Demo 里面使用了主线程和异常捕获，请注意不要在业务代码中使用。实际应用中请使用异步任务执行 IO 操作，并进行完备的异常捕获。</strong>
 * 
 */
public class NetworkRequestUsingHttpDNS {

	private static String accountID = "YOUR_HTTPDNS_ACCOUNT_ID";
	private static HttpDnsService httpdns ;

	private static final String[] TEST_URL = {"http://api.storyapp.example",
                                              "http://files.storyapp.example",
                                              "http://media.storyapp.example", };

	/**
	 * Performs blocking IO on the calling thread. Any exception is only printed.
	 */
	public static void main(final Context ctx) {
		try {
			httpdns = HttpDns.getService(ctx, accountID);

			/* 过滤器返回true，则降级到HTTPDNS域名访问
			*/
			DegradationFilter filter = new DegradationFilter() {
				/* 是否降级
				*  hostName 待访问URL的主机
				* return true：降级到HTTPDNS域名访问
				 */
				@Override
				public boolean shouldDegradeHttpDNS(String hostName) {
					// api.storyapp.example is always degraded, and so is every host whenever a
					// proxy is configured.
					if (hostName.equals("api.storyapp.example")) {
						return true;
					}
					if (detectIfProxyExist((Context) ctx)) {
						return true;
					}
					return false;
				}
			};
			httpdns.setDegradationFilter(filter);

			// 设置预解析域名列表
			httpdns.setPreResolveHosts(new ArrayList<>(Arrays.asList("api.storyapp.example",
																	 "files.storyapp.example",
																	 "media.storyapp.example")));

			/* 允许过期的 IP
			 *  true：允许访问已经过期的 IP
			 */
			httpdns.setExpiredIPEnabled(true);

			String urlString = "http://api.storyapp.example";
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// This call does not wait for resolution. It returns a cached IP or null, and on null
			// the connection already opened on the hostname is used.
			String ip = httpdns.getIpByHostAsync(url.getHost());
			if (ip != null) {
				Log.d("HTTPDNS Demo", "Get IP: " + ip + " for host: " + url.getHost() + " from HTTPDNS successfully!");
				// replaceFirst takes the host as a regex. Its dots match any character, but the
				// first match is still the host itself.
				urlString = urlString.replaceFirst(url.getHost(), ip);
				conn = (HttpURLConnection) new URL(urlString).openConnection();
			}
			DataInputStream in = new DataInputStream(conn.getInputStream());
			byte[] buffer = new byte[4096];
			int length;
			StringBuilder sb = new StringBuilder();
			while ((length = in.read(buffer)) != -1) {
				sb.append(new String(buffer, 0, length));
			}
			Log.e("HTTPDNS Demo", "Response: " + sb.toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否设置代理
	 * @param context
	 * @return
	 */
	public static boolean detectIfProxyExist(Context context) {
		// Before API 14 the proxy is read from android.net.Proxy. From API 14 on it is read from
		// the http.proxyHost and http.proxyPort system properties.
		boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		String proxyHost;
		int proxyPort;
		if(IS_ICS_OR_LATER) {
			proxyHost = System.getProperty("http.proxyHost");
			String port = System.getProperty("http.proxyPort");
			// A missing port becomes -1, which counts as "no proxy". A non-numeric port throws
			// NumberFormatException.
			proxyPort = Integer.parseInt(port != null ? port : "-1");
		} else {
			proxyHost = Proxy.getHost(context);
			proxyPort = Proxy.getPort(context);
		}
		// A proxy counts only when a host is set and the port is not -1.
		return (proxyHost != null && proxyPort != -1);
	}
}
