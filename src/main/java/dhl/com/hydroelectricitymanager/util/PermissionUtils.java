/*
 * Thin wrappers over ContextCompat.checkSelfPermission and the request calls for the camera,
 * storage and location permissions.
 */
package dhl.com.hydroelectricitymanager.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的检查和申请. A request's answer arrives in the caller's onRequestPermissionsResult under
 * the given request code, with the permission named first in permissions[0].
 */
public class PermissionUtils {

    public static boolean checkCamera(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean checkWriteExternalStorage(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkLocation(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Asks for camera and write storage in one request; grantResults[0] is camera and [1] is
     * storage, and the answer goes to the activity's onRequestPermissionsResult.
     */
    public static void requestCamera(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * Uses the fragment's own requestPermissions, so the answer goes to that fragment's
     * onRequestPermissionsResult, not the activity's; fine location comes first in the results.
     */
    public static void requestLocation(Fragment fragment, int requestCode) {
        fragment.requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, requestCode);
    }

    /**
     * True only when the permission is granted now; a denied permission and one never asked for
     * both give false.
     */
    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
