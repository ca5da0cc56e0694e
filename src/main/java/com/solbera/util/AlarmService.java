/*
 * Schedules or cancels the repeating daily alarm for one lotto, which delivers a broadcast to
 * LottoResultsNotification. The lotto position is used as the PendingIntent request code, which
 * keeps alarms for different lottos apart. It is also sent as the extra that later becomes the
 * notification id.
 */
package com.solbera.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solbera.receiver.LottoResultsNotification;

public class AlarmService {

    private final Context mContext;
    private final int mPosition;

    private final long mAnnounceTime;
    private final String mTitle;
    private final String mMessage;

    public AlarmService(Context context, int position, String title, String message, long announceTime) {
        mContext = context;
        mAnnounceTime = announceTime;

        mTitle = title;
        mMessage = message;
        mPosition = position;
    }

    public void scheduleNotification() {

        Intent notificationIntent = new Intent(mContext, LottoResultsNotification.class);
        notificationIntent.putExtra(Util.TITLE_KEY, mTitle);
        notificationIntent.putExtra(Util.MESSAGE_KEY, mMessage);
        notificationIntent.putExtra(Util.LOTTO_KEY, mPosition);

        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for this position but swaps in the
        // new title and message extras.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, mPosition, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // RTC does not wake the device. The first alarm goes off near announceTime and then about
        // once a day, at times the system may shift.
        alarmManager.setInexactRepeating(AlarmManager.RTC, mAnnounceTime, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void cancelNotification() {
        // Extras are left out because PendingIntent matching ignores them, so the component and
        // the request code alone find the alarm set by scheduleNotification.
        Intent notificationIntent = new Intent(mContext, LottoResultsNotification.class);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, mPosition, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

}
