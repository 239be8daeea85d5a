/*
 * Collects static Android helpers for downloads, APK install, dates, files, streams, images,
 * device checks, layout sizing, word splitting, hashing and sharing. Most methods are independent
 * calls that take a Context or Activity and return right away. State is shared only by play, which
 * keeps one SoundPool and its click sample in static fields. Share1 chains SaveFile and
 * Bitmap2Bytes to write the bundled logo, then uploads it before sharing. Many helpers catch
 * exceptions and return a fallback (false, 0 or an empty string), so callers cannot tell a failure
 * from a real default value.
 */
package com.fenbevia.bestreading.Common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Tool {

    /**
     * Returns the download's percentage (0 to 100) by looking up its one row in the
     * DownloadManager table by id; if no row is found, the result stays 0.
     */
    public static int getProgress(DownloadManager downloadManager, long downloadId){
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

        Cursor cursor = null;
        int progress = 0;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int currentBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The float multiply avoids integer division, which would give 0 for any partial
                // download: 512 of 2048 bytes gives 0.25 * 100 = 25.
                progress = (int) ((currentBytes * 1.0f / totalBytes) * 100);
            }

        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws
            // because a column is missing.
            if (cursor != null) {
                cursor.close();
            }
        }

        return progress;
    }

    /**
     * Starts a separate chmod process that gives every user read, write and execute on the path,
     * and returns without waiting for it to finish; a failure to start is only printed. exec
     * splits the command on whitespace, so the path must not contain spaces.
     */
    public static void setPermission(String filePath) {
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system package installer on the APK at filePath; NEW_TASK is set because the
     * context may not be an Activity.
     */
    public static void installNormal (Context context, String filePath) throws Exception {
        //跳转到新版本应用安装页面
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) { // 适配android7.0

            File file = new File(filePath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24, file URIs may not be handed to another app, so a content URI is built
            // through FileProvider; the authority string must match a declared provider, or
            // getUriForFile throws IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(context, "com.fenbevia.bestreading", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

        } else { // 普通的安装方法
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(filePath);
            // Below API 24 a plain file URI is accepted, so no provider or read grant is needed.
            Uri uri=Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; any failure, such as no matching
     * app or a null url, is swallowed, so nothing opens and the caller gets no signal.
     */
    public static void openURL(Activity activity, String url){

        // 创建一个 Intent 对象，并设置动作和数据
        Intent intent = null;
        try {
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);

            // 启动 Activity
            activity.startActivity(intent);
        } catch (Exception e) {
        }


    }

    /**
     * Null-tolerant comparison: a null text gives false, and a null key with non-null text also
     * gives false, because String.equals(null) is false.
     */
    public static boolean equals(String text, String key){
        boolean result = false;
        try{
            if(text != null && text.equals(key)){
                result = true;
            }
        } catch (NullPointerException nullPointerException) {

        }
        return result;
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        // Blank or null names return false before the system is queried.
        if("".equals(serviceName) || serviceName == null){
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services reported by the system are checked, so a match past
        // that count is missed.
        ArrayList<ActivityManager.RunningServiceInfo> runServices = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(30);
        for (int i = 0; i < runServices.size(); i++) {
            // The comparison is against the full class name of the service component, so
            // serviceName must be fully qualified, e.g. including its package.
            if (runServices.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * time is in milliseconds; devices without a vibrator are skipped silently.
     */
    public static void vibrate(Context context, long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(time); // 震动时间 1000==1秒
        }
    }


    /**
     * Shared by every Tool instance: the pool, the sample id that load returned and whether
     * loading has finished.
     */
    private static SoundPool sSoundPool;
    private static int sClickId;
    private static boolean sClickLoaded;

    /**
     * The first call creates the pool and starts loading the click sound, and the load listener
     * plays it once it is ready. Later calls play right away, but only after loading has
     * succeeded.
     */
    public void play(Context context) {
        if (sSoundPool == null) {
            SoundPool mSoundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // A status of 0 means the sample loaded successfully; on any other status
                    // sClickLoaded stays false, so later calls never play.
                    if (status == 0) {
                        sClickLoaded = true;
                        soundPool.play(sampleId, 1f, 1f, 0, 0, 1f);
                    }
                }
            });
            sSoundPool = mSoundPool;
            sClickId = mSoundPool.load(context.getApplicationContext(), R.raw.click, 1);
        } else if (sClickLoaded) {
            sSoundPool.play(sClickId, 1f, 1f, 0, 0, 1f);
        }
    }

    /**
     * Returns the day counts for the 12 months of the given year, with February worked out by
     * Calendar so leap years are handled.
     */
    public static int[] getMonthCount(int year) {
        Calendar cal = null;
        cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DATE, 1);
        // Calendar months are zero-based, so 1 is February; setting the day to 1 keeps the date
        // inside February, whatever today's day is.
        cal.set(Calendar.MONTH, 1);

        // For 2024 the second entry is 29, and for 2023 it is 28; index 0 is January.
        int[] result = new int[]{31, cal.getActualMaximum(Calendar.DAY_OF_MONTH), 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        return result;
    }

    /**
     * 将文件转成byte数组
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static byte[] FileToBytes(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            return toByteArray(in);
        } finally {
            in.close();
        }
    }

    /**
     * Formats with the default pattern, e.g. 2024-03-05.
     */
    public static String DateToString(Date date) {
        return DateToString(date, "yyyy-MM-dd");
    }

    public static String DateToString(Date date, String DateFormat) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
        return sdf.format(date);
    }

    public static Date StringToDate(String date) throws Exception {
        return StringToDate(date, "yyyy-MM-dd");
    }

    /**
     * parse throws ParseException when the text does not start with the pattern, e.g. "05/03/2024"
     * against yyyy-MM-dd.
     */
    public static Date StringToDate(String date, String DateFormat) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
        return sdf.parse(date);
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1; it does not close input, so the
     * caller owns it, as FileToBytes shows.
     */
    private static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/book.apk" gives "book.apk"; with no slash,
     * lastIndexOf gives -1 and the whole string comes back; a null url throws inside the try, and
     * the result is "".
     */
    public static String getNameFromUrl(String downUrl) {
        String result = "";
        try {
            result = downUrl
                    .substring(downUrl.lastIndexOf("/") + 1);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * True only if something exists at the path, whether a file or a directory; a null path throws
     * inside the try, and the result is false.
     */
    public static boolean hasFile(String path) {
        boolean result = false;
        try {
            File f = new File(path);
            if (!f.exists()) { // 如果该文件不存在，则
                return false;
            }
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * month is 1-based here (1 to 12) and is shifted to Calendar's zero-based month.
     */
    public static int getWeek(int year, int month, int day) {
        Calendar c = null;
        c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, day);
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 gives Monday 1 to
        // Saturday 6 and Sunday 0, which is then mapped to 7.
        int week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        return week;
    }

    /**
     * Unparseable or null input returns 0, e.g. "12a" gives 0 and "007" gives 7, so a real 0
     * cannot be told from a failure.
     */
    public static int String2int(String i) {
        int result = 0;
        try {
            result = Integer.valueOf(i);
        } catch (Exception ex) {

        }
        return result;
    }

    public static String int2String(int i) {
        String result = "";
        try {
            result = String.valueOf(i);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * 将输入流转换成字节流
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            // Unlike toByteArray, this closes the stream passed in, even when a read fails.
            inStream.close();
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        return data;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Loads imaURL into mIv through Glide, caching both the original and the transformed image on
     * disk.
     */
    public static void showIma(Context context, ImageView mIv, String imaURL, float suoluehong) {
        try {
            // A value below 1 asks Glide to show a scaled-down copy first, e.g. 0.1 loads a 10%
            // thumbnail before the full image; 1 or more skips the thumbnail.
            if (suoluehong < 1) {
                Glide.with(context).load(imaURL).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(suoluehong).into(mIv);
            } else {
                Glide.with(context).load(imaURL).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIv);
            }
        } catch (IllegalArgumentException ex) {
            // Glide.with throws IllegalArgumentException when the context's activity is already
            // destroyed; a toast is shown instead of crashing.
            Toast.makeText(context, "You cannot start a load for a destroyed activity", Toast.LENGTH_SHORT).show();
        }
    }


    public static String getUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the manifest versionName, or "" when it is null or empty or when the lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Falls back to 1 when the package lookup fails.
     */
    public static int getAppVersionCode(Context context) {
        // 获取packagemanager实例
        int versionCode = 1;
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        // 获取版本号
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * True only when an active network exists and reports itself as available; no active network
     * gives false.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;

    }


    /**
     * Screen size classes are ordered small < normal < large < xlarge, so large and xlarge both
     * count as a pad.
     */
    public static boolean isPad(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int screenLayout = configuration.screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Width in physical pixels of the current display metrics, which change with orientation.
     */
    public static int getWindow_Width(Activity mActivity) {
        return mActivity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindow_Height(Activity mActivity) {
        return mActivity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设置widget的宽度和高度
     *
     * @param v
     * @param width
     * @param height
     */
    public static void setRelativeLayoutParams(View v, int width, int height) {
        // The cast needs the view's parent to be a RelativeLayout; under any other parent it
        // throws ClassCastException, and a view that has no params yet throws
        // NullPointerException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Setting the params back is what makes the view request a new layout with the changed
        // size.
        v.setLayoutParams(layoutParams);
    }

    /**
     * 设置widget高度
     *
     * @param v
     * @param height
     */
    public static void setRelativeLayoutParams(View v, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    /**
     * 设置widget的宽度和高度
     *
     * @param v
     * @param width
     * @param height
     */
    public static void setLinearLayoutParams(View v, int width, int height) {
        // The cast needs the view's parent to be a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    /**
     * 设置widget高度
     *
     * @param v
     * @param height
     */
    public static void setLinearLayoutParams(View v, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v
                .getLayoutParams();
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }


    /**
     * Scales a height designed for a 1080-pixel-wide screen to the current width, e.g. on a phone
     * 720 pixels wide a height of 300 becomes 720 * 300 / 1080 = 200.
     */
    public static int getPadOrPhoneHeight(Activity mActivity, Context mContext, int height) {
        if (isPad(mContext) == true) {// 设置宽高
            height = (getWindow_Width(mActivity) * height) / 1080;
        }
        return (getWindow_Width(mActivity) * height) / 1080;

    }

    // 将文本按空格和标点拆分成单词，并记录每个单词的起止位置
    public static List<Map<String, Object>> getDictionary(String inputString) {
        // Each replace swaps one character for one space, so indexes in the result still line up
        // with the original text.
        inputString = inputString.replace("\n", " ");
        inputString = inputString.replace("?", " ");
        inputString = inputString.replace("!", " ");
        inputString = inputString.replace(".", " ");
        // The next replacements also cover the ideographic full stop, the fullwidth comma, the
        // left double quote and the fullwidth tilde; other characters, including tabs and
        // apostrophes, stay inside words.
        inputString = inputString.replace("\u3002", " ");
        inputString = inputString.replace(",", " ");
        inputString = inputString.replace("\uff0c", " ");
        inputString = inputString.replace("\"", " ");
        inputString = inputString.replace("\u201c", " ");
        inputString = inputString.replace("~", " ");
        inputString = inputString.replace("\uff5e", " ");
        // The trailing space ensures the last word is closed by a separator and added to the list.
        inputString = inputString + " ";

        List<Map<String, Object>> list = new ArrayList<>();
        String word = "";
        int start = 0;
        // Trace for "Hi, you.": it becomes "Hi  you  " and yields Hi with start 0 and end 2, then
        // you with start 4 and end 7; end is the index of the closing space, so it is exclusive.
        for (int i = 0; i < inputString.length(); i++) {
            String ch = inputString.substring(i, i + 1);
            if (!ch.equals(" ")) {
                if (word.equals("")) {
                    start = i;
                }
                word = word + ch;
                if (i + 1 != inputString.length()) {
                    continue;
                }
            } else if (word.equals("")) {
                continue;
            }
            // Each entry holds the word under "Dictionary", with its start and end indexes under
            // "start" and "end"; runs of separators produce no empty words.
            Map<String, Object> map = new HashMap<>();
            map.put("Dictionary", word);
            map.put("start", start);
            map.put("end", i);
            list.add(map);
            word = "";
            start = 0;
        }
        return list;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset; a null or empty input, or a missing MD5 provider, gives "".
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // The mask turns a signed byte into 0 to 255, and a single hex digit is padded,
                // e.g. 10 gives "a" and then "0a", so each byte adds exactly two characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result = result + temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Math.random is in [0, 1), so the value is in [1, 10) before scaling, giving a six-digit
     * number from 100000 to 999999.
     */
    public static int getRandom(){
        return (int)((Math.random()*9+1)*100000);
    }

    /**
     * Writes the bytes to root/filename, replacing any existing file; it returns false on any
     * failure, such as a missing directory.
     */
    public static boolean SaveFile(byte[] soude, String root, String filename) {
        boolean result = true;
        try {
            File bookF = new File(root, filename);
            FileOutputStream fos = new FileOutputStream(bookF);
            try {
                fos.write(soude);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("msgg",e.getMessage());
            result = false;
        }
        return result;
    }

    public static void call(Activity context, String phone) {
        // ACTION_DIAL only fills the dialer with the number, so the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts the text on the system clipboard through the framework's ClipboardManager.setText.
     */
    public static void Copy(Activity activity, String value) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        // 此处的message就是要复制到剪贴板的文字信息
        cmb.setText(value);
    }

    /**
     * Integer division by 1000 drops the remainder, e.g. 65432 milliseconds gives "65".
     */
    public static String SaveTwoNumber(int que) {
        int ans = que / 1000;
        return ans + "";
    }

    /**
     * 格式化时间，将毫秒转换为分：秒格式
     *
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        // Splits a millisecond count into days, hours, minutes, seconds and milliseconds by
        // subtracting each larger unit in turn.
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time - day * 24 * 60 * 60 * 1000) / (3600000);
        long min = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        long sec = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        long ms = time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000 - sec * 1000;
        String dayString = day < 10L ? "" : (day == 10L ? "1" : "") ;
        String hourString = hour < 10L ? "" : (hour == 10L ? "2" : "") ;
        String minString = min < 10L ? "0"+min :min + "";
        String secString = sec < 10L ? "0"+sec :sec + "";
        String msString = ms < 10L ? "0"+ms : ms + "";
        String mdd = ms < 100L ? "" : (ms == 100L ? "3" : "") ;

        // Only the minute and second parts are returned, each padded to two digits, e.g. 125000 ms
        // gives 2 min 5 s, which is "02:05".
        return minString  + ":" + secString;

    }


    /**
     * Shows the badge for a score from 1 to 10: scores 1 to 6 share the first image, and 7 to 10
     * each get their own. Any exception while loading is swallowed.
     */
    public static void setScoreView(Context mContext, ImageView iv, int diamond, boolean shownonida) {
        try {
            switch (diamond) {
                case 1:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                    break;
                case 2:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                    break;
                case 3:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                    break;
                case 4:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                    break;
                case 5:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                    break;
                case 6:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                    break;
                case 7:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt2).into(iv);
                    break;
                case 8:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt3).into(iv);
                    break;
                case 9:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt4).into(iv);
                    break;
                case 10:
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honoutt5).into(iv);
                    break;
                // Any other score, including 0 and negative values, shows the empty badge when
                // shownonida is true and otherwise removes the image from layout with GONE.
                default:
                    if (shownonida) {
                        iv.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(R.drawable.image_honournull).into(iv);
                    } else {
                        iv.setVisibility(View.GONE);
                    }

                    break;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same mapping as the overload above, but it also sets the rank title in tv, uses the
     * not-yet-graded label for any other score, and does not catch exceptions.
     */
    public static void setScoreView(Context mContext, TextView tv, ImageView iv, int diamond, boolean shownonida) {
        switch (diamond) {
            case 1:
                tv.setText("倔强青铜");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                break;
            case 2:
                tv.setText("倔强青铜");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                break;
            case 3:
                tv.setText("倔强青铜");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                break;
            case 4:
                tv.setText("倔强青铜");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                break;
            case 5:
                tv.setText("倔强青铜");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                break;
            case 6:
                tv.setText("倔强青铜");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt1).into(iv);
                break;
            case 7:
                tv.setText("秩序白银");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt2).into(iv);
                break;
            case 8:
                tv.setText("荣耀黄金");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt3).into(iv);
                break;
            case 9:
                tv.setText("尊贵铂金");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt4).into(iv);
                break;
            case 10:
                tv.setText("永恒钻石");
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.image_honoutt5).into(iv);
                break;
            default:
                tv.setText("老师尚未批改");
                if (shownonida) {
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.image_honournull).into(iv);
                } else {
                    iv.setVisibility(View.GONE);
                }
                break;
        }


    }

    /**
     * Creates the directory and any missing parents, then returns its absolute path; the path is
     * returned even if mkdirs fails.
     */
    public static String isExistDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() ;
    }

    /**
     * Shares title, detail and url through AppTools.share, using as the share image either the
     * active school's logo or the app logo after it is uploaded.
     */
    public static void Share1(Context context , Resources resources,String title,String detail,String url) {

        SchoolBiz schoolBiz = new SchoolBiz(context);
        SchoolModel schoolby =  schoolBiz.getSchoolByUsed();


        // An empty logo on the active school means there is no remote image, so the bundled 512
        // logo is saved locally under a name built from the member id, school member id and a
        // timestamp, which keeps names from clashing between shares.
        if (schoolby.getLogo().equals("")){
            //文件存储
            String fileName = "AppLogo" + new MemberBiz(context).getLoginMember().getMemberid() + new SchoolBiz(context).getSchoolByUsed().getSchoolmemberid()
                    + DateUtil.getDateMillsForFilename() + ".jpg";
            Tool.SaveFile(
                    Tool.Bitmap2Bytes(BitmapFactory.decodeResource(resources, R.mipmap.logo_512))
                    , AppPath.getAppaudiocache(),
                    fileName
            );
            //图片上传
            Aliyun aliyun = new Aliyun(context);
            // Uploads the saved file to the "ququ-news" bucket under the same file name, so the
            // public URL passed on success ends with that name.
            aliyun.uploadFile("ququ-news", fileName, AppPath.getAppaudiocache() + fileName);
            aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
                @Override
                public void onUploadSuccess() {

                    // Sharing starts only after the upload succeeds; on failure a toast with the
                    // error message is shown, and nothing is shared.
                    AppTools.share(context, title,
                            detail,
                            url,
                            "https://cdn-news.example/" + fileName);
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(context, "分享失败，请检查应用存储权限或网络链接"+msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(int progress, long currentSize, long totalSize) {

                }
            });
        } else {

            // The school already has a logo, so its "_small" variant on the member CDN is used
            // directly, with no upload.
            AppTools.share(context, title, detail,
                    url,
                    "https://cdn-member.example/"+ schoolby.getLogo()+"_small");
        }
    }

}
