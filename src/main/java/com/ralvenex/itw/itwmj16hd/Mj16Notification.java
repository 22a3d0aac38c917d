/*
 * Receives a broadcast and turns it into a single notification that opens AppActivity when tapped,
 * with the message taken from the "notificationtext" extra. The boolean extra "notificationtype"
 * picks the look: true gives a standard title and text, while false or absent fills the custom
 * notification layout. On Android O and later it first creates or updates a channel with no sound,
 * lights or vibration. It then clears the app's other notifications and posts this one under a
 * fixed id.
 */
package com.ralvenex.itw.itwmj16hd;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import avector.axmol.cpp.AppActivity;

public class Mj16Notification extends BroadcastReceiver {
    private final static String staticNotificationChannelID = "iTWMj16";
    // ---------- onReceive() ----------------------------------------------------------------------
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent switchIntent;
        PendingIntent pendingIntent;
        // From Android S on, a PendingIntent must state its mutability, so the immutable flag is
        // used there. Older versions use a one-shot intent that can fire only once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            switchIntent = new Intent(context, AppActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 0, switchIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            switchIntent = new Intent(context, AppActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 0, switchIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,staticNotificationChannelID);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        int notificationIcon;
        // Devices before Lollipop get the launcher icon as the small icon, and newer ones get the
        // separate itw mipmap.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) notificationIcon = R.mipmap.ic_launcher;
        else notificationIcon = R.mipmap.itw;
        notificationBuilder.setSmallIcon(notificationIcon);
        // A missing extra reads as false, so the broadcast then falls through to the custom
        // RemoteViews layout.
        if (intent.getBooleanExtra("notificationtype", false)) {
            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
            notificationBuilder.setContentText(intent.getStringExtra("notificationtext"));
        } else {
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
            contentView.setTextViewText(R.id.message, intent.getStringExtra("notificationtext"));
            notificationBuilder.setContent(contentView);
        }
        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted and the broadcast is dropped silently.
        if (notificationManager == null) return;

        // The channel must exist before a notification is posted to it
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(staticNotificationChannelID, name, importance);
            // Re-creating a channel that already exists updates only its name and description. Its
            // description therefore follows the latest message.
            channel.setDescription(intent.getStringExtra("notificationtext"));
            channel.enableLights(false);
            channel.setSound(null, null);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }

        // Clearing everything before posting with fixed id 100 leaves only the newest notification
        // shown.
        notificationManager.cancelAll();
        notificationManager.notify(100, notification);
    }
}
