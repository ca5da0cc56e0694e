/*
 * Checks the push path. A GCM broadcast reaches GcmBroadcastReceiver, which starts
 * GcmIntentService under a wake lock, and the service posts a notification built from the
 * message's title and msg extras. deliver plays both steps by hand because Robolectric only
 * records started services, then waits for the wake lock to be released. Other tests check that
 * the first launch registers with GCM once, posts the id to the server and stores it. They also
 * check that an id stored under another app version reads as empty.
 */
package com.solbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.solbera.service.GcmIntentService;
import com.solbera.util.PreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stub.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    /** Delivers a GCM message as Android does: the receiver, then the service it starts. */
    private void deliver(Intent message) throws InterruptedException {
        // Sends the message as a GCM receive broadcast so that the app's receiver picks it up.
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
        TestHost.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand passes the started intent to the service with flags 0 and start id 1.
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
        // The service ends by releasing the receiver's wake lock, so a lock that is still held
        // means the message was not fully handled.
        TestHost.idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void messageEndsInANotification() throws Exception {
        deliver(new Intent().putExtra("title", "Kalyan Open").putExtra("msg", "Results are out"));

        Notification notification = notifications.getNotification(0);
        assertEquals("Kalyan Open", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Results are out", notification.extras.getString(Notification.EXTRA_TEXT));
        // Without a play_sound extra, all three defaults are on.
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE,
                notification.defaults);
    }

    @Test
    public void playSoundFalseDropsTheSound() throws Exception {
        deliver(new Intent().putExtra("title", "t").putExtra("msg", "m").putExtra("play_sound", "false"));

        // The string "false" removes only DEFAULT_SOUND and keeps lights and vibration.
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE, notifications.getNotification(0).defaults);
    }

    @Test
    public void otherMessageTypesShowNothing() throws Exception {
        // With message_type deleted_messages, no notification is posted, although deliver still
        // sees the wake lock released.
        deliver(new Intent().putExtra("message_type", "deleted_messages").putExtra("msg", "m"));

        assertNull(notifications.getNotification(0));
    }

    @Test
    public void firstStartRegistersOnceAndSendsAndStoresTheId() throws Exception {
        ResultsServer server = TestHost.server();
        PreferenceManager preferences = new PreferenceManager(app);
        MainActivityTest.startWithResults();
        // Registration runs on a background thread, so the test waits until the id has been
        // stored.
        TestHost.idleUntil(() -> !preferences.getRegistrationId(app).isEmpty());
        // The id is URL-encoded, matching how it appears in the recorded request line.
        String call = "POST /gcm/register?device_id=0123456789abcdef&gcm_id="
                + URLEncoder.encode(preferences.getRegistrationId(app), StandardCharsets.UTF_8);
        TestHost.idleUntil(() -> server.calls.contains(call));
        assertTrue(server.calls.contains(call));

        // Counted before and after a second launch. The stored id makes onCreate skip
        // registration, so the count must stay the same.
        long registrations = server.calls.stream().filter(c -> c.startsWith("POST /gcm/register")).count();
        MainActivityTest.startWithResults();
        assertEquals(registrations, server.calls.stream().filter(c -> c.startsWith("POST /gcm/register")).count());
    }

    @Test
    public void idOfAnotherAppVersionCountsAsNone() throws Exception {
        PreferenceManager preferences = new PreferenceManager(app);
        preferences.storeRegistrationId(app, "old-id");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Raising the installed version code in the package manager's shadow is enough to make
        // getRegistrationId drop the stored id.
        info.versionCode++;

        assertEquals("", preferences.getRegistrationId(app));
    }
}
