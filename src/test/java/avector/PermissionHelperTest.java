/*
 * Grants permissions on the shadowed application, then checks what PermissionHelper lists, checks
 * and requests, and which answers reach the engine through nativeRequirePermissionResult. The
 * manifest's permissions appear in the order INTERNET, ACCESS_NETWORK_STATE, POST_NOTIFICATIONS,
 * joined by \1 in the full list.
 */
package avector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The manifest's permissions: listed, checked and requested for the engine. */
public class PermissionHelperTest extends EngineTest {
    /**
     * Names of the three permissions the manifest declares, in its order.
     */
    private static final String INTERNET = "android.permission.INTERNET";
    private static final String NETWORK = "android.permission.ACCESS_NETWORK_STATE";
    private static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";

    private static List<String> answers() {
        return natives("PermissionHelper.nativeRequirePermissionResult");
    }

    @Test
    public void permissionsAreListedAndAGrantedOneIsAnsweredAtOnce() {
        // With two of three granted only POST_NOTIFICATIONS is reported missing, while the need
        // list still holds all three.
        shadowOf(activity.getApplication()).grantPermissions(INTERNET, NETWORK);
        assertEquals(NOTIFY, PermissionHelper.getPermissionsNoGrant());
        assertEquals(INTERNET + "\1" + NETWORK + "\1" + NOTIFY, PermissionHelper.checkPermissionsNeed());
        assertFalse(PermissionHelper.isAllPermissionsGranted());
        assertTrue(PermissionHelper.isPermissionGranted(INTERNET));

        // A permission already granted is answered true at once with no system request; a missing
        // one is requested under code 3001 and gets no answer until a result arrives.
        PermissionHelper.requestPermission(INTERNET);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("native PermissionHelper.nativeRequirePermissionResult(" + INTERNET + ", true)"), answers());
        PermissionHelper.requestPermission(NOTIFY);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3001, request.requestCode);
        assertArrayEquals(new String[] {NOTIFY}, request.requestedPermissions);
        assertEquals(1, answers().size());
    }

    @Test
    public void requestAllAsksOnlyForWhatIsMissingAndSettingsOpen() {
        shadowOf(activity.getApplication()).grantPermissions(NETWORK);
        // Only the two missing permissions are requested, in manifest order.
        PermissionHelper.requestAllPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {INTERNET, NOTIFY}, request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(INTERNET, NOTIFY);
        assertTrue(PermissionHelper.isAllPermissionsGranted());
        assertEquals("", PermissionHelper.getPermissionsNoGrant());
        // Once all are granted a second call makes no new system request, so the last one recorded
        // is still the same object.
        PermissionHelper.requestAllPermissions();
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        assertFalse(PermissionHelper.shouldShowRequestPermission(NOTIFY));
        // The rationale answer comes straight from the package manager's setting for that
        // permission.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFY, true);
        assertTrue(PermissionHelper.shouldShowRequestPermission(NOTIFY));

        PermissionHelper.showPermissionSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.ralvenex.itw.itwmj16hd", settings.getDataString());
        // Settings open in a new task that keeps no history and stays out of recents.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS,
                settings.getFlags());
    }

    @Test
    public void permissionResultsAreAnsweredOnlyForTheHelpersRequest() {
        // Only results under code 3001 reach the engine: the 3002 result is not answered, and the
        // empty 3001 result is answered with an empty name and false.
        activity.onRequestPermissionsResult(3001, new String[] {INTERNET, NOTIFY}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(3001, new String[] {NOTIFY}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(3001, new String[0], new int[0]);
        activity.onRequestPermissionsResult(3002, new String[] {NOTIFY}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("native PermissionHelper.nativeRequirePermissionResult(" + INTERNET + ", true)",
                "native PermissionHelper.nativeRequirePermissionResult(" + NOTIFY + ", false)",
                "native PermissionHelper.nativeRequirePermissionResult(, false)"), answers());
    }
}
