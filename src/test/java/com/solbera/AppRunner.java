/*
 * Runs MainActivity under Robolectric against a ResultsServer built from a CSV of draws. It prints
 * each row of the Results screen, then each row of the Charts screen, to standard output. It
 * asserts nothing, so it only fails when something throws.
 */
package com.solbera;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;

import stub.ResultsServer;

/**
 * Starts the app under Robolectric, its host here, against the results stand-in serving
 * stubs/draws.csv (or -Dmatka.draws), and prints what the Results and the Charts screen show.
 * Run: mvn -q test -Dtest=AppRunner -Dmaven.test.redirectTestOutputToFile=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws Exception {
        // The matka.draws property, when set, replaces the default CSV path. matka.api.url is set
        // before the activity is built so that the app's requests go to this server.
        ResultsServer server = new ResultsServer(Path.of(System.getProperty("matka.draws", "stubs/draws.csv")), 0);
        System.setProperty("matka.api.url", server.url());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the list exists and has at least one row. After 10 seconds idleUntil gives
        // up, and printing goes ahead with whatever is shown.
        TestHost.idleUntil(() -> MainActivityTest.list(activity) != null && MainActivityTest.list(activity).getChildCount() > 0);
        print("Results", activity);

        MainActivityTest.showCharts(activity);
        print("Charts", activity);
    }

    private static void print(String screen, MainActivity activity) {
        System.out.println("== " + screen + " ==");
        ListView list = MainActivityTest.list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String line = text(row, R.id.results_textview_lotto_name);
            View numbers = row.findViewById(R.id.results_layout_numbers);
            // A row without a numbers layout prints only its name. Otherwise it prints its three
            // number parts when they are visible, and the remaining-time text when they are not.
            if (numbers != null) {
                line += " | " + (numbers.getVisibility() == View.VISIBLE
                        ? text(row, R.id.results_textview_first_number) + " " + text(row, R.id.results_textview_second_number)
                        + " " + text(row, R.id.results_textview_third_number)
                        : text(row, R.id.results_textview_remaining_time));
            }
            System.out.println(line);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
