/*
 * Shows today's results with a countdown, numbers or an error line per row, and a checkable name
 * that turns a result notification on or off. The announce time comes from the raw time string, a
 * GMT offset (default "+5:30") and today's date, all combined by Util. That time drives both the
 * per-row CountDownTimer and the AlarmService notification. Check state lives in DataSource by
 * position, and timers are kept in a SparseArray keyed by position so a redrawn row replaces its
 * old timer.
 */
package com.solbera.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbera.R;
import com.solbera.model.Result;
import com.solbera.util.AlarmService;
import com.solbera.util.DataSource;
import com.solbera.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class ResultsTodayAdapter extends ArrayAdapter<Result> {
    private final Context mContext;
    private final int mResource;
    private final DataSource mDataSource;
    /**
     * Holds at most one live timer per row position; a new timer for a position cancels the one
     * stored before it.
     */
    private final SparseArray<CountDownTimer> mTimers = new SparseArray<>();
    /**
     * Not final because setTimeCorrection replaces a null offset after construction.
     */
    private String mResultTimeGMT;
    private String mAnnounceDate;

    /**
     * Adapter constructor.
     *
     * @param context    context to use
     * @param resource   layout resource
     * @param results    list to display
     * @param dataSource data
     */
    public ResultsTodayAdapter(Context context, int resource, List<Result> results,
                               DataSource dataSource, String timeGMT, String todaysDate) {
        super(context, resource, results);
        this.mContext = context;
        this.mResource = resource;
        this.mDataSource = dataSource;
        this.mResultTimeGMT = timeGMT;
        this.mAnnounceDate = todaysDate;
        // This must run before any getView call, because the offset feeds every announce-time
        // calculation.
        setTimeCorrection();
    }

    private void setTimeCorrection() {
        String defaultTimeCorrection = "+5:30";
        if (mResultTimeGMT == null) {
            mResultTimeGMT = defaultTimeCorrection;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(mResource, null);
        Result result = getItem(position);
        final String gameName = result.getGame();
        CheckedTextView lottoName = view.findViewById(R.id.results_textview_lotto_name);
        LinearLayout resultNumbers = view.findViewById(R.id.results_layout_numbers);
        TextView remainingTime = view.findViewById(R.id.results_textview_remaining_time);
        TextView firstNumbers = view.findViewById(R.id.results_textview_first_number);
        TextView secondNumbers = view.findViewById(R.id.results_textview_second_number);
        TextView thirdNumbers = view.findViewById(R.id.results_textview_third_number);
        lottoName.setText(Util.getFormattedLottoName(gameName));
        // Check state is read from DataSource rather than from the view, so a freshly inflated row
        // shows the stored choice.
        lottoName.setChecked(mDataSource.isChecked(position));
        final String announceTimeRaw = result.getAnnounceTimeString();
        // This absolute time becomes the alarm time, and minus the current time it becomes the
        // countdown length.
        final long announceTime = Util.getUTCAnnounceTimeMs(announceTimeRaw, mResultTimeGMT, mAnnounceDate);
        // For example, an announce time 90,000 ms ahead of now gives a 90-second countdown; a time
        // already passed gives a negative value.
        final long announceTimeLeftMs = announceTime - System.currentTimeMillis();
        lottoName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView checkedTextView = (CheckedTextView) v;
                // The view is toggled first so that isChecked below reads the new state: checked
                // schedules the notification, unchecked cancels it.
                checkedTextView.toggle();
                mDataSource.modifyLottoNotification(position);
                // The position, app name, "formatted name plus message suffix" text and announce
                // time are built the same way on both paths.
                AlarmService notify = new AlarmService(mContext, position, mContext.getString(R.string.app_name), Util.getFormattedLottoName(gameName) + mContext.getString(R.string.notification_message), announceTime);
                if (checkedTextView.isChecked()) {
                    notify.scheduleNotification();
                } else {
                    notify.cancelNotification();
                }
            }
        });
        // Rows alternate colours: odd positions such as 1 and 3 are grey, and even ones are
        // transparent.
        if (position % 2 != 0) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.matka_grey));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        // A row with a raw announce time shows only the countdown; a row without one shows either
        // the error text or the three numbers.
        if (announceTimeRaw != null) {
            remainingTime.setVisibility(View.VISIBLE);
            resultNumbers.setVisibility(View.GONE);
            setCountdownTimer(position, remainingTime, announceTimeLeftMs);
        } else {
            if (announceTimeLeftMs == -1) {
                remainingTime.setVisibility(View.VISIBLE);
                resultNumbers.setVisibility(View.GONE);
                remainingTime.setText(mContext.getString(R.string.bad_announce_time));
            } else {
                remainingTime.setVisibility(View.GONE);
                resultNumbers.setVisibility(View.VISIBLE);
                firstNumbers.setText(result.getFirstNumber());
                secondNumbers.setText(result.getSecondNumber());
                thirdNumbers.setText(result.getThirdNumber());
            }
        }
        return view;
    }

    private void setCountdownTimer(int position, TextView textView, long announceTimeLeftMs) {
        // The timer holds the TextView only weakly, so it does not keep a discarded row alive; a
        // cleared reference makes ticks and finish do nothing.
        final WeakReference<TextView> textViewWeakReference = new WeakReference<>(textView);
        // The timer ticks every 1000 ms. With zero or negative time left it finishes at once and
        // shows the ready text.
        CountDownTimer timer = new CountDownTimer(announceTimeLeftMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textViewWeakReference.get() != null) {
                    // The remaining milliseconds are cast to int before formatting; an int holds
                    // about 24.8 days of milliseconds.
                    textViewWeakReference.get().setText(
                            Util.getTimeString((int) millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                if (textViewWeakReference.get() != null) {
                    textViewWeakReference.get().setText(mContext.getString(R.string.results_ready));
                }
            }
        };
        // getView runs again for a row on scrolls and refreshes; the row's old timer stops.
        if (mTimers.get(position) != null) {
            mTimers.get(position).cancel();
        }
        mTimers.put(position, timer);
        timer.start();
    }
}
