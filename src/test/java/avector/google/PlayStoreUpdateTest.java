/*
 * Tests PlayStoreUpdate's check and update flow against a fake AppUpdateManagerFactory, whose
 * storeVersionCode sets the version the store offers. Each test first clears the cached update
 * info by reflection and sets the code to 0, since both are static. Checks report through
 * nativeCheckUpdate, with 1 at store code 67, 0 at 0 and -1 when the check fails. Updates report
 * through nativeUpdateResult, and results for request code 2000 are mapped to 1, 0 or -2.
 */
package avector.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import avector.EngineTest;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** In-app update check and flow. */
public class PlayStoreUpdateTest extends EngineTest {
    @Override
    public void startActivity() {
        try {
            Field info = PlayStoreUpdate.class.getDeclaredField("m_AppUpdateInfo");
            info.setAccessible(true);
            info.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A store code of 0 makes a check report 0.
        AppUpdateManagerFactory.storeVersionCode = 0;
        super.startActivity();
    }

    @Test
    public void checkUpdateThenUpdateAppReportsTheFlowResult() {
        AppUpdateManagerFactory.storeVersionCode = 67;
        PlayStoreUpdate.checkUpdate();
        idle();
        // This updateApp uses the info cached by the check, and its flow reports -1.
        PlayStoreUpdate.updateApp(true);
        idle();
        // The update asked for again finds no info, and its check fails: it ends with -3.
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        PlayStoreUpdate.updateApp(true);
        idle();
        assertEquals(List.of("native PlayStoreUpdate.nativeCheckUpdate(1)", "native PlayStoreUpdate.nativeCheckUpdate(-1)"),
                natives("PlayStoreUpdate.nativeCheckUpdate"));
        assertEquals(List.of("native PlayStoreUpdate.nativeUpdateResult(-1)", "native PlayStoreUpdate.nativeUpdateResult(-3)"),
                natives("PlayStoreUpdate.nativeUpdateResult"));
    }

    @Test
    public void updateAppWithoutInfoChecksFirstAndResultsAreMapped() {
        // Without cached info, updateApp checks first; store code 0 gives check 0 and update -3.
        PlayStoreUpdate.updateApp(false);
        idle();
        assertEquals(List.of("native PlayStoreUpdate.nativeCheckUpdate(0)"), natives("PlayStoreUpdate.nativeCheckUpdate"));
        assertEquals(List.of("native PlayStoreUpdate.nativeUpdateResult(-3)"), natives("PlayStoreUpdate.nativeUpdateResult"));

        PlayStoreUpdate.checkUpdate();
        idle();
        // checkUpdate alone adds a check result but no update result.
        assertEquals(2, natives("PlayStoreUpdate.nativeCheckUpdate").size());
        assertEquals(1, natives("PlayStoreUpdate.nativeUpdateResult").size());

        for (int code : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED, 7}) {
            // For request code 2000, OK maps to 1, CANCELED to 0 and any other code, here 7, to
            // -2.
            activity.onActivityResult(2000, code, null, activity.getInitialCaller());
        }
        // Other request codes add nothing.
        activity.onActivityResult(1234, Activity.RESULT_OK, null, activity.getInitialCaller());
        assertEquals(List.of("native PlayStoreUpdate.nativeUpdateResult(-3)", "native PlayStoreUpdate.nativeUpdateResult(1)",
                "native PlayStoreUpdate.nativeUpdateResult(0)", "native PlayStoreUpdate.nativeUpdateResult(-2)"),
                natives("PlayStoreUpdate.nativeUpdateResult"));
    }
}
