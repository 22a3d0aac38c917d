/*
 * Turns a broadcast into one notification that reopens AppActivity when tapped. Title and text
 * come from the intent's extras, with null replaced by an empty string. On Android O and later a
 * Mahjong channel is created before building. On S and later, or when the notification_type extra
 * is true, it uses standard title and text; otherwise it uses a custom layout. All earlier
 * notifications from the app are cancelled first, so this one replaces them.
 */
package avector.axmol.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ralvenex.itw.itwmj16hd.R;

public class Mj16BroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationManager notificationManager = (NotificationManager)(context.getSystemService(Context.NOTIFICATION_SERVICE));
            // Without a manager nothing can be posted, so the broadcast is dropped.
            if (notificationManager == null) return;

            Resources resources = context.getResources();

            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = context.getString(R.string.app_name);
                String description = resources.getString(R.string.app_description);

                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Creating a channel that already exists does not duplicate it, so calling this on
                // every broadcast keeps one channel and refreshes its name and description.
                NotificationChannel channel = new NotificationChannel("Mahjong", name, importance);
                channel.setDescription(description);
                channel.enableLights(true);
                channel.setLightColor(0xFFEAB742);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);

                builder = new NotificationCompat.Builder(context, "Mahjong");
            }
            else {
                // Before O, channels do not exist, so the builder gets no channel id.
                builder = new NotificationCompat.Builder(context, (String) null);
            }
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // S and later require a mutability flag on a PendingIntent. Earlier versions also
                // get ONE_SHOT, so that intent can be sent only once.
                pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class), PendingIntent.FLAG_IMMUTABLE);
            }
            else {
                pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            String title = intent.getStringExtra("notification_title");
            String message = intent.getStringExtra("notification_text");

            builder.setAutoCancel(true);
            builder.setColor(0xFFEAB742);
            builder.setContentIntent(pendingIntent);

            boolean silent = intent.getBooleanExtra("notification_type", false);

            Notification notification;
            // A true silent value picks plain title and text. On S and later that path is always
            // taken, so the custom layout applies only to older versions with silent false.
            if (silent  || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setContentTitle(title == null ? "" : title);
                builder.setContentText(message == null ? "" : message);
            }
            else {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
                contentView.setTextViewText(R.id.title, title == null ? "" : title);
                contentView.setTextViewText(R.id.message, message == null ? "" : message);
                // The custom view and icon are set on the builder before
                // build.
                builder.setContent(contentView);
            }
            builder.setSmallIcon(R.drawable.mj);

            notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // cancelAll followed by the fixed id 0 means each broadcast replaces everything the
            // app had showing.
            notificationManager.cancelAll();
            notificationManager.notify(0, notification);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
