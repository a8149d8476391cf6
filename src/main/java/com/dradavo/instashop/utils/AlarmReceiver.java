/*
 * Posts a reminder notification whenever a broadcast arrives, and tapping it opens TabBarActivity.
 * On Android O and later it first registers the notification channel. It then builds the
 * notification with an icon, color, vibration pattern and LED settings and posts it under a fixed
 * id, so a later alarm replaces the earlier notification instead of adding another.
 */
package com.dradavo.instashop.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dradavo.instashop.tabBar.view.TabBarActivity;
import com.synnapps.carouselview.R;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "alarm_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Notification channels exist only from Android O. Creating a channel again with an
        // existing id does not add a second one, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Intent resultIntent = new Intent(context, TabBarActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing TabBarActivity and removes activities above
        // it instead of stacking a new copy. NEW_TASK is needed because a receiver context has no
        // task of its own.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is only available from Android M, so older versions pass no flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        mBuilder.setSmallIcon(com.dradavo.instashop.R.drawable.reminder_notification_icon);
        mBuilder.setColor(context.getResources().getColor(com.dradavo.instashop.R.color.tab_unselected));
        mBuilder.setContentText(context.getString(R.string.app_name));
        // The pattern waits 0 ms, vibrates 200 ms, pauses 100 ms, then vibrates 200 ms again.
        mBuilder.setVibrate(new long[]{0, 200, 100, 200});
        mBuilder.setContentIntent(pendingIntent);
        Notification note = mBuilder.build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-cancel removes the notification once it is tapped. The LED fields ask for a green
        // light blinking 300 ms on and 1000 ms off.
        note.flags |= Notification.FLAG_AUTO_CANCEL;
        note.flags |= Notification.FLAG_SHOW_LIGHTS;
        note.ledARGB = 0xFF00FF00;
        note.ledOnMS = 300;
        note.ledOffMS = 1000;
        mNotificationManager.notify(9979, note);
    }
}
