/*
 * Counts this launch and records its time in PreferenceManager, registers for GCM on a background
 * thread when no registration id is stored, then asks MatkaApiManager for today's results keyed by
 * the device's ANDROID_ID. The answer arrives through the ResultsTodayInterface callbacks. success
 * keeps the ResultsToday, swaps the progress bar for the tab bar and shows the Results screen,
 * while failure only hides the bar and shows a toast. showResults and showCharts each build a new
 * fragment from the kept results and replace whatever sits in main_container. Back closes an open
 * chart details view before it leaves the activity.
 */
package com.solbera;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solbera.api.MatkaApiManager;
import com.solbera.fragment.ChartsFragment;
import com.solbera.fragment.ResultsFragment;
import com.solbera.model.ResultsToday;
import com.solbera.util.PreferenceManager;

import java.io.IOException;

import retrofit.RetrofitError;

/**
 * Loads today's results, then lets the user switch between the Results and the Charts screen.
 */
public class MainActivity extends FragmentActivity implements MatkaApiManager.ResultsTodayInterface {
    /**
     * Placeholder for the GCM project number.
     */
    private static final String GCM_SENDER_ID = "000000000000";

    /**
     * Holds today's results from the last successful request, and is handed to each fragment that
     * showResults or showCharts creates. It stays null until success runs.
     */
    private ResultsToday mResultsToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        PreferenceManager preferences = new PreferenceManager(this);
        // Reads the count, adds one and writes it back, so a stored count of 3 becomes 4.
        preferences.saveNumberOfLaunches(preferences.getNumberOfLaunches() + 1);
        preferences.saveLastOpenedDate(System.currentTimeMillis());
        // An empty id means none is stored, so registration is tried. Once storeRegistrationId has
        // saved an id, later launches skip this step. If register throws, nothing is stored and
        // the next launch tries again.
        if (preferences.getRegistrationId(this).isEmpty()) {
            registerInBackground(deviceId, preferences);
        }

        // The request does not return the results here. They arrive later through success or
        // failure on this activity.
        new MatkaApiManager().getResultsToday(deviceId, this);
    }

    /**
     * Runs on its own thread because the GCM register call waits on the network. The id is stored
     * only after register has returned and postGcmId has been called. An IOException from register
     * skips both steps and is only logged.
     */
    private void registerInBackground(final String deviceId, final PreferenceManager preferences) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String regId = GoogleCloudMessaging.getInstance(MainActivity.this).register(GCM_SENDER_ID);
                    new MatkaApiManager().postGcmId(deviceId, regId);
                    preferences.storeRegistrationId(MainActivity.this, regId);
                } catch (IOException e) {
                    Log.d("GCM", "register error: " + e);
                }
            }
        }).start();
    }

    @Override
    public void success(ResultsToday results) {
        // After a rotation the new activity loads and shows the results itself.
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        // Stored before showResults(null) so that the new ResultsFragment gets these results. The
        // null takes the place of the clicked view, which showResults does not use.
        mResultsToday = results;
        findViewById(R.id.main_pb).setVisibility(View.GONE);
        findViewById(R.id.main_tabs).setVisibility(View.VISIBLE);
        showResults(null);
    }

    @Override
    public void failure(RetrofitError error) {
        findViewById(R.id.main_pb).setVisibility(View.GONE);
        Toast.makeText(this, R.string.results_failed, Toast.LENGTH_LONG).show();
    }

    public void showResults(View button) {
        show(ResultsFragment.newInstance(mResultsToday));
    }

    public void showCharts(View button) {
        show(ChartsFragment.newInstance(mResultsToday));
    }

    /**
     * replace drops the fragment already in main_container, so switching tabs always builds a
     * fresh fragment instead of reusing the old one.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // While a ChartsFragment shows one lotto's details, back returns to the full chart list
        // and the activity stays open. Every other case takes the default back action.
        if (fragment instanceof ChartsFragment && ((ChartsFragment) fragment).isDetailsShown()) {
            ((ChartsFragment) fragment).showAllCharts();
        } else {
            super.onBackPressed();
        }
    }
}
