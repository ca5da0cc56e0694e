/*
 * Shows today's results, with a clock icon on the left column caption. When arguments are present
 * it opens a DataSource, loads today's results into it and resets notifications. It then hands the
 * results, the open DataSource, the time zone offset and the announce date to a
 * ResultsTodayAdapter. Without arguments the list stays empty.
 */
package com.solbera.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.solbera.R;
import com.solbera.adapter.ResultsTodayAdapter;
import com.solbera.model.ResultsToday;
import com.solbera.util.DataSource;

public class ResultsFragment extends BaseListViewFragment {
    public static ResultsFragment newInstance(ResultsToday resultsToday) {
        ResultsFragment fragment = new ResultsFragment();

        Bundle resultsBundle = new Bundle();
        resultsBundle.putParcelable(RESULTS_TODAY_KEY, resultsToday);
        fragment.setArguments(resultsBundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideLottoNameText();
        // Puts the clock drawable to the left of the text, and the zeros mean no drawable on the
        // other three sides.
        leftColumnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_clock,
                0, 0, 0);

        Bundle bundle = getArguments();
        if (bundle != null) {
            ResultsToday resultsToday = bundle.getParcelable(RESULTS_TODAY_KEY);

            DataSource dataSource = new DataSource(getActivity().getApplicationContext());
            dataSource.open();
            // The database is filled from today's results before the adapter reads it.
            dataSource.initializeDB(resultsToday);

            dataSource.resetNotifications(getActivity().getApplicationContext());

            ResultsTodayAdapter adapter = new ResultsTodayAdapter(
                    getActivity().getApplicationContext(),
                    R.layout.listview_results, resultsToday.getResults(), dataSource,
                    resultsToday.getTimeZoneOffset(), resultsToday.getAnnounceDate());
            listView.setAdapter(adapter);

            // Multiple choice lets the list keep several rows checked at once.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
    }

    @Override
    protected String getLeftString() {
        return getString(R.string.name);
    }
}
