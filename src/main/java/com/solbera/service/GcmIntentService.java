/*
 * Handles push messages handed over by GcmBroadcastReceiver, on the IntentService worker thread.
 * onHandleIntent keeps only regular messages and reads the optional play_sound and vibrate flags.
 * It then passes message and title through generateNotification, which builds the notification in
 * createNotification and posts it in displayNotification. The wake lock is released at the end
 * whether or not anything was shown.
 */
package com.solbera.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solbera.MainActivity;
import com.solbera.R;
import com.solbera.receiver.GcmBroadcastReceiver;

public class GcmIntentService extends IntentService {
    private static final String TAG = "GCM Service";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Both default to true, so a message without these extras alerts with sound and vibration.
        boolean playSound = true, vibrate = true;

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Only regular messages are shown; send errors, deleted messages
             * and unknown message types are ignored.
             */
            if (!GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)
                    && !GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)
                    && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                if (intent.hasExtra("play_sound")) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so any
                    // other text, and null, turns the alert off.
                    playSound = Boolean.parseBoolean(intent.getStringExtra("play_sound"));
                }

                if (intent.hasExtra("vibrate")) {
                    vibrate = Boolean.parseBoolean(intent.getStringExtra("vibrate"));
                }
                generateNotification(intent.getStringExtra("msg"), intent.getStringExtra("title"), playSound, vibrate);
            }
        }

        // Release the wake lock held by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void generateNotification(String message, String title, boolean playSound, boolean vibrate) {
        Notification notification = createNotification(message, title, playSound, vibrate);
        displayNotification(notification);
    }

    private Notification createNotification(String message, String title, boolean playSound, boolean vibrate) {

        Intent matkaIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, matkaIntent, 0);

        // Lights are always on, and sound and vibration are added by OR-ing their flags, so with
        // both true the result is DEFAULT_LIGHTS | DEFAULT_SOUND | DEFAULT_VIBRATE.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (playSound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        // Auto cancel removes the notification when it is tapped. Only-alert-once means a push
        // that replaces one still showing makes no sound or vibration. The big text style shows
        // the whole message when the notification is expanded.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setTicker(message)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setDefaults(defaults)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message));

        return notificationBuilder.build();
    }

    private void displayNotification(Notification notification) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push uses id 0, so each one replaces the previous push notification instead of
        // adding another.
        notificationManager.notify(0, notification);
    }
}
