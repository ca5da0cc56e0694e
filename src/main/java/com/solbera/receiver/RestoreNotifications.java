/*
 * On any broadcast it receives, opens the database, schedules again a daily alarm for each lotto
 * marked as checked, and then closes the database.
 */
package com.solbera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbera.util.DataSource;

public class RestoreNotifications extends BroadcastReceiver {

    private DataSource mDatabase;

    @Override
    public void onReceive(Context context, Intent intent) {
        restore(context);
    }

    private void restore(Context context) {

        mDatabase = new DataSource(context);
        mDatabase.open();
        mDatabase.resetNotifications(context);
        mDatabase.close();
    }
}
