package com.solbera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

/**
 * The host's part of an install: the device has an ANDROID_ID, and INTERNET is granted before the
 * application starts, as a device grants it at install time.
 */
public class InstalledApp extends MatkaApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        super.onCreate();
    }
}
