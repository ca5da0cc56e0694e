/*
 * Turns an alarm broadcast into a status bar notification for one lotto. The title, message and
 * lotto index come from the intent extras under the keys in Util, as AlarmService puts them there.
 * The index becomes the notification id, so a later alarm for the same lotto replaces its earlier
 * notification while different lottos stack. Tapping the notification opens MainActivity.
 */
package com.solbera.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.solbera.MainActivity;
import com.solbera.R;
import com.solbera.util.Util;

public class LottoResultsNotification extends BroadcastReceiver {

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * Android reads the pattern as alternating off and on durations in milliseconds, so this waits
     * 500 ms and then vibrates for 500 ms.
     */
    private static final long[] NOTIFICATION_VIBRATE_PATTERN = { 500, 500 };

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);

        Bundle extras = intent.getExtras();
        final int lotto = extras.getInt(Util.LOTTO_KEY);
        builder.setContentTitle(extras.getString(Util.TITLE_KEY));
        builder.setContentText(extras.getString(Util.MESSAGE_KEY));
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setVibrate(NOTIFICATION_VIBRATE_PATTERN);

        Intent matkaIntent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, matkaIntent, 0);
        builder.setContentIntent(contentIntent);

        mNotification = builder.build();

        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(lotto, mNotification);
    }

}
