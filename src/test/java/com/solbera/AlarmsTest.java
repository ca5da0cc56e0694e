/*
 * Checks the per-lotto reminder alarm from start to finish under Robolectric, against the
 * ResultsServer that TestHost starts. Tapping a waiting lotto's name on the Results screen stores
 * it as checked in DataSource and schedules a daily AlarmManager alarm at its announce time. A
 * second tap undoes both steps, and firing the alarm posts a notification that opens MainActivity.
 * The tests also check that a boot broadcast reschedules alarms for checked lottos only, and that
 * initializeDB keeps stored rows by their position.
 */
package com.solbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.CheckedTextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solbera.model.ResultsToday;
import com.solbera.util.DataSource;
import com.solbera.util.SQLiteHelper;
import com.solbera.util.Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager, used to read and fire whatever the app schedules.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    /**
     * Returns row 1 of the results list. TestHost's draws make row 0 Kalyan Open, which already
     * has today's result, and row 1 Milan Day, which is still waiting.
     */
    private static CheckedTextView milanDay(MainActivity activity) {
        return (CheckedTextView) MainActivityTest.list(activity).getChildAt(1)
                .findViewById(R.id.results_textview_lotto_name);
    }

    private DataSource openDataSource() {
        DataSource dataSource = new DataSource(app);
        dataSource.open();
        return dataSource;
    }

    @Test
    public void tapChecksStoresAndSchedulesTheDailyAlarm() throws Exception {
        milanDay(MainActivityTest.startWithResults()).performClick();

        // DataSource position 1 matches the tapped row, so lottos are stored by their list
        // position.
        assertTrue(openDataSource().isChecked(1));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Compares whole seconds so that the milliseconds between the app's calculation and this
        // one do not matter. 23:59 at +05:30 is the announce time that TestHost's draws give Milan
        // Day.
        assertEquals(Util.getUTCAnnounceTimeMs("23:59", "+05:30", TestHost.TODAY) / 1000, alarm.getTriggerAtMs() / 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // A newly started activity shows the checked state, so the state is read back from storage
        // and not from the earlier view.
        assertTrue(milanDay(MainActivityTest.startWithResults()).isChecked());
    }

    @Test
    public void secondTapUnchecksAndCancels() throws Exception {
        CheckedTextView name = milanDay(MainActivityTest.startWithResults());
        name.performClick();
        name.performClick();

        // Both taps hit the same view, so the second tap finds the checked state that the first
        // one left.
        assertFalse(name.isChecked());
        assertFalse(openDataSource().isChecked(1));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmShowsTheLottosNotification() throws Exception {
        milanDay(MainActivityTest.startWithResults()).performClick();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls instead of checking once, because the notification may be posted after more work
        // on the looper. The notification is looked up under id 1, the same number as the tapped
        // lotto's position.
        TestHost.idleUntil(() -> notifications.getNotification(1) != null);

        Notification notification = notifications.getNotification(1);
        assertEquals("Matka Results", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Milan Day results are out", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootSchedulesTheAlarmsOfCheckedLottosOnly() throws Exception {
        // Three lottos: position 0 already has a result, while positions 1 and 2 are waiting with
        // announce times.
        ResultsToday today = new ObjectMapper().readValue("{\"announceDate\":\"01-06-2030\",\"timeZoneOffset\":\"+05:30\","
                + "\"results\":[{\"game\":\"Kalyan_Open\",\"result\":1234567},"
                + "{\"game\":\"Milan_Day\",\"announceTime\":\"14:55\"},"
                + "{\"game\":\"Main_Bazar\",\"announceTime\":\"21:35\"}]}", ResultsToday.class);
        DataSource dataSource = openDataSource();
        dataSource.initializeDB(today);
        // Marks only position 2 as checked, so exactly one alarm is expected after boot, for Main
        // Bazar at 21:35.
        dataSource.modifyLottoNotification(2);
        dataSource.close();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestHost.idleUntil(() -> !alarms.getScheduledAlarms().isEmpty());

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(Util.getUTCAnnounceTimeMs("21:35", "+05:30", "01-06-2030") / 1000, scheduled.get(0).getTriggerAtMs() / 1000);
        // The alarm's intent carries the lotto position under Util.LOTTO_KEY. A value of -1 would
        // mean the extra is missing.
        assertEquals(2, shadowOf(scheduled.get(0).operation).getSavedIntent().getIntExtra(Util.LOTTO_KEY, -1));
    }

    @Test
    public void initializeDBKeepsStoredRowsAndAddsNewPositions() throws Exception {
        ObjectMapper json = new ObjectMapper();
        DataSource dataSource = openDataSource();
        // The first load has one lotto at position 0, which is then checked.
        dataSource.initializeDB(json.readValue("{\"announceDate\":\"01-06-2030\",\"timeZoneOffset\":\"+05:30\","
                + "\"results\":[{\"game\":\"Kalyan_Open\",\"announceTime\":\"15:45\"}]}", ResultsToday.class));
        dataSource.modifyLottoNotification(0);
        // A second load with two lottos. Position 0 keeps its checked flag although its game has
        // changed, and position 1 is added unchecked. The table therefore ends with 2 rows, not 3.
        dataSource.initializeDB(json.readValue("{\"announceDate\":\"02-06-2030\",\"timeZoneOffset\":\"+05:30\","
                + "\"results\":[{\"game\":\"Milan_Day\",\"announceTime\":\"14:55\"},"
                + "{\"game\":\"Main_Bazar\",\"announceTime\":\"21:35\"}]}", ResultsToday.class));

        assertTrue(dataSource.isChecked(0));
        assertFalse(dataSource.isChecked(1));
        assertEquals(2, DatabaseUtils.queryNumEntries(new SQLiteHelper(app).getReadableDatabase(), SQLiteHelper.TABLE_MATKA));
    }
}
