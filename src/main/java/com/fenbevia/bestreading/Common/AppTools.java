package com.fenbevia.bestreading.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Config.LocalFile;

import java.io.File;

/**
 * Small app-wide helpers: file checks, the share sheet, screen-on and nested list heights.
 */
public class AppTools {

    /**
     * True when something exists at the full path. Null or "" gives false.
     */
    public static boolean FileExists(String fullPath) {
        return Tool.hasFile(fullPath);
    }

    /**
     * Looks a bare file name up in the book cache: EMPTY for a null or blank name, EXIST when
     * AppPath.getAppbookcache() + name is a file, NOT_EXIST otherwise.
     */
    public static LocalFile fileExists(String name) {
        if (name == null || name.trim().isEmpty()) {
            return LocalFile.EMPTY;
        }
        File f = new File(AppPath.getAppbookcache() + name);
        return f.isFile() ? LocalFile.EXIST : LocalFile.NOT_EXIST;
    }

    /**
     * Opens the system share sheet with a text message: the title as subject and chooser title,
     * the text followed by the link as body. imageUrl is a remote picture address; a plain text
     * share cannot attach it, so it is not sent.
     */
    public static void share(Context ctx, String title, String text, String url, String imageUrl) {
        String safeTitle = title == null ? "" : title;
        StringBuilder body = new StringBuilder();
        if (text != null && !text.isEmpty()) {
            body.append(text);
        }
        if (url != null && !url.isEmpty()) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, safeTitle);
        send.putExtra(Intent.EXTRA_TITLE, safeTitle);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, safeTitle);
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }

    /**
     * Keeps the screen on while the activity is shown (on = true), or lets it sleep again.
     */
    public static void keepScreenLongLight(Activity activity, boolean on) {
        if (activity == null) {
            return;
        }
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Gives a ListView that sits inside another scrolling row the full height of all its rows, so
     * it shows every row without scrolling. Call it after setAdapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = listView.getWidth();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }
}
