/*
 * Shows a list of lottos and, on request, one lotto's detail results in the same ListView. A
 * ShowChartDetailsEvent received between onStart and onStop starts a detail request through
 * MatkaApiManager. On success the details adapter and header are swapped in, and on failure the
 * progress bar is only hidden. The back button or showAllCharts puts the lotto list back, and
 * isDetailsShown tells callers which of the two is on screen.
 */
package com.solbera.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.solbera.R;
import com.solbera.adapter.ChartDetailsAdapter;
import com.solbera.adapter.ChartsAdapter;
import com.solbera.api.MatkaApiManager;
import com.solbera.event.ShowChartDetailsEvent;
import com.solbera.model.ResultDetails;
import com.solbera.model.ResultsToday;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

public class ChartsFragment extends BaseListViewFragment implements
        MatkaApiManager.ResultsDetailsInterface {
    private ResultsToday resultsToday;
    private boolean isDetailsShown;
    /**
     * Kept from the last event so that success can title the details with it.
     */
    private String currentLottoName;

    public static ChartsFragment newInstance(ResultsToday resultsToday) {
        ChartsFragment fragment = new ChartsFragment();

        Bundle resultsBundle = new Bundle();
        resultsBundle.putParcelable(RESULTS_TODAY_KEY, resultsToday);
        fragment.setArguments(resultsBundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header starts hidden, and only a successful details load shows it.
        hideLottoNameText();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // showChartList needs resultsToday. Without arguments it stays null, and
            // showChartList would throw.
            resultsToday = bundle.getParcelable(RESULTS_TODAY_KEY);
            showChartList();
        }
    }

    @Override
    protected String getLeftString() {
        return getString(R.string.name);
    }

    /**
     * EventBus finds this method by its name onEvent and its parameter type.
     */
    public void onEvent(ShowChartDetailsEvent event){//Subscribe and handle event
        progressBar.setVisibility(View.VISIBLE);
        currentLottoName = event.getLottoName();

        MatkaApiManager apiManager = new MatkaApiManager();
        // The answer comes back through success or failure on this fragment.
        apiManager.getDetailResults(getDeviceId(getActivity()), event.getLottoName(), this);
    }

    public boolean isDetailsShown() {
        return isDetailsShown;
    }

    public void showAllCharts() {
        showChartList();
    }

    /**
     * Builds a fresh ChartsAdapter over the results from the arguments each time, so going back
     * discards the details adapter.
     */
    private void showChartList() {
        ChartsAdapter chartsAdapter = new ChartsAdapter(getActivity(),
                R.layout.listview_charts, resultsToday.getResults());
        listView.setAdapter(chartsAdapter);
        isDetailsShown = false;
        hideLottoNameText();
    }

    @Override
    public void success(List<ResultDetails> resultDetails) {
        // The answer may come after the view was destroyed, e.g. by a rotation; its views are null.
        if (listView == null) {
            return;
        }
        ChartDetailsAdapter chartDetailsAdapter = new ChartDetailsAdapter(getActivity(),
                R.layout.listview_charts_detail, resultDetails);
        listView.setAdapter(chartDetailsAdapter);

        if (currentLottoName != null) {
            showLottoNameText(currentLottoName);
        }

        progressBar.setVisibility(View.GONE);

        // isDetailsShown turns true only after the details adapter is in place, and showChartList
        // sets it false again.
        isDetailsShown = true;
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d("Results", " error: " + error);
        // Same guard as in success: after onDestroyView the bar is null.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.back_button)
    public void backChartButtonPressed(View v) {
        showChartList();
    }
}
