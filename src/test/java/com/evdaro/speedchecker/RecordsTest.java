/*
 * Robolectric test of the records screen. It saves one record from each stopwatch screen and
 * checks that both are listed. It then deletes one by swiping its row and the rest through the
 * action bar's delete-all item, checking the toast, the list and the database each time.
 */
package com.evdaro.speedchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * The first press starts, the second stops and saves a record, and the third resets the
     * screen.
     */
    private static void tapStartThreeTimes(View start, long runMillis) {
        start.performClick();
        TestSupport.advance(runMillis);
        start.performClick();
        start.performClick();
    }

    private static List<String> shownDistances(RecyclerView list) {
        return TestSupport.rows(list, R.id.recordDistanceId);
    }

    /**
     * Sends a drag across the row's vertical middle, from 10 px inside its left edge to 10 px
     * inside its right edge, in ten moves 10 ms apart. It goes through the window's decor view so
     * the list gets it as a real touch, then one second of frames is run so the work that follows
     * the swipe can finish.
     */
    private static void swipe(Records screen, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    at[0] + 10 + i * (row.getWidth() - 20) / 10f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP,
                at[0] + row.getWidth() - 10, y, 0));
        TestSupport.advance(1000);
    }

    @Test
    public void listsRecordsAndDeletesOneBySwipeAndAllByMenu() {
        TestSupport.pauseFrames();
        // A 10 s run on the speed screen saves a record at the default 100 m distance, and the lap
        // stopwatch saves one whose distance column reads "Stopwatch".
        tapStartThreeTimes(Robolectric.buildActivity(Stopwatch.class).setup().get().findViewById(R.id.startButtonid), 10000);
        tapStartThreeTimes(Robolectric.buildActivity(MainStopwatch.class).setup().get().findViewById(R.id.startButtonid2), 1000);

        Records screen = Robolectric.buildActivity(Records.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerVuew);
        List<String> shown = shownDistances(list);
        assertEquals(2, shown.size());
        assertTrue(shown.contains("Distance 100.0 Meter") && shown.contains("Stopwatch"));

        swipe(screen, list.getChildAt(0));
        assertEquals("Deleted!", ShadowToast.getTextOfLatestToast());
        // Only the row that was second is left, both on screen and as the single record in the
        // database.
        assertEquals(List.of(shown.get(1)), shownDistances(list));
        List<String> left = TestSupport.records(screen);
        assertEquals(1, left.size());
        assertTrue(left.get(0).startsWith(shown.get(1) + " |"));

        Toolbar actionBar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        // The delete-all item is fired through the action bar's own menu, as a tap on it would be.
        actionBar.getMenu().performIdentifierAction(R.id.deleteAll, 0);
        assertEquals("All Data Deleted!", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.records(screen).isEmpty());
        assertEquals(0, shownDistances(list).size());
    }
}
