/*
 * Bridges Android runtime permissions to native code. Every query works over the permission list
 * declared in the app's own manifest, which is read fresh on each call. Requests go to the system
 * dialog with one shared request code. The activity forwards the answer to
 * onRequestPermissionsResult, which reports each permission through the native
 * nativeRequirePermissionResult. Lists returned to native code are single strings with entries
 * separated by the character with code 1.
 */
package avector;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.axmol.lib.AxmolEngine;

public class PermissionHelper {
    /**
     * Request code attached to every request made here; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int PERMISSION_HELPER = 3001;

    private native static void nativeRequirePermissionResult(String permission, boolean bResult);

    /**
     * Returns the manifest's requested permissions. It returns an empty array when none are
     * declared or the package lookup throws, so callers can loop without null checks.
     */
    private static String[] getRequiredPermissions() {
        try {
            AppCompatActivity activity = AxmolEngine.getActivity();
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null && info.requestedPermissions.length > 0)
                return info.requestedPermissions;
        } catch (Exception e) {
            return new String[0];
        }

        return new String[0];
    }

    /**
     * Joins the declared permissions that are not yet granted, with the separator only between
     * entries. If A and C are denied out of A, B and C, the result is A, char 1, C; if all are
     * granted, it is an empty string.
     */
    public static String getPermissionsNoGrant() {
        StringBuilder requireList = new StringBuilder();
        String[] permissions = getRequiredPermissions();
        for (String permission : permissions) {
            boolean bGranted = isPermissionGranted(permission);
            if (!bGranted) {
                if (requireList.length() > 0) requireList.append('\1');
                requireList.append(permission);
            }
        }
        return requireList.toString();
    }

    /**
     * Unlike getPermissionsNoGrant, this ignores grant state and lists every non-empty declared
     * permission.
     */
    public static String checkPermissionsNeed() {
        StringBuilder requireList = new StringBuilder();
        String[] permissions = getRequiredPermissions();
        for (String permission : permissions) {
            if (!permission.isEmpty()) {
                if (requireList.length() > 0) requireList.append('\1');
                requireList.append(permission);
            }
        }
        return requireList.toString();
    }

    /**
     * Asks for all ungranted permissions in one dialog. When every one is already granted, no
     * request is made, so no native callback follows.
     */
    public static void requestAllPermissions() {
        List<String> requireList = new ArrayList<>();
        String[] permissions = getRequiredPermissions();
        for (String permission : permissions) {
            boolean bGranted = isPermissionGranted(permission);
            if (!bGranted){
                requireList.add(permission);
            }
        }
        if (!requireList.isEmpty()) {
            ActivityCompat.requestPermissions(AxmolEngine.getActivity(), requireList.toArray(new String[0]), PERMISSION_HELPER);
        }
    }

    /**
     * Returns true when the manifest declares no permissions, since the loop never runs.
     */
    public static boolean isAllPermissionsGranted() {
        String[] permissions = getRequiredPermissions();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission))
                return false;
        }

        return true;
    }

    public static boolean isPermissionGranted(String permission) {
        int permissionState =  ContextCompat.checkSelfPermission(AxmolEngine.getActivity(),permission);
        return  permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An already granted permission is answered at once through the native callback. Otherwise the
     * answer arrives later through onRequestPermissionsResult.
     */
    public static void requestPermission(String permission) {
        if (isPermissionGranted(permission)) {
            nativeRequirePermissionResult(permission, true);
        } else {
            List<String> requireList = new ArrayList<>();
            requireList.add(permission);
            ActivityCompat.requestPermissions(AxmolEngine.getActivity(), requireList.toArray(new String[0]), PERMISSION_HELPER);
        }
    }

    /**
     * Delegates to the platform check on whether an explanation should be shown before asking
     * again.
     */
    public static boolean shouldShowRequestPermission(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(AxmolEngine.getActivity(), permission);
    }

    /**
     * Opens this app's system details screen, where the user can change permissions by hand; any
     * failure to start it is only printed.
     */
    public static void showPermissionSetting() {
        try {
            AppCompatActivity activity = AxmolEngine.getActivity();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports each permission with its own grant flag. When the two arrays differ in length, a
     * single callback with an empty name and false signals failure. If both arrays are empty,
     * nothing is reported.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_HELPER) {
            if (permissions.length == grantResults.length) {
                for (int i = 0; i < permissions.length; ++i) {
                    boolean bGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    nativeRequirePermissionResult(permissions[i], bGranted);
                    Log.i("Permission", permissions[i] + " >>" + grantResults[i]);
                }
            } else {
                nativeRequirePermissionResult("", false);
            }
        }
    }
}
