/*
 * Names the SQLite table and columns shared by the helper that creates them, the stopwatch that
 * inserts rows and the adapter that reads them.
 */
package com.evdaro.speedchecker;

import android.provider.BaseColumns;

public class RecordContract {
    private RecordContract() {}

    public static final class RecordEntry implements BaseColumns {
        public static final String TABLE_NAME = "RecordList";

        public static final String COLUMN_DATE = "recordDate";
        public static final String COLUMN_DISTANCE = "recordDistance";
        public static final String COLUMN_SPEED = "recordSpeed";
        public static final String COLUMN_MILLISECOND = "recordMillisond";
        public static final String COLUMN_TIME = "recordTIme";

        public static final String COLUMN_TIMESTAMP = "timestamp";

    }
}
