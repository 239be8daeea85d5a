package com.fenbevia.bestreading.Config;

import android.content.Context;
import android.os.Environment;

import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Module.PublicModel.mApplication;

import java.io.File;

/**
 * Local folders of the app. Every folder path ends with "/", so callers append a bare file name.
 * The root is the app's external files folder (the internal files folder when there is no external
 * storage); it is resolved once, when this class is first used.
 */
public class AppPath {

    private static final String ROOT = resolveRoot();

    /**
     * URI prefix of the book cache that Picasso can load: "file://" + getAppbookcache().
     */
    public static String localfileurl = "file://" + getAppbookcache();

    /**
     * Folder where the ShengTong evaluation engine leaves its recordings as "tokenId.mp3".
     */
    public static String staudiopath = dir("staudio");

    /**
     * Cache of books, pictures, logos and the downloaded apk, with a trailing "/".
     */
    public static String getAppbookcache() {
        return dir("bookcache");
    }

    /**
     * Cache of recordings and downloaded media, with a trailing "/".
     */
    public static String getAppaudiocache() {
        return dir("audiocache");
    }

    /**
     * Creates the folder when it is missing (Tool.SaveFile does not) and returns it with a "/".
     */
    private static String dir(String name) {
        return Tool.isExistDir(new File(ROOT, name).getPath()) + "/";
    }

    private static String resolveRoot() {
        Context context = mApplication.getMyApplication();
        File root = null;
        if (context != null) {
            try {
                root = context.getExternalFilesDir(null);
            } catch (Exception ignored) {
            }
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        if (root == null) {
            root = new File(Environment.getExternalStorageDirectory(), "bestreading");
        }
        return root.getAbsolutePath();
    }
}
