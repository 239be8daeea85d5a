package com.fenbevia.bestreading.Common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's object-storage (OSS) wrapper: uploads recordings, photos and avatars and checks
 * whether an object exists. The endpoint and the access keys come from the system properties
 * "oss.endpoint", "oss.accessKeyId" and "oss.accessKeySecret", so they are not kept in the code.
 *
 * uploadFile is asynchronous. Its outcome is delivered on the main thread to the listener that is
 * set at that moment, so callers may set the listener before or right after the call, and one
 * listener serves several uploads in a row on the same instance.
 */
public class Aliyun {
    private static final String TAG = "Aliyun";
    private static final String DEFAULT_ENDPOINT = "https://oss.service.example";

    /**
     * fileExits runs the check on this thread and waits for it, because the callers use it on the
     * main thread, where network access is not allowed.
     */
    private static final ExecutorService checkExecutor = Executors.newCachedThreadPool();

    /**
     * How many more times a failed upload is tried before onFail is reported.
     */
    private int reupload = 0;
    private OSS oss;
    private OnAliyunListener lis = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Aliyun(Context context) {
        this(context, 0);
    }

    public Aliyun(Context context, int reupload) {
        this.reupload = reupload < 0 ? 0 : reupload;
        String endpoint = endpoint(System.getProperty("oss.endpoint", DEFAULT_ENDPOINT));
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                System.getProperty("oss.accessKeyId", ""),
                System.getProperty("oss.accessKeySecret", ""));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        // Retries are counted here (reupload), not inside the SDK.
        conf.setMaxErrorRetry(0);
        // The endpoint is resolved by the system (or the app's HttpDNS), not by the SDK.
        conf.setHttpDnsEnable(false);
        // For an endpoint given as an IP address the SDK uses path-style URLs and sends the Host header
        // from this setting (it sends none otherwise and the request fails); the address itself is used.
        String ipHost = ipOf(endpoint);
        if (ipHost != null)
            conf.setIpWithHeader(ipHost);
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        oss = new OSSClient(appContext, endpoint, credentialProvider, conf);
    }

    /**
     * The SDK refuses an https endpoint given as an IP address ("endpoint should not be format with
     * https://ip"), so such an endpoint is used over http on the same address.
     */
    static String endpoint(String configured) {
        String e = configured == null ? "" : configured.trim();
        if (e.isEmpty())
            return DEFAULT_ENDPOINT;
        Matcher m = HTTPS_IP.matcher(e);
        if (m.matches())
            return "http://" + m.group(1);
        return e;
    }

    /**
     * The host of an http(s) endpoint when it is an IPv4 address, else null.
     */
    static String ipOf(String endpoint) {
        Matcher m = ANY_IP.matcher(endpoint);
        return m.matches() ? m.group(1) : null;
    }

    private static final Pattern ANY_IP = Pattern.compile("(?i)^https?://(\\d{1,3}(?:\\.\\d{1,3}){3})(?::\\d+)?/?$");

    private static final Pattern HTTPS_IP = Pattern.compile("(?i)^https://(\\d{1,3}(?:\\.\\d{1,3}){3})(?::\\d+)?/?$");

    public interface OnAliyunListener {
        void onUploadSuccess();

        /**
         * @param progress 0..100
         */
        void onProgress(int progress, long currentSize, long totalSize);

        void onFail(String errMessage);
    }

    public void setOnUploadListener(OnAliyunListener lis) {
        this.lis = lis;
    }

    /**
     * 上传文件
     * @param bucketName  例如 ququ-reader-reading, ququ-news, ququ-member
     * @param objectKey   OSS上的文件名
     * @param localFilePath 本地文件的完整路径
     */
    public void uploadFile(String bucketName, String objectKey, String localFilePath) {
        upload(bucketName, objectKey, localFilePath, reupload);
    }

    private void upload(final String bucketName, final String objectKey, final String localFilePath, final int retriesLeft) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                final int progress = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (lis != null)
                            lis.onProgress(progress, currentSize, totalSize);
                    }
                });
            }
        });
        try {
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lis != null)
                                lis.onUploadSuccess();
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    final String reason = describe(clientException, serviceException);
                    Log.w(TAG, "上传失败：" + bucketName + "/" + objectKey + " " + reason);
                    if (retriesLeft > 0) {
                        upload(bucketName, objectKey, localFilePath, retriesLeft - 1);
                        return;
                    }
                    deliverFail(reason);
                }
            });
        } catch (RuntimeException e) {
            deliverFail("上传失败：" + e.getMessage());
        }
    }

    private void deliverFail(final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lis != null)
                    lis.onFail(reason);
            }
        });
    }

    private static String describe(ClientException clientException, ServiceException serviceException) {
        if (serviceException != null) {
            return "上传失败：" + serviceException.getStatusCode() + " " + serviceException.getErrorCode()
                    + " " + serviceException.getRawMessage();
        }
        if (clientException != null) {
            return "上传失败：" + clientException.getMessage();
        }
        return "上传失败";
    }

    /**
     * 检查OSS上的文件是否存在（同步）。Errors and time-outs count as "does not exist". On the main
     * thread the wait stays under Android's 5-second limit, and a check that runs over is cancelled.
     */
    public boolean fileExits(final String bucketName, final String objectKey) {
        if (bucketName == null || objectKey == null || objectKey.isEmpty())
            return false;
        Callable<Boolean> check = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return oss.doesObjectExist(bucketName, objectKey);
            }
        };
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Future<Boolean> future = checkExecutor.submit(check);
                try {
                    return future.get(4, TimeUnit.SECONDS);
                } finally {
                    future.cancel(true);
                }
            }
            return check.call();
        } catch (Exception e) {
            Log.w(TAG, "检查文件失败：" + bucketName + "/" + objectKey + " " + e.getMessage());
            return false;
        }
    }
}
