/*
 * Exercises AppActivity's lifecycle hooks under Robolectric. Only a task-root instance does the
 * one-time setup, which sets the display cutout mode and installs a filtering default
 * uncaught-exception handler, but every instance hands the engine layout to UIView. Pause and
 * resume toggle IronSource, the rating state, an "isPause" preference and a local broadcast
 * receiver. The activity replaces a global handler, so the previous one is saved before each
 * activity starts and restored afterwards, keeping it from leaking into later tests.
 */
package avector.axmol.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import avector.EngineTest;
import avector.Function;
import avector.UIView;
import avector.ironsource.IronSourceHelper;

import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;

import org.axmol.lib.AxmolEngine;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends EngineTest {
    /**
     * The default handler that was in place before the activity started; restoreHandler puts it
     * back.
     */
    private Thread.UncaughtExceptionHandler saved;

    @Override
    public void startActivity() {
        // Captured before super.startActivity(), so it holds the handler from before AppActivity
        // replaced it.
        saved = Thread.getDefaultUncaughtExceptionHandler();
        super.startActivity();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void startShowsTheEngineLayoutAndDoesTheOneTimeSetup() {
        View content = activity.findViewById(android.R.id.content);
        assertSame(content, AxmolEngine.getLayout().getParent());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The setup wraps the default handler, so a different object is now installed.
        assertNotSame(saved, Thread.getDefaultUncaughtExceptionHandler());

        // UIView was handed the engine layout: a view it adds lands there.
        View view = new View(activity);
        UIView.addView(view, null);
        idle();
        assertSame(AxmolEngine.getLayout(), view.getParent());
    }

    @Test
    public void anInstanceThatIsNotTaskRootSkipsTheOneTimeSetup() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // Marking the instance as not task root before setup() makes creation take the path that
        // skips the one-time setup.
        shadowOf(controller.get()).setIsTaskRoot(false);
        AppActivity second = controller.setup().get();

        // The handler is unchanged and the cutout mode stays default, so neither setup step ran.
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                second.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Every instance still gives UIView its layout.
        View view = new View(second);
        UIView.addView(view, null);
        idle();
        assertSame(AxmolEngine.getLayout(), view.getParent());
    }

    @Test
    public void pauseAndResumeKeepTheFlagTheRatingAndTheLocalReceiver() {
        IronSourceHelper.init("app-key");
        idle();
        // The baseline is taken while this activity is resumed, so its own receiver is part of the
        // count.
        int resumed = receiversHearing();
        // A pause turns rating state 2 into 3, while state 1 stays 1, as the second pause shows.
        Function.m_iRatingState = 2;
        activity.onPause();
        assertTrue(IronSource.isPaused());
        assertEquals(3, Function.m_iRatingState);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isPause", false));
        // Pausing unregisters this activity's receiver, so one fewer hears the broadcast.
        assertEquals(resumed - 1, receiversHearing());

        Function.m_iRatingState = 1;
        activity.onPause();
        assertEquals(1, Function.m_iRatingState);

        activity.onResume();
        assertFalse(IronSource.isPaused());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isPause", true));
        // Resuming registers the receiver again and restores the baseline.
        assertEquals(resumed, receiversHearing());

        // Destroying the resumed activity also unregisters the receiver.
        activity.onDestroy();
        assertEquals(resumed - 1, receiversHearing());
    }

    @Test
    public void permissionResultsReachPermissionHelper() {
        // Request code 3001 with a granted result; the native call expected carries the permission
        // name and true.
        activity.onRequestPermissionsResult(3001, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("native PermissionHelper.nativeRequirePermissionResult(android.permission.POST_NOTIFICATIONS, true)"),
                natives("PermissionHelper.nativeRequirePermissionResult"));
    }

    @Test
    public void theCrashFilterSwallowsOnlyTheMissingChromeActivity() {
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before setup() so that the filter the new activity installs passes anything it
        // does not swallow on to this lambda.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        controller.setup();
        // Reads back the filter the activity just installed, which now wraps the lambda.
        Thread.UncaughtExceptionHandler filter = Thread.getDefaultUncaughtExceptionHandler();

        // An ActivityNotFoundException whose message mentions com.android.chrome is the only one
        // swallowed.
        filter.uncaughtException(Thread.currentThread(),
                new ActivityNotFoundException("No Activity found: package com.android.chrome"));
        assertTrue(passedOn.isEmpty());

        ActivityNotFoundException other = new ActivityNotFoundException("No Activity found: com.example");
        IllegalStateException crash = new IllegalStateException("com.android.chrome");
        filter.uncaughtException(Thread.currentThread(), other);
        filter.uncaughtException(Thread.currentThread(), crash);
        // An ActivityNotFoundException with no message is passed on too, so the filter must handle
        // a null message; three throwables reach the lambda in call order.
        filter.uncaughtException(Thread.currentThread(), new ActivityNotFoundException());
        assertEquals(3, passedOn.size());
        assertSame(other, passedOn.get(0));
        assertSame(crash, passedOn.get(1));
    }

    /** How many activities' local receivers hear Avector::iTWMJ16 (earlier tests' ones too). */
    private int receiversHearing() {
        // Clearing the log first makes the count cover only this one broadcast.
        ShadowLog.clear();
        // sendBroadcastSync delivers on this thread, so every listening receiver has already
        // logged under tag "AppActivity" when the count is taken.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("Avector::iTWMJ16"));
        // The count assumes each receiving activity logs exactly one line.
        return ShadowLog.getLogsForTag("AppActivity").size();
    }
}
