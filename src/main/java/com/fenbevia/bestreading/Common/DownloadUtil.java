/*
 * Hands out one shared downloader through get(). download first works out the target name and
 * builds the request; if either fails, the failure is reported at once on the caller's thread.
 * Otherwise the call is enqueued, and onResponse streams the body into a temporary file while
 * reporting progress. It then swaps that file into place and reports exactly one outcome. No state
 * is kept between downloads apart from the singleton itself.
 */
package com.fenbevia.bestreading.Common;

import com.fenbevia.bestreading.Network.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous file download over the shared OkHttp client. The file is saved under the given
 * folder with the URL's file name (Tool.getNameFromUrl). It is written to a temporary file first
 * and renamed when complete, so a half-written file is never seen under its real name. The
 * listener is called on the OkHttp thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    /**
     * Creates the instance lazily; the method is synchronized, so two threads making the first
     * call at once still share a single instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * Fills the cache without reporting back.
     */
    public void download(String url, String saveDir) {
        download(url, saveDir, null);
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        final String name = Tool.getNameFromUrl(url);
        // Without a file name from the URL there is nowhere to save, so no request is made; the
        // listener hears about the failure before download returns.
        if (name.isEmpty() || saveDir == null) {
            if (listener != null) {
                listener.onDownloadFailed();
            }
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // Not an http(s) URL.
            if (listener != null) {
                listener.onDownloadFailed();
            }
            return;
        }
        OkHttpUtil.mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                File dir = new File(Tool.isExistDir(saveDir));
                File target = new File(dir, name);
                // The nanoTime suffix gives each download its own temporary file, so two downloads
                // of the same URL into the same folder do not write into one file.
                File temp = new File(dir, name + "." + System.nanoTime() + ".tmp");
                ResponseBody body = response.body();
                try {
                    if (response.isSuccessful() && body != null) {
                        // OkHttp reports -1 when the length is unknown, and the total > 0 check
                        // below then skips progress reports.
                        long total = body.contentLength();
                        InputStream is = body.byteStream();
                        OutputStream os = new FileOutputStream(temp);
                        try {
                            byte[] buf = new byte[8192];
                            long sum = 0;
                            int lastProgress = -1;
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                os.write(buf, 0, len);
                                sum += len;
                                if (total > 0 && listener != null) {
                                    // For example, 4096 of 10000 bytes gives 40; lastProgress
                                    // stops the same percent from being reported again for later
                                    // reads.
                                    int progress = (int) (sum * 100 / total);
                                    if (progress != lastProgress) {
                                        lastProgress = progress;
                                        listener.onDownloading(progress);
                                    }
                                }
                            }
                            os.flush();
                        } finally {
                            // Closing here releases the file even when a read or write throws; the
                            // IOException still reaches the catch below and marks the download
                            // failed.
                            os.close();
                            is.close();
                        }
                        // The old file is removed first because File.renameTo is not guaranteed to
                        // replace an existing target.
                        if (target.exists()) {
                            target.delete();
                        }
                        // ok becomes true only here, so a non-2xx status, a missing body or a
                        // failed rename all end as a failure.
                        ok = temp.renameTo(target);
                    }
                } catch (IOException e) {
                    ok = false;
                } finally {
                    // Closing the response frees its connection, and a failed download leaves no
                    // .tmp file behind.
                    response.close();
                    if (!ok && temp.exists()) {
                        temp.delete();
                    }
                }
                // This is reached once per response, after the temporary file is either renamed or
                // deleted, so success is reported only when the file is under its final name.
                if (listener != null) {
                    if (ok) {
                        listener.onDownloadSuccess();
                    } else {
                        listener.onDownloadFailed();
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * The file is complete under its final name.
         */
        void onDownloadSuccess();

        /**
         * Percent done, 0 to 100 (only when the server sends a length).
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
