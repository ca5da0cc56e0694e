/*
 * Stores app state in the private MATKA_PREFS preferences: the push registration id with the app
 * version it was stored under, the last opened time, and a launch count. Each save commits at
 * once. Readers fall back to defaults when a key is absent: an empty string for the id and 0 for
 * the time and the count.
 */
package com.solbera.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private static final String PREFS_NAME = "MATKA_PREFS";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final String NUMBER_OF_LAUNCHES_KEY = "first_launch_key";
    private static final String LAST_OPENED_KEY = "last_opened_date";

    private final SharedPreferences sharedPreferences;

    public PreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gets the stored registration ID, or an empty string if none is stored
     * or it was stored by a different app version.
     */
    public String getRegistrationId(final Context context) {
        final String registrationId = sharedPreferences.getString(PROPERTY_REG_ID, "");
        if (registrationId == null || registrationId.isEmpty()) {
            return "";
        }
        // Integer.MIN_VALUE as the default means an id saved without a version never matches the
        // current version code, so it counts as absent.
        int registeredVersion = sharedPreferences.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = Util.getAppVersion(context);
        // After an app update the version codes differ, so an id stored by an earlier build reads
        // as empty.
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    public void storeRegistrationId(final Context context, final String regId) {
        final int appVersion = Util.getAppVersion(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        // Saving the version alongside the id lets getRegistrationId tell when an id came from
        // another build.
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    public void saveLastOpenedDate(long currentTimeInMillis) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(LAST_OPENED_KEY, currentTimeInMillis);
        editor.commit();
    }

    public long getLastOpenedDate() {
        return sharedPreferences.getLong(LAST_OPENED_KEY, 0);
    }

    public void saveNumberOfLaunches(int count) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(NUMBER_OF_LAUNCHES_KEY, count);
        editor.commit();
    }

    public int getNumberOfLaunches() {
        return sharedPreferences.getInt(NUMBER_OF_LAUNCHES_KEY, 0);
    }

}
