/*
 * Checks and requests runtime permissions through the support-library compat classes. The storage
 * request is asynchronous, and its answer comes back in the activity's onRequestPermissionsResult
 * under request code 101.
 */
package com.zenmevan.icarec.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static final int REQUEST_STORAGE_PERMISSION = 101;

    public static boolean isPermissionGranted(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, including a denial, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * HomeworkActivity.onRequestPermissionsResult acts on REQUEST_STORAGE_PERMISSION.
     */
    public static void requireFragmentStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
    }
}
