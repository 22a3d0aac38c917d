package avector.axmol.cpp;

import avector.Function;
import avector.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches AppActivity as Android would, under Robolectric, then makes a few of the
 * engine's first calls and prints what comes back. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("AppActivity running: " + activity.getComponentName().flattenToShortString());
        System.out.println("version: " + Function.getVersion());
        System.out.println("OS name: " + Function.getOSName());
        System.out.println("bundle id: " + Function.getBundleID());
        System.out.println("permissions not granted: " + PermissionHelper.getPermissionsNoGrant().replace('\1', ' '));
    }
}
