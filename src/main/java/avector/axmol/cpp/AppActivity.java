/*
 * Main activity built on the engine's base activity. It runs SharedLoader.load when the class
 * loads and keeps the system font-size setting from scaling text. On the task-root instance it
 * also sets up display-cutout use, a per-process WebView data directory and an uncaught-exception
 * filter. Pause and resume forward to IronSourceHelper, write an isPause flag to default shared
 * preferences, and unregister or register a local broadcast receiver, so that receiver is only
 * attached while resumed. Permission results are passed on to PermissionHelper.
 */
package avector.axmol.cpp;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import avector.Function;
import avector.PermissionHelper;
import avector.UIView;
import avector.ironsource.IronSourceHelper;

import org.axmol.lib.AxmolActivity;
import org.axmol.lib.SharedLoader;

import unnamed.CompatHelper;

public class AppActivity extends AxmolActivity {
    static {
        // Runs once when the class is loaded, before any instance exists.
        SharedLoader.load();
    }

    /**
     * Only logs what it receives; it is registered in onResume for the Avector::iTWMJ16 action.
     */
    private final BroadcastReceiver m_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("AppActivity", "BroadcastReceiver received intent");
        }
    };

    /**
     * Pins fontScale to 1 and sets scaledDensity equal to density, so sp-sized text renders like
     * dp whatever the user's font setting. At density 3.0, 14sp becomes 42 pixels.
     */
    private void adjustFontScale(Configuration configuration) {
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplied after every configuration change, because the new configuration can carry the
        // user's font scale again.
        adjustFontScale(getResources().getConfiguration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        landscapePortrait = true;
        setEnableVirtualButton(false);

        super.onCreate(savedInstanceState);

        // Runs before the task-root check, so UIView has its layout even in an instance that
        // returns early below.
        UIView.init(mFrameLayout);

        // A non-root instance skips the window, WebView and crash-handler setup that follows.
        if (!isTaskRoot()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Short-edges mode lets content draw into a display cutout along the short edges of
            // the screen.
            CompatHelper.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(params);

            try {
                // Gives this process its own WebView data directory, which is required when
                // several processes use WebView. The call throws if a WebView already exists in
                // the process, and the catch absorbs that.
                WebView.setDataDirectorySuffix(Application.getProcessName());
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }

        // Captures the previous handler so the new one can pass other exceptions on to it.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> {
            // Drops only an ActivityNotFoundException whose message names the Chrome package.
            // Anything else goes to the previous handler, or ends the process with status 2 if
            // there was none.
            if (exception instanceof android.content.ActivityNotFoundException &&
                    exception.getMessage() != null &&
                    exception.getMessage().contains("com.android.chrome")) {

                Log.w("AdSdkCrashMitigation", "Ignored missing Chrome ActivityNotFoundException from Meta Audience Network SDK", exception);
                return;
            }

            // Pass it along to the original handler (or default behavior)
            if (old != null) {
                old.uncaughtException(thread, exception);
            } else {
                System.exit(2);
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(m_Receiver);
        } catch (Exception e ) {
            e.printStackTrace(System.out);
        }
        super.onDestroy();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onPause() {
        IronSourceHelper.onPause();

        // Moves the rating state from 2 to 3 on pause; any other value is left unchanged.
        if (Function.m_iRatingState == 2) Function.m_iRatingState++;

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putBoolean("isPause", true);
                    // commit writes synchronously, so the flag is stored before the pause
                    // continues; the annotation silences the lint suggestion to use apply.
                    editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            // The receiver is unregistered here and again in onDestroy; failures are only printed.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(m_Receiver);
        } catch (Exception e ) {
            e.printStackTrace(System.out);
        }

        super.onPause();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onResume() {
        super.onResume();

        IronSourceHelper.onResume();

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putBoolean("isPause", false);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        // Registered after the flag is cleared and outside any try, pairing with the unregister in
        // onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(m_Receiver, new IntentFilter("Avector::iTWMJ16"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result; PermissionHelper itself drops codes other than its own.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
