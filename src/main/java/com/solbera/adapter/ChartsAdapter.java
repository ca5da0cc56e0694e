/*
 * Lists game names, each with a button. A tap on the button posts a ShowChartDetailsEvent for that
 * row's game on the default EventBus, so rows start detail loading through events rather than
 * direct calls.
 */
package com.solbera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solbera.R;
import com.solbera.event.ShowChartDetailsEvent;
import com.solbera.model.Result;
import com.solbera.util.Util;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChartsAdapter extends BaseMatkaAdapter<Result> {
    public ChartsAdapter(Context context, int resource, List<Result> results) {
        super(context, resource, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is final so the click listener can capture it. The listener is set again on every
        // call, so a reused button always posts the game of the row now shown.
        final Result chartResults = getItem(position);
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                mResource, position);
        TextView lottoName = (TextView) viewHolder.getView(R.id.results_textview_lotto_name);
        Button seeResultsBtn = (Button) viewHolder.getView(R.id.charts_button_see_results);
        seeResultsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowChartDetailsEvent(chartResults.getGame()));
            }
        });
        // The raw game name is passed through Util for display; the event above still carries the
        // unformatted name.
        lottoName.setText(Util.getFormattedLottoName(chartResults.getGame()));
        return viewHolder.getConvertView();
    }
}
