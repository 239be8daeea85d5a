package com.fenbevia.bestreading.Common.Permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限获取页面. A screen without a layout (give it a translucent theme) that asks for the
 * permissions it was started with. When all are granted it finishes with PERMISSIONS_GRANTED.
 * When one is refused it explains what is missing and offers "设置" (the app's system settings
 * page; the request is repeated after coming back from there) or "退出", which finishes with
 * PERMISSIONS_DENIED.
 * <p>
 * The calling screens check the permissions again in every onResume and start this screen again
 * when something is missing. After "退出" the same screen instance is therefore not sent here a
 * second time; a newly opened screen asks again.
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数
    private static final String EXTRA_PERMISSIONS = "com.fenbevia.bestreading.permission.extra_permission"; // 权限参数
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    /** The screen that started the current request, and the last one whose user chose 退出. */
    private static WeakReference<Activity> requestingHost;
    private static WeakReference<Activity> declinedHost;

    private PermissionsChecker mChecker; // 权限检测器
    private boolean isRequireCheck; // 是否需要系统权限检测
    private AlertDialog missingDialog;

    /**
     * 启动当前权限页面的公开接口. The result arrives in the host's onActivityResult with the given
     * request code.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        if (declinedHost != null && declinedHost.get() == activity) {
            return;
        }
        requestingHost = new WeakReference<>(activity);
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            // Started without the permission list: nothing can be asked for.
            setResult(PERMISSIONS_DENIED);
            finish();
            return;
        }
        mChecker = new PermissionsChecker(this);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mChecker == null || isFinishing()) {
            return;
        }
        if (isRequireCheck) {
            String[] missing = getMissingPermissions();
            if (missing.length > 0) {
                ActivityCompat.requestPermissions(this, missing, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            // Back from the refusal dialog's request round; the next resume (after 设置) checks again.
            isRequireCheck = true;
        }
    }

    private String[] getPermissions() {
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        return permissions == null ? new String[0] : permissions;
    }

    private String[] getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : getPermissions()) {
            if (mChecker.lacksPermissions(permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    // 全部权限均已获取
    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        if (grantResults.length > 0 && getMissingPermissions().length == 0) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            // An empty result means the request was interrupted; treat it like a refusal.
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    // 显示缺失权限提示
    private void showMissingPermissionDialog() {
        if (missingDialog != null && missingDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                decline();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        missingDialog = builder.show();
    }

    @Override
    public void onBackPressed() {
        decline();
    }

    private void decline() {
        declinedHost = requestingHost;
        setResult(PERMISSIONS_DENIED);
        finish();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (android.content.ActivityNotFoundException e2) {
                // No settings screen at all: the user can only leave.
                decline();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (missingDialog != null && missingDialog.isShowing()) {
            missingDialog.dismiss();
        }
        super.onDestroy();
    }
}
