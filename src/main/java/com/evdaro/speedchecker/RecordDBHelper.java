/*
 * Creates and versions the SQLite file that stores stopwatch records, using the table and column
 * names from RecordContract.
 */
package com.evdaro.speedchecker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "recordDatabase.db";
    public static final int  DATABASE_VERSION = 1;

    public RecordDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every text column is NOT NULL, so an insert missing any of them fails; _ID counts up on
        // its own and timestamp takes the current time when omitted.
        final String SQL_CREATE_RECORD_TABLE =  "CREATE TABLE " +
                RecordContract.RecordEntry.TABLE_NAME + " (" +
                RecordContract.RecordEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                RecordContract.RecordEntry.COLUMN_DATE + " TEXT NOT NULL, " +
                RecordContract.RecordEntry.COLUMN_DISTANCE + " TEXT NOT NULL, " +
                RecordContract.RecordEntry.COLUMN_SPEED + " TEXT NOT NULL, " +
                RecordContract.RecordEntry.COLUMN_MILLISECOND + " TEXT NOT NULL, " +
                RecordContract.RecordEntry.COLUMN_TIME + " TEXT NOT NULL, " +
                RecordContract.RecordEntry.COLUMN_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                ");";

        db.execSQL(SQL_CREATE_RECORD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops the table and builds it again empty, so stored records do not
        // survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + RecordContract.RecordEntry.TABLE_NAME);
        onCreate(db);
    }
}
