/*
 * Drives MainActivity under Robolectric against the ResultsServer from TestHost. Its draws make
 * today's list two rows: Kalyan Open, announced as 1234567, and Milan Day, still waiting. The
 * static helpers startWithResults, showCharts and list are shared with AlarmsTest, PushTest and
 * AppRunner. Each helper runs the looper through TestHost.idleUntil until the screen reaches the
 * expected state. The tests cover the Results and Charts screens, chart details with back, failed
 * requests, rotation while a request is pending, and launch counting.
 */
package com.solbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.solbera.adapter.ChartsAdapter;
import com.solbera.fragment.ChartsFragment;
import com.solbera.fragment.ResultsFragment;
import com.solbera.util.PreferenceManager;
import com.solbera.util.Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    /**
     * Builds and resumes a new activity, then runs the main looper until the results request has
     * filled the list with its two rows.
     */
    static MainActivity startWithResults() throws InterruptedException {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idleUntil(() -> list(activity) != null && list(activity).getChildCount() == 2);
        return activity;
    }

    /**
     * Clicks the Charts tab, then waits until row 0 holds the see-results button, which marks it
     * as a chart row.
     */
    static void showCharts(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.main_button_charts).performClick();
        TestHost.idleUntil(() -> list(activity).getChildAt(0).findViewById(R.id.charts_button_see_results) != null);
    }

    static ListView list(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.list_view);
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void applicationStartsAdjust() {
        // No activity is built here, so the check passes only if application startup has enabled
        // Adjust.
        assertTrue(Adjust.isEnabled());
    }

    @Test
    public void showsTodaysResultsAndCountdowns() throws Exception {
        MainActivity activity = startWithResults();
        ListView list = list(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ResultsFragment);

        View announced = list.getChildAt(0);
        assertEquals("Kalyan Open", text(announced, R.id.results_textview_lotto_name).getText().toString());
        // 1234567 is shown as 123, 45 and 67, and the announced row hides its countdown.
        assertEquals("123", text(announced, R.id.results_textview_first_number).getText().toString());
        assertEquals("45", text(announced, R.id.results_textview_second_number).getText().toString());
        assertEquals("67", text(announced, R.id.results_textview_third_number).getText().toString());
        assertEquals(View.GONE, announced.findViewById(R.id.results_textview_remaining_time).getVisibility());

        View waiting = list.getChildAt(1);
        assertEquals("Milan Day", text(waiting, R.id.results_textview_lotto_name).getText().toString());
        assertEquals(View.GONE, waiting.findViewById(R.id.results_layout_numbers).getVisibility());
        // Accepts either a countdown in hours, minutes and seconds or the ready text shown once
        // the time has passed, so the check holds at any time of day.
        assertTrue(text(waiting, R.id.results_textview_remaining_time).getText().toString()
                .matches("\\d\\d Hrs \\d\\d Mins \\d\\d Sec|Results ready"));
        assertEquals(activity.getResources().getColor(R.color.matka_grey),
                ((ColorDrawable) waiting.getBackground()).getColor());

        TextView header = (TextView) activity.findViewById(R.id.left_text);
        assertEquals("Name", header.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable.
        assertTrue(header.getCompoundDrawables()[0] != null);
    }

    @Test
    public void textViewsUseTheHelveticaAsset() throws Exception {
        MainActivity activity = startWithResults();
        TextView header = (TextView) activity.findViewById(R.id.left_text);
        // Checks that the header's typeface was created from this font asset path.
        assertEquals("fonts/HelveticaNeue.ttf",
                shadowOf(header.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void chartsShowPastResultsAndGoBack() throws Exception {
        final MainActivity activity = startWithResults();
        showCharts(activity);
        ChartsFragment charts = (ChartsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals("Milan Day", text(list(activity).getChildAt(1), R.id.results_textview_lotto_name).getText().toString());

        list(activity).getChildAt(0).findViewById(R.id.charts_button_see_results).performClick();
        // Waits twice: first for the details view to open, then for its list to hold Kalyan Open's
        // two draws, newest first. Today's 1234567 starts with 123 and yesterday's 7654321 starts
        // with 765.
        TestHost.idleUntil(charts::isDetailsShown);
        TestHost.idleUntil(() -> list(activity).getChildCount() == 2);
        assertEquals("Kalyan Open", ((TextView) activity.findViewById(R.id.lotto_name_text)).getText().toString());
        View newest = list(activity).getChildAt(0);
        assertEquals(Util.getFormattedDate(TestHost.TODAY, Locale.getDefault()),
                text(newest, R.id.results_textview_lotto_date).getText().toString());
        assertEquals("123", text(newest, R.id.results_textview_first_number).getText().toString());
        assertEquals("765", text(list(activity).getChildAt(1), R.id.results_textview_first_number).getText().toString());

        // With details open, back must return to the chart list and must not finish the activity.
        activity.onBackPressed();
        assertFalse(charts.isDetailsShown());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.lotto_name_layout).getVisibility());
    }

    @Test
    public void failedDetailsRequestKeepsTheChartList() throws Exception {
        final MainActivity activity = startWithResults();
        showCharts(activity);
        // With ANDROID_ID cleared, requests fail, which failedRequestTellsTheUser also relies on.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);

        list(activity).getChildAt(0).findViewById(R.id.charts_button_see_results).performClick();
        View progress = activity.findViewById(R.id.fragment_pb);
        TestHost.idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(((ChartsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container)).isDetailsShown());
        // After the failure the list keeps its ChartsAdapter instead of switching to the details
        // list.
        assertTrue(list(activity).getAdapter() instanceof ChartsAdapter);
    }

    @Test
    public void answersArrivingAfterARotationAreLeftToTheNewScreen() throws Exception {
        // Uses create without setup, so the first results request is still pending when recreate
        // replaces the activity. Its answer then reaches a destroyed activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.recreate();
        TestHost.idleUntil(() -> list(controller.get()) != null && list(controller.get()).getChildCount() == 2);
        showCharts(controller.get());
        list(controller.get()).getChildAt(0).findViewById(R.id.charts_button_see_results).performClick();
        controller.recreate();

        MainActivity rotated = controller.get();
        // The rotated activity makes its own request and ends on the Results screen, not on the
        // charts it was showing before.
        TestHost.idleUntil(() -> rotated.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ResultsFragment
                && list(rotated).getChildCount() == 2);
        assertEquals(2, list(rotated).getChildCount());
    }

    @Test
    public void failedRequestTellsTheUser() throws Exception {
        // Cleared on the application's resolver before onCreate reads it, so the first results
        // request fails.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not load today's results", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsLaunches() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        PreferenceManager preferences = new PreferenceManager(RuntimeEnvironment.getApplication());
        // Each setup runs onCreate once, so two builds give a count of two, starting from the
        // fresh preferences that Robolectric gives each test.
        assertEquals(2, preferences.getNumberOfLaunches());
        assertTrue(preferences.getLastOpenedDate() > 0);
    }
}
