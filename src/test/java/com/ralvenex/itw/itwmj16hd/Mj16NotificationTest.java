/*
 * Tests Mj16Notification.onReceive, which posts one notification with id 100 on channel iTWMj16,
 * taking its text from the "notificationtext" extra. Without the boolean "notificationtype" extra,
 * the text goes into a custom layout. With it, a plain notification is titled with the app name.
 */
package com.ralvenex.itw.itwmj16hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import avector.EngineTest;

import org.junit.Test;

/** The older receiver's notification: id 100 on channel iTWMj16. */
public class Mj16NotificationTest extends EngineTest {
    private Notification receive(Intent intent) {
        new Mj16Notification().onReceive(activity, intent);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // The second receive in the plain-style test still expects one notification, because
        // posting id 100 again replaces the earlier one.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getNotification(100);
    }

    @Test
    public void postsTheTextInItsLayoutOnTheOldChannel() {
        Notification notification = receive(new Intent().putExtra("notificationtext", "Your tiles wait"));
        assertEquals("iTWMj16", notification.getChannelId());
        assertEquals(R.mipmap.itw, notification.getSmallIcon().getResId());
        // Applying the RemoteViews inflates the custom layout so that its message view can be
        // read.
        View view = notification.contentView.apply(activity, null);
        assertEquals("Your tiles wait", ((TextView) view.findViewById(R.id.message)).getText().toString());
        // The channel's description is set to the notification text.
        assertEquals("Your tiles wait", activity.getSystemService(NotificationManager.class)
                .getNotificationChannel("iTWMj16").getDescription());
    }

    @Test
    public void thePlainStyleUsesTheAppNameAndMissingTextStaysEmpty() {
        Notification notification = receive(new Intent().putExtra("notificationtype", true).putExtra("notificationtext", "Hi"));
        assertNull(notification.contentView);
        assertEquals("Mahjong 16", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TEXT));

        notification = receive(new Intent().putExtra("notificationtype", true));
        // With no text extra, the plain notification carries no EXTRA_TEXT at all, rather than an
        // empty string.
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
