package avector;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import avector.axmol.cpp.AppActivity;

import java.util.List;

import org.axmol.lib.natives.NativeCalls;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts AppActivity as Android does before each test, so the engine's calls land on a running
 * activity, and forgets the native calls made so far.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTest {
    protected AppActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        NativeCalls.clear();
    }

    /** Runs what is posted to the main looper, as the next frames would. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The native calls to one method ("Class.method") as printed lines, oldest first. */
    protected static List<String> natives(String method) {
        return NativeCalls.lines(method);
    }
}
