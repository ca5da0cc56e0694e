/*
 * Fills one row per past result with its announce date and three number fields. The date is
 * formatted for the device's current locale, and row views come through ViewHolder using the
 * layout resource stored by the base adapter.
 */
package com.solbera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbera.R;
import com.solbera.model.ResultDetails;
import com.solbera.util.Util;

import java.util.List;
import java.util.Locale;

public class ChartDetailsAdapter extends BaseMatkaAdapter<ResultDetails> {
    public ChartDetailsAdapter(Context context, int resource, List<ResultDetails> results) {
        super(context, resource, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultDetails resultDetails = getItem(position);
        // The locale is read from the current configuration on each call, so a language change
        // shows up the next time a row is drawn.
        Locale userLocale = mContext.getResources().getConfiguration().locale;
        String formattedDate = Util.getFormattedDate(resultDetails.getAnnounceDate(), userLocale);
        // The row is obtained from convertView, parent, the layout resource and the position. The
        // view returned at the end is this holder's view, not convertView itself.
        ViewHolder viewHolder = ViewHolder.get(getContext(),
                convertView, parent, mResource, position);
        TextView lottoDate = (TextView) viewHolder.getView(R.id.results_textview_lotto_date);
        TextView firstNumbers = (TextView) viewHolder.getView(R.id.results_textview_first_number);
        TextView secondNumbers = (TextView) viewHolder.getView(R.id.results_textview_second_number);
        TextView thirdNumbers = (TextView) viewHolder.getView(R.id.results_textview_third_number);
        firstNumbers.setText(resultDetails.getFirstNumber());
        secondNumbers.setText(resultDetails.getSecondNumber());
        thirdNumbers.setText(resultDetails.getThirdNumber());
        lottoDate.setText(formattedDate);
        return viewHolder.getConvertView();
    }
}
