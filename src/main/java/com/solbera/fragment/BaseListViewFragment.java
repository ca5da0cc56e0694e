/*
 * Base for list screens that share one layout: a list, a lotto-name header, a left column caption
 * and a progress bar. onCreateView inflates the layout, binds the views and sets the caption from
 * the subclass's getLeftString. onDestroyView unbinds them, so these fields are null outside the
 * view's lifetime.
 */
package com.solbera.fragment;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solbera.R;
import com.solbera.util.Util;

public abstract class BaseListViewFragment extends Fragment {
    protected static final String RESULTS_TODAY_KEY = "ResultsToday";

    @InjectView(R.id.list_view)
    protected ListView listView;
    @InjectView(R.id.lotto_name_text)
    protected TextView lottoNameText;
    @InjectView(R.id.lotto_name_layout)
    protected RelativeLayout lottoNameLayout;
    @InjectView(R.id.left_text)
    protected TextView leftColumnText;
    @InjectView(R.id.fragment_pb)
    protected ProgressBar progressBar;

    public BaseListViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_list, container, false);
        ButterKnife.inject(this, view);

        // getLeftString runs here, before onActivityCreated, so subclasses cannot rely on state
        // set there.
        leftColumnText.setText(getLeftString());

        return view;
    }

    abstract protected String getLeftString();

    protected void hideLottoNameText() {
        lottoNameLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the header with the name formatted by Util.getFormattedLottoName, while
     * hideLottoNameText removes the header from the layout with GONE.
     */
    protected void showLottoNameText(String lottoName) {
        lottoNameText.setText(Util.getFormattedLottoName(lottoName));
        lottoNameLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Returns the Settings.Secure ANDROID_ID, which ChartsFragment sends with its detail requests.
     */
    protected String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
