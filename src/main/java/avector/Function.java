/*
 * Gives the native game engine static helpers that act on AxmolEngine's current activity: consent
 * gathering, advertising and app-set identifiers, in-app review, device and package queries, store
 * links, local notifications, toasts, clipboard, analytics events and share sheets. Asynchronous
 * results go back to native code through the native methods declared here, such as
 * nativeAdmobConsent, nativeIDFA and nativeAppSetID, instead of through return values. The consent
 * and rating flows start in admobConsent and showRating. Their listener objects come back in
 * through the public dispatch methods, which forward to private handlers. The consent handlers
 * read the ConsentInformation that admobConsent stores, so admobConsent must run first. The rating
 * handlers advance or overwrite the shared m_iRatingState.
 */
package avector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import avector.axmol.cpp.Mj16BroadcastReceiver;

import com.ralvenex.itw.itwmj16hd.R;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.axmol.lib.AxmolEngine;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DelegatingCallback;
import unnamed.DelegatingListener;
import unnamed.DelegatingPairCallback;
import unnamed.DelegatingRunnable;

public class Function {
    /**
     * Progress of the in-app review flow. It starts at 0, showRating sets 1, and a successful
     * request bumps it to 2. Negative values record where the flow stopped: -1 launch reported
     * incomplete, -2 request unsuccessful, -3 request failure, -4 exception while starting.
     */
    public static int m_iRatingState = 0;
    /**
     * Written by admobConsent and read by the consent handlers. It stays null until admobConsent
     * reaches getConsentInformation, so a handler that runs before then would throw
     * NullPointerException.
     */
    private static ConsentInformation m_ConsentInformation;

    // Entry points used by the listener classes to reach the private handlers below.
    public static void dispatchRatingLaunchComplete(Task<Void> task) {
        onRatingTaskComplete(task);
    }

    public static void dispatchAppSetIdInfo(AppSetIdInfo info) {
        onAppSetIdInfo(info);
    }

    public static void dispatchReviewRequestComplete(ReviewManager reviewManager, AppCompatActivity activity, Task<ReviewInfo> task) {
        onReviewRequestComplete(reviewManager, activity, task);
    }

    public static void dispatchRatingRequestFailed(Exception ex) {
        onRatingRequestFailed(ex);
    }

    public static void dispatchConsentInfoUpdated(AppCompatActivity activity) {
        onConsentFormAvailabilityChecked(activity);
    }

    public static void dispatchRatingLaunchFailed(Exception ex) {
        onRatingLaunchFailed(ex);
    }

    public static void dispatchToast(AppCompatActivity activity, String message) {
        makeToast(activity, message);
    }

    public static void dispatchLoadConsentFormError(FormError formError) {
        onLoadConsentFormError(formError);
    }

    public static void dispatchConsentInfoError(FormError formError) {
        onConsentInfoError(formError);
    }

    public static void dispatchConsentFormLoaded(Activity activity, ConsentForm consentForm) {
        onConsentForm(activity, consentForm);
    }

    /**
     * Starts a consent-info refresh whose outcome ends, directly or through the handlers, in a
     * nativeAdmobConsent report. An exception while building or starting the request reports false
     * at once.
     */
    public static void admobConsent(boolean isLocal) {
        try {
            final AppCompatActivity activity = AxmolEngine.getActivity();
            ConsentRequestParameters params;
            // Debuggable builds force the EEA debug geography for the listed test device, so the
            // form appears regardless of location. Release builds only tag the user as not under
            // the age of consent.
            if (isDebug()) {
                ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("EA5E1C5E574406AAE73498C2AC64F659")
                    .build();
                params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .build();
            } else {
                params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            }

            // Stored in the field before the update is requested, because
            // onConsentFormAvailabilityChecked and onConsentForm read it later rather than
            // receiving it.
            m_ConsentInformation = UserMessagingPlatform.getConsentInformation(activity);
            if (isLocal) {
                // Clears the stored consent state, so the update below treats the user as not yet
                // asked and a required form shows again.
                m_ConsentInformation.reset();
            }
            // Completes asynchronously, and both success and error come back through the dispatch
            // methods, not here.
            m_ConsentInformation.requestConsentInfoUpdate(activity, params, 
                new DelegatingCallback(activity, (byte)2), new DelegatingListener((byte)3));
        } catch (final Exception e) {
            e.printStackTrace(System.out);
            // Keeps the rule that each consent attempt answers native code with a report, even
            // when the request never started.
            nativeAdmobConsent(false);
        }
    }

    /**
     * Reads the advertising id on a background thread, because the lookup blocks and must not run
     * on the main thread. It then passes the id to nativeIDFA from onPostExecute. Any failure
     * yields an empty string, so native code gets one call per getIDFA either way.
     */
    public static void getIDFA()
    {
        new AsyncTask<Void, Void, String>() 
        {
            @Override public String doInBackground(Void... params) {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AxmolEngine.getActivity());
                    return info.getId();
                }
                catch (final Exception e) { 
                    e.printStackTrace(System.out);
                    return "";
                }
            }
            @Override public void onPostExecute(String result) {
                nativeIDFA(result);
            }
        }.execute();
    }

    public static void purgeMemory() {
        // Only a request; the runtime may run a collection later or not at all.
        System.gc();
    }

    /**
     * Only a success listener is attached, so a failed task or a thrown exception produces no
     * nativeAppSetID call.
     */
    public static void getAppSetID() {
        try {
            AppSetIdClient client = AppSet.getClient(AxmolEngine.getActivity().getApplicationContext());
            Task<AppSetIdInfo> task = client.getAppSetIdInfo();
            task.addOnSuccessListener(new DelegatingListener((byte)4));
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
    }

    public static native void nativeAppSetID(int scope, String id);
    public static native void nativeOrientation(float x, float y, float z);
    public static native void nativeIDFA(String id);

    private static void onAppSetIdInfo(AppSetIdInfo info) {
        // The scope constant and the id are handed to native code unchanged.
        nativeAppSetID(info.getScope(), info.getId());
    }

    public static native void nativeAdmobConsent(boolean isSuccess);

    /**
     * Runs once the consent info update succeeds. A form is loaded only when one is available;
     * otherwise the flow ends here with a false report.
     */
    private static void onConsentFormAvailabilityChecked(Activity activity) {
        if (m_ConsentInformation.isConsentFormAvailable()) {
            loadConsentForm(activity);
        } else {
            nativeAdmobConsent(false);
        }
    }

    /**
     * Loading is asynchronous; the loaded form or the load error comes back through the dispatch
     * methods.
     */
    private static void loadConsentForm(Activity activity) {
        UserMessagingPlatform.loadConsentForm(activity, new DelegatingCallback(activity, (byte)1), new DelegatingListener((byte)1));
    }

    /**
     * Every path here ends in exactly one nativeAdmobConsent call. Only OBTAINED reports success
     * directly. REQUIRED shows the form and reports success if it is dismissed without an error.
     * Any other value, including unexpected ones through default, reports false.
     */
    private static void onConsentForm(Activity activity, ConsentForm consentForm) {
        // The status is read from m_ConsentInformation after the form has loaded rather than
        // passed in, so it reflects the update just stored.
        final int status = m_ConsentInformation.getConsentStatus();
        Log.i("Consent", "Status: " + status);
        switch (status) {
            default: case ConsentInformation.ConsentStatus.NOT_REQUIRED: case 4:
                nativeAdmobConsent(false);
                break;

            case ConsentInformation.ConsentStatus.OBTAINED:
                nativeAdmobConsent(true);
                break;

            case ConsentInformation.ConsentStatus.REQUIRED:
                // On this path the dismissal callback is the only report, so native code waits
                // until the user closes the form, and any form error counts as failure.
                consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(@Nullable final FormError formError) {
                        nativeAdmobConsent(formError == null);
                    }
                });
                break;          
        }
    }

    /**
     * Reached when the form fails to load. It still ends the flow with a false report, so native
     * code is not left waiting.
     */
    private static void onLoadConsentFormError(FormError formError) {
        // Consent gathering failed.
        Log.i("Consent", "Error(1): " + formError.getMessage());
        nativeAdmobConsent(false);
    }

    /**
     * Reached when the consent info update itself fails, before any form is considered. It reports
     * false like the other failure paths.
     */
    private static void onConsentInfoError(FormError formError) {
        // Consent gathering failed.
        Log.i("Consent", "Error(1): " + formError.getMessage());
        nativeAdmobConsent(false);
    }

    /**
     * True only when m_iRatingState is exactly 3. The steps 1 and 2 and every negative failure
     * state read as false.
     */
    public static boolean isRatingUIShowed() { return (m_iRatingState == 3); }

    /**
     * On success it takes the ReviewInfo, advances the state and launches the review flow with
     * that info. The launch result comes back through the dispatch methods. An unsuccessful
     * request sets -2 instead.
     */
    private static void onReviewRequestComplete(ReviewManager reviewManager, Activity activity, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            Log.i("Rating", "request Success");
            ReviewInfo reviewInfo = task.getResult();
            // Incremented rather than assigned, so it relies on showRating having set 1 before the
            // request: 1 becomes 2.
            ++m_iRatingState;
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new DelegatingListener((byte)5));
            flow.addOnFailureListener(new DelegatingListener((byte)6));
        } else {
            Log.i("Rating", "request No Success");
            m_iRatingState = -2;
        }
    }

    /**
     * A completed launch leaves m_iRatingState unchanged; only a task reported as not complete
     * sets -1.
     */
    private static void onRatingTaskComplete(Task<Void> task) {
        if (task.isComplete()) Log.i("Rating", "launch Complete");
        else {
            Log.i("Rating", "launch No Complete");
            m_iRatingState = -1;
        }
    }

    /**
     * Launch failures are only logged; m_iRatingState keeps whatever value it already had.
     */
    private static void onRatingLaunchFailed(Exception ex) {
        Log.i("Rating", "launch Failed: " + ex.getLocalizedMessage());
        ex.printStackTrace(System.out);
    }

    /**
     * Both a complete listener and a failure listener sit on the same request, so a failed request
     * can reach this and onReviewRequestComplete. Whichever runs last decides between -3 and -2.
     */
    private static void onRatingRequestFailed(Exception ex) {
        Log.i("Rating", "request Failed: " + ex.getLocalizedMessage());
        ex.printStackTrace(System.out);
        m_iRatingState = -3;
    }

    /**
     * Sets m_iRatingState to 1 before requesting review info, so a new attempt discards any
     * earlier negative state. The pair callback carries the manager and the activity because
     * launchReviewFlow later needs both. A synchronous exception sets -4.
     */
    public static void showRating()
    {
        Log.i("Rating", "Start"); m_iRatingState = 1;
        try {
            final AppCompatActivity activity = AxmolEngine.getActivity();
            final ReviewManager reviewManager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(new DelegatingPairCallback(reviewManager, activity, (byte)9));
            request.addOnFailureListener(new DelegatingListener((byte)2));
        } catch (final Exception e) {
            e.printStackTrace(System.out); m_iRatingState = -4;
        }
    }

    /**
     * Returns false when the connectivity service or an active network is missing; otherwise it
     * reports whether that active network is connected.
     */
    public static boolean getNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)AxmolEngine.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) return activeNetwork.isConnected();
        }
        return false;
    }

    /**
     * Joins versionName and versionCode with a dot: name 1.4 with code 27 gives "1.4.27". A null
     * versionName would appear as the text null. Any lookup failure returns an empty string.
     */
    public static String getVersion() {
        try {
            Context context = AxmolEngine.getActivity();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (packageInfo.versionName + '.' + packageInfo.versionCode);
        } catch (final Exception e) {
            e.printStackTrace(System.out);
            return "";
        }
    }

    public static String getOSVersion() {
        // Only the numeric API level, for example "34", not a release name.
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * Example: manufacturer M, model X and product P on API 34 give "M [X,P] 34". When isHPE is
     * true, ",HPE" is added inside the brackets, giving "M [X,P,HPE] 34".
     */
    public static String getOSName() {
        return (android.os.Build.MANUFACTURER + " [" + android.os.Build.MODEL + ',' + android.os.Build.PRODUCT + (isHPE() ? ",HPE" : "") + "] " + android.os.Build.VERSION.SDK_INT);
    }

    private static boolean isHPE() {
        final Context context = AxmolEngine.getActivity();
        final PackageManager packageManager = context.getPackageManager();
        // False whenever the package manager does not report this feature name.
        return packageManager.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
    }

    public static int getSDKVersion() {
        return AxmolEngine.getSDKVersion();
    }

    public static String getBundleID() {
        return AxmolEngine.getActivity().getPackageName();
    }

    public static String getFingerPrint() {
        return android.os.Build.FINGERPRINT;
    }

    /**
     * isDebug starts as true, so if the application info cannot be read the build is treated as
     * debuggable. admobConsent then picks the debug consent settings.
     */
    public static boolean isDebug() {
        final Context context = AxmolEngine.getActivity();
        final PackageManager packageManager = context.getPackageManager();
        boolean isDebug = true;
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            isDebug = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
        return isDebug;
    }

    /**
     * Lists a single level of the asset directory, with no recursion, and joins "path/name"
     * entries with the \001 control character. Example: path "fonts" holding a.ttf and b.ttf gives
     * "fonts/a.ttf\001fonts/b.ttf". An empty listing, a null listing or an error all give an empty
     * string.
     */
    public static String getFileByAsset(final String path) {
        try {
            StringBuilder ret = new StringBuilder(128);
            String[] files = AxmolEngine.getActivity().getAssets().list(path);
            if (files != null) {
                for (String file : files) {
                    // The separator is written before every entry except the first, so the result
                    // has no leading or trailing \001.
                    if (ret.length() > 0) ret.append('\001');
                    ret.append(path).append('/').append(file);
                }
                return ret.toString();
            }
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
        return "";
    }

    /**
     * Walks the network security config XML resource and returns the text of every domain element
     * joined with commas. Example: domain elements A and B give "A,B". A parse error stops the
     * walk but keeps the domains already collected.
     */
    public static String getSecurityNetworkConfig() {
        StringBuilder domains = new StringBuilder();
        try (XmlResourceParser parser = AxmolEngine.getActivity().getResources().getXml(R.xml.network_security_config)) {
            int eventType = XmlPullParser.START_DOCUMENT;
            boolean isDomain = false;

            // eventType starts at START_DOCUMENT, so the first pass only advances the parser.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        // Any start tag, including one nested inside a domain element, sets the
                        // flag from its own name, so only text directly under a domain element is
                        // collected.
                        isDomain = tagName.equals("domain");
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        // Closing any tag clears the flag, so text that follows a closing domain
                        // tag is not collected.
                        isDomain = false;
                        break;
                    }
                    case XmlPullParser.TEXT: {
                        if (isDomain) {
                            String text = parser.getText();
                            if (text != null) {
                                if (domains.length() > 0) domains.append(",");
                                domains.append(text);
                            }
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
        return domains.toString();
    }

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last
     * value at once and keeps no registration. The result is "status,percent". Level 150 on scale
     * 200 with status S gives "S,75", and level 1 on scale 3 truncates to 33. When scale is not
     * positive the raw level is returned. With no sticky intent the result is an empty string.
     */
    public static String getBatteryStatus() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = AxmolEngine.getActivity().registerReceiver(null, iFilter);
        if (batteryStatus != null) {
            final int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            if (scale > 0) {
                level = (int)(level * 100.0f / scale);
            }
            return (status + "," + level);
        }
        return "";
    }

    /**
     * Opens the app's store page through the market scheme. When no activity handles that scheme,
     * startActivity throws, and the web URL is opened instead. An exception from that second
     * attempt is not caught and reaches the caller.
     */
    public static void checkUpdate()
    {
        final AppCompatActivity activity = AxmolEngine.getActivity();
        final String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)));
        } catch (final Exception ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * type picks the page: 1 is app details for a package id, 2 the developer page, 3 a store app
     * search with id as the query. Any other type returns before an activity is looked up. Failure
     * to open the page is printed and swallowed.
     */
    public static void openGooglePlay(int type, String id)
    {
        Uri uri;
        switch (type) {
            default: return;
            case 1:
                uri = Uri.parse(String.format(Locale.US, "https://play.google.com/store/apps/details?id=%s", id));
                break;
            case 2:
                uri = Uri.parse(String.format(Locale.US, "http://play.google.com/store/apps/dev?id=%s", id));
                break;
            case 3:
                uri = Uri.parse(String.format(Locale.US, "https://play.google.com/store/search?q=%s&c=apps", id));
                break;
        }
        final Activity activity = AxmolEngine.getActivity();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Schedules a broadcast to Mj16BroadcastReceiver carrying the title, the text and the isDay
     * flag, due seconds from now in wall-clock time. requestCode identifies the alarm: a later
     * call with the same code replaces this one, and cancelNotification removes it by the same
     * code.
     */
    public static void setNotification(String msg, String desc, int seconds, boolean isDay, int requestCode)
    {
        try
        {
            final Activity activity = AxmolEngine.getActivity();
            final AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent(activity, Mj16BroadcastReceiver.class);
                intent.putExtra("notification_title", msg);
                intent.putExtra("notification_text", desc);
                intent.putExtra("notification_type", isDay);
                PendingIntent pendingIntent;
                // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE
                // is set on every path. FLAG_UPDATE_CURRENT puts these extras into one kept from
                // an earlier call under the same code.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(activity, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(activity, requestCode, intent, 
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // Cancelling first drops any alarm already set for the same code, so repeated
                // calls leave a single pending notification per code.
                alarmManager.cancel(pendingIntent);
                // seconds * 1000L widens to long before multiplying, so large delays do not
                // overflow int. set is inexact on current Android releases, so delivery can come
                // later than the requested time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, seconds * 1000L + System.currentTimeMillis(), pendingIntent);
                Log.i("Notification", "Text: " + desc + ", Delay: " + seconds);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Rebuilds a PendingIntent for the same receiver and request code used by setNotification.
     * Extras take no part in PendingIntent matching, so this matches the scheduled alarm and
     * cancel removes it.
     */
    public static void cancelNotification(int id)
    {
        final Activity activity = AxmolEngine.getActivity();
        try
        {
            final AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent(activity, Mj16BroadcastReceiver.class);
                PendingIntent pendingIntent;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(activity, id, intent, 
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                }
                alarmManager.cancel(pendingIntent);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace(System.out);
        }
    }

    private static void makeToast(Activity activity, String message) {
        // Must run on the UI thread; showToast posts the work there before this is reached through
        // dispatchToast.
        Toast.makeText(activity,message, Toast.LENGTH_LONG).show();

    }
    /**
     * Returns silently when there is no activity. Otherwise it posts the toast to the UI thread,
     * because a Toast needs a Looper thread and native callers may not be on one.
     */
    public static void showToast(String message) {
        final Activity activity = AxmolEngine.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new DelegatingRunnable(activity, message, (byte)4));
    }

    public static void copyClipboard(String text) {
        final Activity activity = AxmolEngine.getActivity();
        // Clipboard access is posted to the UI thread. The text goes in under the label "code",
        // and errors are printed and dropped.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("code", text);
                    clipboard.setPrimaryClip(clip);
                } catch (final Exception e) {
                    e.printStackTrace(System.out);
                }
            }
        });
    }

    /**
     * Logs one analytics event with a single string parameter; errors are printed and dropped.
     */
    public static void logEvent(String name, String key, String value) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AxmolEngine.getActivity());
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            firebaseAnalytics.logEvent(name, bundle);
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * valueAll packs pairs as key\002value separated by \001: "a\002x\001b\002y" gives parameters
     * a=x and b=y. A piece without exactly one \002 is skipped, and a repeated key keeps its last
     * value. An empty valueAll logs the event with no parameters.
     */
    public static void logEvents(String name, String valueAll) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AxmolEngine.getActivity());
            Bundle bundle = new Bundle();
            for (String pair : valueAll.split("\001")) {
                String[] keyValue = pair.split("\002");
                if (keyValue.length == 2) bundle.putString(keyValue[0], keyValue[1]);
            }
            firebaseAnalytics.logEvent(name, bundle);
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Copies the stream to its end into a byte array, reading up to 8196 bytes at a time. The
     * caller keeps ownership of inputStream, which is not closed here. An IOException from read
     * propagates.
     */
    public static byte[] readBufferStream(final InputStream inputStream) throws IOException 
    {
        byte[] buffer = new byte[8196];
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(buffer.length);
        int readCount;
        while ((readCount = inputStream.read(buffer, 0, buffer.length)) != -1) {
            byteBuffer.write(buffer, 0, readCount);
        }
        byte[] result = byteBuffer.toByteArray();
        byteBuffer.close();
        return result;
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle mail. No recipient is set, so
     * the user enters one.
     */
    public static void sendMail(String subject, String body, String gmailChooserTitle) {
        try {
            final Intent sendMail = new Intent(Intent.ACTION_SEND);
            sendMail.setType("message/rfc822");
            sendMail.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendMail.putExtra(Intent.EXTRA_TEXT  , body);
            final Activity activity = AxmolEngine.getActivity();
            activity.startActivity(Intent.createChooser(sendMail, gmailChooserTitle));
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Returns false without doing anything when both strings are empty, and also when starting the
     * chooser throws. True only means the chooser was started. The subject is used as both subject
     * and title, and the body is added only when non-empty.
     */
    public static boolean shareText(final String subject, final String bodyText) {
        boolean result = false;
        if (!subject.isEmpty() || !bodyText.isEmpty()) {
            try {
                String mimeTypes[] = { "text/plain" };
                final Activity activity = AxmolEngine.getActivity();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                if (!subject.isEmpty()) {
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(android.content.Intent.EXTRA_TITLE, subject);
                }
                if (!bodyText.isEmpty()) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
                }
                sendIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes[0]);
                sendIntent.setType(mimeTypes[0]);
                // A null chooser title leaves the system default title in place.
                activity.startActivity(Intent.createChooser(sendIntent, null));
                result = true;
            } catch (final Exception e) {
                e.printStackTrace(System.out);
            }
        }
        return result;
    }

    /**
     * Builds a text share, optionally limited to packageName, and tries to attach the image at
     * imagePath. The image is decoded, re-encoded as JPEG at quality 90 into the cache file
     * images/sharedImage.jpg, and exposed through a FileProvider URI. If decoding or saving fails
     * the share goes ahead as text only. A positive requestCode starts the chooser for a result,
     * and an empty title falls back to subject.
     */
    public static boolean sharePage(@Nullable String packageName, @NonNull String title, 
        @NonNull String subject, @NonNull String bodyText, @NonNull String imagePath, int requestCode) 
    {
        boolean result = false;
        try {
            final AppCompatActivity activity = AxmolEngine.getActivity();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            if (packageName != null && !packageName.isEmpty()) sendIntent.setPackage(packageName);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(android.content.Intent.EXTRA_TITLE, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
            // Lets the receiving app read the content URI attached below.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap!=null) {
                try {
                    File cachePath = new File(activity.getCacheDir(), "images");
                    // mkdirs also returns false when the directory already exists, so "failed" is
                    // the expected log after the first share.
                    Log.v("SharePage", "Images dir: " + (cachePath.mkdirs() ? "success" : "failed"));
                    File newFile = new File(cachePath, "sharedImage.jpg");
                    try (FileOutputStream stream = new FileOutputStream(newFile)) { // overwrites this image every time
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.flush();
                    }
                    // getUriForFile throws IllegalArgumentException when the authority does not
                    // cover this file; the inner catch then keeps the text-only share.
                    Uri uri = FileProvider.getUriForFile(activity, "org.cocos2dx.cpp.fileprovider", newFile);
                    if (uri != null) {
                        // The type switches to image/jpeg only once a URI exists, so the text-only
                        // path keeps text/plain.
                        sendIntent.setType("image/jpeg");
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                } catch (final Exception e) {
                    e.printStackTrace(System.out);
                }
            }

            if (requestCode > 0) {
                Intent chooser = Intent.createChooser(sendIntent, title.isEmpty() ? subject : title);
                activity.startActivityForResult(chooser, requestCode);
            } else {
                activity.startActivity(Intent.createChooser(sendIntent, title.isEmpty() ? subject : title));
            }
            result = true;
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
        return result;
    }

    /**
     * Returns the ANDROID_ID setting, or an empty string when the lookup throws. The annotation
     * silences the lint warning about reading hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(AxmolEngine.getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
        return androidId;
    }
}
