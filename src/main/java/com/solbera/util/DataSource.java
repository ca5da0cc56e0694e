/*
 * Wraps the single lotto table from SQLiteHelper, where each row holds a lotto's name, position,
 * announce time in UTC milliseconds and whether its notification is on. open must be called before
 * any other method, since every query goes through the handle it sets, and close afterwards.
 * initializeDB appends rows for new lottos, and modifyLottoNotification flips a row's flag by way
 * of isChecked. resetNotifications turns every flagged row into an AlarmService alarm.
 */
package com.solbera.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solbera.R;
import com.solbera.model.Result;
import com.solbera.model.ResultsToday;

import java.util.List;

public class DataSource {

    private static final String WHERE_CHECKED_QUERY = SQLiteHelper.COLUMN_LOTTO_IS_CHECKED + "= ?";
    private static final String WHERE_POSITION_QUERY = SQLiteHelper.COLUMN_LOTTO_POSITION + " = ?";
    /**
     * The only bind argument is the true value 1, so the checked query returns just the rows whose
     * notification is on.
     */
    private static final String[] WHERE_CHECKED_QUERY_VALUE = {String.valueOf(SQLiteHelper.COLUMN_LOTTO_IS_CHECKED_VALUE_TRUE)};

    private final SQLiteHelper mDbHelper;
    /**
     * This order sets the cursor column indexes, which must match the index constants in
     * SQLiteHelper: name 1, position 2, end time 3 and flag 4.
     */
    private final String[] mAllColumns = {SQLiteHelper.COLUMN_ID, SQLiteHelper.COLUMN_LOTTO_NAME,
            SQLiteHelper.COLUMN_LOTTO_POSITION, SQLiteHelper.COLUMN_LOTTO_END_TIME, SQLiteHelper.COLUMN_LOTTO_IS_CHECKED};

    private SQLiteDatabase mDatabase;

    public DataSource(Context context) {
        mDbHelper = new SQLiteHelper(context);
    }

    public void open() throws SQLException {
        mDatabase = mDbHelper.getWritableDatabase();
    }

    public void close() {
        mDbHelper.close();
    }

    public void modifyLottoNotification(int position) {
        ContentValues values = new ContentValues();
        String[] queryPositionValue =  {String.valueOf(position)};
        // Inverts the stored flag, so a checked row becomes 0 and an unchecked one becomes 1. The
        // update applies to every row with this position.
        int isChecked = isChecked(position) ? SQLiteHelper.COLUMN_LOTTO_IS_CHECKED_VALUE_FALSE : SQLiteHelper.COLUMN_LOTTO_IS_CHECKED_VALUE_TRUE;
        values.put(SQLiteHelper.COLUMN_LOTTO_IS_CHECKED, isChecked);
        mDatabase.update(SQLiteHelper.TABLE_MATKA, values, WHERE_POSITION_QUERY, queryPositionValue);
    }

    /**
     * Fills the table from today's results; rows already stored are kept, new positions added.
     */
    public void initializeDB(ResultsToday resultsToday) {

        List<Result> lottos = resultsToday.getResults();

        ContentValues values = new ContentValues();

        Cursor cursor = mDatabase.query(SQLiteHelper.TABLE_MATKA,
                mAllColumns, null, null, null,
                null, null);

        // Only adds rows for the positions the table lacks, avoiding overwriting.
        int dbSize = cursor.getCount();
        cursor.moveToFirst();
        cursor.close();

        // Positions are taken to be list indexes. With 3 stored rows and 5 results, only indexes 3
        // and 4 are inserted, each unchecked. If the list is not longer than the table, nothing
        // changes.
        if(dbSize < lottos.size()) {
            for (int i = dbSize; i < lottos.size(); i++) {
                Result lotto = lottos.get(i);
                long time = Util.getUTCAnnounceTimeMs(
                        lotto.getAnnounceTimeString(), resultsToday.getTimeZoneOffset(), resultsToday.getAnnounceDate());
                // The same ContentValues is reused, which works because all four columns are put
                // again on every pass.
                values.put(SQLiteHelper.COLUMN_LOTTO_NAME, lotto.getGame());
                values.put(SQLiteHelper.COLUMN_LOTTO_POSITION, i);
                values.put(SQLiteHelper.COLUMN_LOTTO_END_TIME, time);
                values.put(SQLiteHelper.COLUMN_LOTTO_IS_CHECKED, SQLiteHelper.COLUMN_LOTTO_IS_CHECKED_VALUE_FALSE);

                long insertId = mDatabase.insert(SQLiteHelper.TABLE_MATKA, null,
                        values);

                cursor = mDatabase.query(SQLiteHelper.TABLE_MATKA,
                        mAllColumns, SQLiteHelper.COLUMN_ID + "=" + insertId, null,
                        null, null, null);
                cursor.moveToFirst();
                cursor.close();
            }
        }
    }

    public void resetNotifications(Context context) {

        Cursor cursor = mDatabase.query(SQLiteHelper.TABLE_MATKA, mAllColumns, WHERE_CHECKED_QUERY,
                WHERE_CHECKED_QUERY_VALUE, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                // Values are read by index, relying on the column order of mAllColumns.
                int position = cursor.getInt(SQLiteHelper.POSITION_DB_COLUMN);
                String game = cursor.getString(SQLiteHelper.NAME_DB_COLUMN);
                long time = cursor.getLong(SQLiteHelper.ANNOUNCE_TIME_DB_COLUMN);
                // The title is the app name, and the message is the lotto name with underscores
                // turned to spaces, followed by the notification text. The stored announce time
                // starts the alarm.
                AlarmService notify = new AlarmService(context, position, context.getResources().getString(R.string.app_name),
                        Util.getFormattedLottoName(game) + context.getString(R.string.notification_message), time);
                notify.scheduleNotification();
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    /**
     * Reads the is_checked column of the first row with this position.
     */
    public boolean isChecked(int position) {
        String[] queryPositionValue =  {String.valueOf(position)};
        Cursor lottoDBEntry = mDatabase.query(SQLiteHelper.TABLE_MATKA, mAllColumns, WHERE_POSITION_QUERY,
                queryPositionValue, null, null, null);
        lottoDBEntry.moveToFirst();
        // The cursor must hold a row, so the position has to be stored first, as initializeDB
        // does.
        int isChecked = lottoDBEntry.getInt(SQLiteHelper.NOTIFICATION_CHECKBOX_DB_COLUMN);
        lottoDBEntry.close();
        return isChecked == SQLiteHelper.COLUMN_LOTTO_IS_CHECKED_VALUE_TRUE;
    }

}
