package com.evdaro.speedchecker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Moves the screens' clock one frame at a time, and reads the saved records. */
final class TestSupport {
    private static final Duration FRAME = Duration.ofMillis(10);

    /** Called before a screen is built, so the endless hands move the clock only frame by frame. */
    static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
    }

    static void advance(long millis) {
        for (long done = 0; done < millis; done += FRAME.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    /** After one frame, each row the list shows, as the texts of the given views joined by " | ". */
    static List<String> rows(RecyclerView list, int... ids) {
        advance(FRAME.toMillis());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** Each saved record as its distance, speed and millisecond columns. */
    static List<String> records(Context context) {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = new RecordDBHelper(context).getReadableDatabase();
             Cursor c = db.query(RecordContract.RecordEntry.TABLE_NAME, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndexOrThrow(RecordContract.RecordEntry.COLUMN_DISTANCE)) + " | "
                        + c.getString(c.getColumnIndexOrThrow(RecordContract.RecordEntry.COLUMN_SPEED)) + " | "
                        + c.getString(c.getColumnIndexOrThrow(RecordContract.RecordEntry.COLUMN_MILLISECOND)));
            }
        }
        return rows;
    }
}
