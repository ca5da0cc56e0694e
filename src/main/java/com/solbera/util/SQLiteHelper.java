/*
 * Creates and versions the SQLite file matka.db, which holds one table of lottos. Constants name
 * the columns and the 0 and 1 values used for the checked flag. The index constants give each
 * column's place in the query projection that DataSource builds.
 */
package com.solbera.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_LOTTO_NAME = "lotto_name";
    public static final String COLUMN_LOTTO_POSITION = "lotto_position";
    public static final String COLUMN_LOTTO_END_TIME = "end_time";
    public static final String COLUMN_LOTTO_IS_CHECKED = "is_checked";
    public static final int COLUMN_LOTTO_IS_CHECKED_VALUE_FALSE = 0;
    public static final int COLUMN_LOTTO_IS_CHECKED_VALUE_TRUE = 1;
    /**
     * These indexes count from _id at 0. They are only correct while DataSource lists its columns
     * in the order id, name, position, end time, flag.
     */
    public static final int NAME_DB_COLUMN = 1;
    public static final int POSITION_DB_COLUMN = 2;
    public static final int ANNOUNCE_TIME_DB_COLUMN = 3;
    public static final int NOTIFICATION_CHECKBOX_DB_COLUMN = 4;

    public static final String TABLE_MATKA = "matka";

    private static final String DATABASE_NAME = "matka.db";
    /**
     * Raising this number makes onUpgrade run on existing installs.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_MATKA
            + " ("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_LOTTO_NAME + " text not null, "
            + COLUMN_LOTTO_POSITION + " integer not null, "
            + COLUMN_LOTTO_END_TIME + " integer not null, "
            + COLUMN_LOTTO_IS_CHECKED + " integer not null"
            + "); ";

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and creates it afresh, so all stored rows are lost, checked
        // flags included.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MATKA);
        onCreate(db);
    }

}
