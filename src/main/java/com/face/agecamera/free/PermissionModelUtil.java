/*
 * Checks the two external storage permissions for an activity and puts every one not granted into
 * a single request with code 1, so the answer reaches that activity's permission callback.
 */
package com.face.agecamera.free;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionModelUtil {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks at run time for the storage permissions not granted yet; asks nothing when all are.
     */
    public static void checkPermission(Activity activity) {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // With read already granted, the array holds only the write permission, as
            // StartActivityTest checks.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
