package com.obrevio.planner.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permissions by request code. Each code stands for one permission; the screens pass their
 * onRequestPermissionsResult on to requestPermissionsResult, which calls the PermissionGrant back
 * once the permission is granted.
 */
public class PermissionUtils {

    public static final int CODE_RECORD_AUDIO = 0;
    public static final int CODE_READ_EXTERNAL_STORAGE = 7;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 8;
    public static final int CODE_READ_CONTACTS = 9;
    public static final int CODE_READ_CALENDAR = 10;
    public static final int CODE_WRITE_CALENDAR = 11;
    public static final int CODE_READ_MEDIA_IMAGES = 12;
    public static final int CODE_POST_NOTIFICATIONS = 13;
    /**
     * Calendar reading and notifications asked together; the callback checks each one.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * The permission of a request code, or null for a code this class does not know.
     */
    static String permissionOf(int requestCode) {
        switch (requestCode) {
            case CODE_RECORD_AUDIO:
                return Manifest.permission.RECORD_AUDIO;
            case CODE_READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case CODE_WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case CODE_READ_CONTACTS:
                return Manifest.permission.READ_CONTACTS;
            case CODE_READ_CALENDAR:
                return Manifest.permission.READ_CALENDAR;
            case CODE_WRITE_CALENDAR:
                return Manifest.permission.WRITE_CALENDAR;
            case CODE_READ_MEDIA_IMAGES:
                return Manifest.permission.READ_MEDIA_IMAGES;
            case CODE_POST_NOTIFICATIONS:
                return Manifest.permission.POST_NOTIFICATIONS;
            default:
                return null;
        }
    }

    /**
     * Asks for the permission of requestCode. When it is already granted, grant is called at once.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        String permission = permissionOf(requestCode);
        if (activity == null || permission == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (grant != null) {
                grant.onPermissionGranted(requestCode);
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Asks for the permission of requestCode without checking first; the callers have found it
     * missing.
     */
    public static void requestPermission1(Activity activity, int requestCode, PermissionGrant grant) {
        String permission = permissionOf(requestCode);
        if (activity == null || permission == null) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks for calendar reading and notifications, those of them not granted yet, under
     * CODE_MULTI_PERMISSION.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        ArrayList<String> missing = new ArrayList<>();
        for (int code : new int[]{CODE_READ_CALENDAR, CODE_POST_NOTIFICATIONS}) {
            String permission = permissionOf(code);
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (grant != null) {
                grant.onPermissionGranted(CODE_MULTI_PERMISSION);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), CODE_MULTI_PERMISSION);
    }

    /**
     * Hands the answer to a request on: grant is called for a granted single permission, and for
     * every answer to the multiple request, whose callback checks each permission itself.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (grant == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == CODE_MULTI_PERMISSION) {
            grant.onPermissionGranted(requestCode);
            return;
        }
        if (permissionOf(requestCode) == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }

    /**
     * Explains with message why a denied permission is needed and offers the app's system
     * settings, where it can be granted.
     */
    public static void openSettingActivity(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
