/*
 * Tests that Mj16BroadcastReceiver turns an alarm intent into one posted notification. The first
 * test schedules the alarm through Function.setNotification, takes the intent saved in the shadow
 * AlarmManager's pending intent and feeds it to the receiver. It then checks the "Mahjong"
 * channel, the extras, the icon, auto-cancel and the AppActivity tap target. The second test fakes
 * SDK 30 to show that a custom layout is used below API 31 only for alarms that are not day
 * alarms. SDK_INT is a global static, so it is captured and restored after each test.
 */
package avector.axmol.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import avector.EngineTest;
import avector.Function;

import com.ralvenex.itw.itwmj16hd.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The alarm of Function.setNotification firing into Mj16BroadcastReceiver. */
public class Mj16BroadcastReceiverTest extends EngineTest {
    /**
     * Read when the test object is built, before any test overrides it.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private NotificationManager manager() {
        return activity.getSystemService(NotificationManager.class);
    }

    private Notification receive(Intent intent) {
        new Mj16BroadcastReceiver().onReceive(activity, intent);
        // Repeated receives within one test still leave exactly one notification, so each post
        // replaces the previous one.
        assertEquals(1, shadowOf(manager()).getAllNotifications().size());
        return shadowOf(manager()).getNotification(0);
    }

    private static Intent alarm(String title, String text, boolean isDay) {
        return new Intent().putExtra("notification_title", title).putExtra("notification_text", text)
                .putExtra("notification_type", isDay);
    }

    private String texts(Notification notification) {
        // Inflates the custom RemoteViews so that its title and message TextViews can be read.
        View view = notification.contentView.apply(activity, null);
        return ((TextView) view.findViewById(R.id.title)).getText() + "|"
                + ((TextView) view.findViewById(R.id.message)).getText();
    }

    @Test
    public void theFiredAlarmPostsOneNotificationOnTheMahjongChannel() {
        Function.setNotification("Tiles", "Come back", 60, false, 7);
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // operation is the alarm's PendingIntent; its saved intent is what the alarm would
        // deliver, so the receiver sees the real extras set by setNotification.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Notification notification = receive(fired);

        assertEquals("Mahjong", notification.getChannelId());
        assertEquals("Tiles", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        // At the test's default SDK no custom layout is set, and the text travels only in the
        // standard extras.
        assertNull(notification.contentView);
        assertEquals(R.drawable.mj, notification.getSmallIcon().getResId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationChannel channel = manager().getNotificationChannel("Mahjong");
        assertEquals("Mahjong 16|Reminders from Mahjong 16", channel.getName() + "|" + channel.getDescription());
    }

    @Test
    public void theCustomLayoutOnlyBeforeApi31AndOnlyWithoutIsDay() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        assertEquals("Tiles|Come back", texts(receive(alarm("Tiles", "Come back", false))));
        // An intent without extras gives an empty title and message, which join to "|".
        assertEquals("|", texts(receive(new Intent())));

        // A day alarm skips the custom layout even below API 31.
        Notification plain = receive(alarm("Day", "Sun", true));
        assertNull(plain.contentView);
        assertEquals("Day", plain.extras.getString(Notification.EXTRA_TITLE));
    }
}
