/*
 * Drives Function's static entry points against the running AppActivity from EngineTest and checks
 * their effects through Robolectric shadows: native callbacks recorded by natives(), messages
 * logged per tag, activities started, alarms scheduled, toasts and the clipboard. Work that
 * Function posts to the main looper only shows after idle(), so several tests assert once before
 * idling to prove a result is not delivered at once. Some tests change process-wide state such as
 * the default Locale, AxmolEngine's static activity, Function.m_iRatingState or FileProvider's
 * path cache. The locale is restored after every test, and the other fields are set by the tests
 * that rely on them.
 */
package avector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import avector.axmol.cpp.Mj16BroadcastReceiver;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.UserMessagingPlatform;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.axmol.lib.AxmolEngine;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DelegatingListener;
import unnamed.DelegatingPairCallback;

/** The engine's calls into Function on a running AppActivity. */
public class FunctionTest extends EngineTest {
    /**
     * The package name Robolectric reports for the app; the expected store links and debugBuild's
     * package lookup are built from it.
     */
    private static final String PACKAGE = "com.ralvenex.itw.itwmj16hd";
    /**
     * Captured when JUnit creates the instance for a test, before its body runs, so restoreLocale
     * can undo that test's Locale.setDefault calls and the next test starts under the same
     * default.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Collects, in logging order, the messages Robolectric captured under one tag during this
     * test.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /**
     * Sets FLAG_DEBUGGABLE on the package manager's stored ApplicationInfo itself, so later reads
     * through the activity see it: isDebug turns true and admobConsent shows the form even under a
     * US locale.
     */
    private void debugBuild() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(PACKAGE)
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /**
     * Pops the next activity start recorded on the shadow; it is null when nothing was started,
     * which tests use to prove a call started nothing.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent it wraps so tests can check
     * the actual send or mail intent.
     */
    private static Intent inner(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void consentInADebugBuildShowsTheFormAsInTheEea() {
        Locale.setDefault(Locale.US);
        debugBuild();
        // In a debug build the US locale no longer decides: the native side is told true and
        // status 2 is logged.
        Function.admobConsent(false);
        idle();
        assertEquals(List.of("native Function.nativeAdmobConsent(true)"), natives("Function.nativeAdmobConsent"));
        assertEquals(List.of("Status: 2"), logs("Consent"));
    }

    @Test
    public void consentInAReleaseFollowsTheRegionAndTheStoredStatus() {
        Locale.setDefault(Locale.US);
        // Under US the first call answers false; after switching to GERMANY each of the next three
        // calls answers true, and the three Status lines are logged across these four calls.
        Function.admobConsent(false);
        idle();
        Locale.setDefault(Locale.GERMANY);
        Function.admobConsent(false);
        idle();
        Function.admobConsent(false);
        idle();
        Function.admobConsent(true);
        idle();
        assertEquals(List.of("Status: 2", "Status: 3", "Status: 2"), logs("Consent"));

        // The form is gone before it loads.
        Function.admobConsent(true);
        // runOneTask runs only the first queued task, so the reset below clears the consent
        // information after the request began but before the form loads; the remaining tasks then
        // end with false.
        shadowOf(Looper.getMainLooper()).runOneTask();
        UserMessagingPlatform.getConsentInformation(activity).reset();
        idle();
        assertEquals(List.of("native Function.nativeAdmobConsent(false)", "native Function.nativeAdmobConsent(true)",
                "native Function.nativeAdmobConsent(true)", "native Function.nativeAdmobConsent(true)",
                "native Function.nativeAdmobConsent(false)"), natives("Function.nativeAdmobConsent"));
    }

    @Test
    public void theAdvertisingIdComesFromABackgroundLookup() throws Exception {
        // Makes AsyncTask background work run inline; delivery to the native side still waits for
        // the main looper, as the empty list before idle() shows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Function.getIDFA();
        assertEquals(List.of(), natives("Function.nativeIDFA"));
        idle();
        // The expected id is read from the same shadowed client rather than hard-coded.
        String id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        assertEquals(List.of("native Function.nativeIDFA(" + id + ")"), natives("Function.nativeIDFA"));
    }

    @Test
    public void theAppSetIdComesWithItsScope() {
        Function.getAppSetID();
        idle();
        // The native call carries the scope first, then the id; both come from the same AppSet
        // client the test reads back.
        String id = AppSet.getClient(activity).getAppSetIdInfo().getResult().getId();
        assertEquals(List.of("native Function.nativeAppSetID(" + AppSetIdInfo.SCOPE_APP + ", " + id + ")"), natives("Function.nativeAppSetID"));
    }

    @Test
    public void callsBeforeTheEngineHasAnActivity() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clears the engine's static activity, so the calls below have no context: getIDFA still
        // answers, with an empty id, getAppSetID never answers and no toast appears.
        ReflectionHelpers.setStaticField(AxmolEngine.class, "activity", null);
        Function.getIDFA();
        Function.getAppSetID();
        Function.showToast("lost");
        idle();
        assertEquals(List.of("native Function.nativeIDFA()"), natives("Function.nativeIDFA"));
        assertEquals(List.of(), natives("Function.nativeAppSetID"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void ratingRunsTheReviewFlowAndCountsAsShownAfterThePause() {
        // The state is 1 as soon as the flow starts and 2 once the queued request and launch have
        // run; isRatingUIShowed only turns true when the activity pauses after that.
        Function.showRating();
        assertEquals(1, Function.m_iRatingState);
        idle();
        assertEquals(List.of("Start", "request Success", "launch Complete"), logs("Rating"));
        assertEquals(2, Function.m_iRatingState);
        assertFalse(Function.isRatingUIShowed());
        activity.onPause();
        assertTrue(Function.isRatingUIShowed());
    }

    @Test
    public void ratingFailuresSetTheirStates() {
        // Drives the failure callbacks directly: the pair callback of kind 9 with a failed task
        // leaves -2, a listener of kind 2 failing leaves -3, kind 6 failing leaves the state at 2,
        // and kind 5 completing with a task that never finished leaves -1.
        Exception error = new Exception("no store");
        Function.m_iRatingState = 1;
        new DelegatingPairCallback(ReviewManagerFactory.create(activity), activity, (byte) 9)
                .onComplete(Tasks.forException(error));
        idle();
        assertEquals(-2, Function.m_iRatingState);
        new DelegatingListener((byte) 2).onFailure(error);
        assertEquals(-3, Function.m_iRatingState);
        Function.m_iRatingState = 2;
        new DelegatingListener((byte) 6).onFailure(error);
        assertEquals(2, Function.m_iRatingState);
        new DelegatingListener((byte) 5).onComplete(new TaskCompletionSource<Void>().getTask());
        assertEquals(-1, Function.m_iRatingState);
    }

    @Test
    public void deviceAndAppFacts() {
        ShadowBuild.setManufacturer("M");
        ShadowBuild.setModel("A");
        ShadowBuild.setProduct("B");
        ShadowBuild.setFingerprint("fp/1");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // Level 150 on scale 200 is reported as 150 * 100 / 200 = 75 after status 2, giving
        // "2,75".
        activity.sendStickyBroadcast(battery(2, 150, 200));
        assertTrue(Function.getNetworkConnection());
        assertEquals("3.1.13.231031.66", Function.getVersion());
        assertEquals("35", Function.getOSVersion());
        // Formatted as manufacturer, then model and product in brackets, then the SDK level the
        // test runs under.
        assertEquals("M [A,B] 35", Function.getOSName());
        assertEquals(35, Function.getSDKVersion());
        assertEquals(PACKAGE, Function.getBundleID());
        assertEquals("fp/1", Function.getFingerPrint());
        assertFalse(Function.isDebug());
        assertEquals("a1b2", Function.getDeviceID());
        assertEquals("2,75", Function.getBatteryStatus());
        // Only called, to show it runs without throwing in this setup.
        Function.purgeMemory();
    }

    @Test
    public void deviceFactsWithoutNetworkOrBatteryAndOnHpeOrDebug() {
        // No sticky battery broadcast exists yet, so the status is empty.
        assertEquals("", Function.getBatteryStatus());
        // With scale 0 the raw level, 40, is reported and no percentage is computed.
        activity.sendStickyBroadcast(battery(3, 40, 0));
        assertEquals("3,40", Function.getBatteryStatus());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(Function.getNetworkConnection());
        // With this system feature present, getOSName adds HPE as a third entry inside the
        // brackets.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        ShadowBuild.setManufacturer("M");
        ShadowBuild.setModel("A");
        ShadowBuild.setProduct("B");
        assertEquals("M [A,B,HPE] 35", Function.getOSName());
        debugBuild();
        assertTrue(Function.isDebug());
    }

    /**
     * Builds a sticky ACTION_BATTERY_CHANGED intent carrying only status, level and scale.
     */
    private static Intent battery(int status, int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
    }

    @Test
    public void assetFoldersAreListedAsPaths() {
        // The framework's own asset folder: the app's resource package holds no assets.
        assertEquals("images/android-logo-mask.png\001images/android-logo-shine.png\001images/clock_font.png"
                + "\001images/progress_font.png", Function.getFileByAsset("images"));
        // Listed entries carry the folder prefix and are joined by \001; an unknown folder yields
        // an empty string rather than an error.
        assertEquals("", Function.getFileByAsset("no-such-folder"));
    }

    @Test
    public void theSecurityConfigGivesItsDomains() {
        // The domains come back as one comma-joined string.
        assertEquals("play.google.com,localhost", Function.getSecurityNetworkConfig());
    }

    @Test
    public void checkUpdateOpensTheStoreApp() {
        Function.checkUpdate();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + PACKAGE, intent.getDataString());
    }

    @Test
    public void storeLinksByTypeAndTheWebPageFallback() {
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // checkActivities(true) makes starting an unresolvable intent throw, and only the https
        // page resolves, through the browser entry added above, so checkUpdate has to fall back to
        // it.
        shadowOf(activity.getApplication()).checkActivities(true);
        Function.checkUpdate();
        assertEquals(web, started().getDataString());
        shadowOf(activity.getApplication()).checkActivities(false);

        // Link types: 1 opens an app page, 2 a developer page over http, 3 a search limited to
        // apps, and type 4 starts nothing.
        Function.openGooglePlay(1, "com.example.game");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", started().getDataString());
        Function.openGooglePlay(2, "123");
        assertEquals("http://play.google.com/store/apps/dev?id=123", started().getDataString());
        Function.openGooglePlay(3, "mahjong");
        assertEquals("https://play.google.com/store/search?q=mahjong&c=apps", started().getDataString());
        Function.openGooglePlay(4, "mahjong");
        assertNull(started());
    }

    @Test
    public void setNotificationSchedulesOneAlarmPerCodeAndCancelRemovesIt() {
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // Both calls use code 7, so the second replaces the first and one alarm remains; its
        // trigger is now plus 2592000 seconds, 2592000000 ms, and equality holds because
        // Robolectric's clock does not advance.
        Function.setNotification("Old", "old", 10, true, 7);
        Function.setNotification("Tiles", "Come back", 2592000, false, 7);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ShadowSystem.currentTimeMillis() + 2592000000L, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Mj16BroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tiles", intent.getStringExtra("notification_title"));
        assertEquals("Come back", intent.getStringExtra("notification_text"));
        // The boolean argument travels as the notification_type extra; with a default of true,
        // reading false proves it was written.
        assertFalse(intent.getBooleanExtra("notification_type", true));

        // Cancelling an unused code leaves code 7's alarm in place.
        Function.cancelNotification(8);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        Function.cancelNotification(7);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void toastOnTheUiThreadAndClipboard() throws Exception {
        // Called from a background thread as the engine would; the toast is posted to the main
        // looper and appears only after idle().
        Thread engine = new Thread(() -> Function.showToast("Saved"));
        engine.start();
        engine.join();
        assertNull(ShadowToast.getLatestToast());
        idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        Function.copyClipboard("AB12");
        ClipData clip = activity.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals("code", clip.getDescription().getLabel());
        assertEquals("AB12", clip.getItemAt(0).getText());
    }

    @Test
    public void analyticsEventsCarryTheirParameters() {
        Function.logEvent("level_up", "level", "3");
        // Pairs are split on \001 and each key from its value on \002; "broken" with no separator
        // and "b\002y\002z" with two are dropped, and an empty string logs an event with no
        // parameters.
        Function.logEvents("finish", "a\002x\001broken\001b\002y\002z\001c\002w");
        Function.logEvents("empty", "");
        assertEquals(List.of("logEvent level_up {level=3}", "logEvent finish {a=x, c=w}", "logEvent empty {}"),
                logs("FirebaseAnalytics"));
    }

    @Test
    public void mailAndTextGoThroughChoosers() {
        // Mail goes out as a message/rfc822 send intent inside a chooser titled with the third
        // argument.
        Function.sendMail("Hi", "Body", "Mail with");
        Intent chooser = started();
        assertEquals("Mail with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = inner(chooser);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The subject fills both subject and title; an empty subject leaves the subject extra out,
        // and with both empty shareText returns false and starts nothing.
        assertTrue(Function.shareText("Score", "I won"));
        Intent text = inner(started());
        assertEquals("text/plain", text.getType());
        assertEquals("Score", text.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Score", text.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("I won", text.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(Function.shareText("", "only text"));
        text = inner(started());
        assertFalse(text.hasExtra(Intent.EXTRA_SUBJECT));
        assertEquals("only text", text.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(Function.shareText("", ""));
        assertNull(started());
    }

    @Test
    public void sharePageSharesAJpegCopyThroughTheFileProvider() throws Exception {
        // The provider keeps its paths in a static cache; an earlier test's data folder is gone.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Writes a real 30x20 PNG into the files folder as the page to share.
        File png = new File(activity.getFilesDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With an empty second argument the chooser is titled with the third, "Score", and is
        // started for result under request code 5; the send intent targets the given package.
        assertTrue(Function.sharePage("com.example.chat", "", "Score", "I won", png.getPath(), 5));
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, forResult.requestCode);
        assertEquals("Score", forResult.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = inner(forResult.intent);
        assertEquals("com.example.chat", send.getPackage());
        assertEquals("image/jpeg", send.getType());
        // The PNG is re-encoded as JPEG into cache/images/sharedImage.jpg and shared through the
        // provider's content URI for that file.
        assertEquals("content://org.cocos2dx.cpp.fileprovider/shared_images/sharedImage.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        byte[] copy = Files.readAllBytes(new File(activity.getCacheDir(), "images/sharedImage.jpg").toPath());
        // Each byte is masked with 0xff before combining so sign extension cannot spoil the JPEG
        // start marker 0xffd8.
        assertEquals(0xffd8, (copy[0] & 0xff) << 8 | copy[1] & 0xff);
        Bitmap decoded = BitmapFactory.decodeByteArray(copy, 0, copy.length);
        assertEquals("30x20", decoded.getWidth() + "x" + decoded.getHeight());
    }

    @Test
    public void sharePageWithoutAnImageSharesTextAndStreamsAreReadWhole() throws Exception {
        // With invalid image data disallowed the shadow decoder gives no bitmap for a missing
        // file, so sharePage falls back to a plain-text share with no stream.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertTrue(Function.sharePage(null, "Share", "Score", "I won", "/no/such.png", 0));
        Intent chooser = started();
        // Here the second argument, "Share", titles the chooser, and the null package leaves the
        // send intent untargeted.
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = inner(chooser);
        assertEquals("text/plain", send.getType());
        assertNull(send.getPackage());
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
        assertEquals("I won", send.getStringExtra(Intent.EXTRA_TEXT));

        // 20000 bytes of a repeating 0 to 255 pattern check that readBufferStream returns every
        // byte in order, however many reads it takes.
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        assertArrayEquals(data, Function.readBufferStream(new ByteArrayInputStream(data)));
    }
}
