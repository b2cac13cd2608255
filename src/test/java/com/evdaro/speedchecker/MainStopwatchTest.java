/*
 * Robolectric tests for the lap stopwatch: a run with two laps, a run with no laps, and leaving
 * the screen while it runs. Frames are paused before each screen is built, so TestSupport.advance
 * moves its timers 10 ms at a time. The tests check the lap rows, the saved records, the toast and
 * the digits after a reset.
 */
package com.evdaro.speedchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // tall enough for the three lap rows
public class MainStopwatchTest {
    private ActivityController<MainStopwatch> controller;
    private MainStopwatch screen;

    @Before
    public void openScreen() {
        // Frames must be paused before the activity is built, so its timers move only when a test
        // advances the clock.
        TestSupport.pauseFrames();
        controller = Robolectric.buildActivity(MainStopwatch.class).setup();
        screen = controller.get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<String> lapRows() {
        return TestSupport.rows(screen.findViewById(R.id.lapRecyclerView), R.id.lapName, R.id.lapTimes);
    }

    @Test
    public void runWithLapsListsThemSavesTheRecordAndResets() {
        // The start button cycles: the first press starts, the second stops and saves a record,
        // and the third resets.
        View start = screen.findViewById(R.id.startButtonid2);
        View lap = screen.findViewById(R.id.lapButton);
        start.performClick();
        TestSupport.advance(2000);
        lap.performClick();
        TestSupport.advance(3000);
        lap.performClick();
        TestSupport.advance(10);
        start.performClick();

        // The display moves on each 60 ms tick, so it reads the last tick before each press.
        assertEquals(List.of(" | ",
                "Lap - 2 |  0:04:990 Secs         0:02:950 Secs",
                "Lap - 1 |  0:01:990 Secs         0:01:990  Secs"), lapRows());
        // The record keeps the run's final time, then one line per lap with its total time in lap
        // order: lap 1, pressed at 2000 ms, reads 0:01:990 and lap 2, pressed at 5000 ms, reads
        // 0:04:990.
        assertEquals(List.of("Stopwatch | Time - 0:04:990 Secs | List Of Laps\n"
                + "Lap - 1  0:01:990 Secs\nLap - 2  0:04:990 Secs"), TestSupport.records(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.constraintLayout).getVisibility());

        // The third press empties the lap list and sets the minute, second and millisecond fields
        // back to zero.
        start.performClick();
        assertEquals(0, lapRows().size());
        assertEquals(" 0 : ", text(R.id.mimuteTimeId));
        assertEquals("00", text(R.id.secondTimeId));
        assertEquals(" : 000", text(R.id.milliSecondTimeId));
    }

    @Test
    public void runWithoutLapsSavesNoLapsAndLapNeedsARunningWatch() {
        View start = screen.findViewById(R.id.startButtonid2);
        start.performClick();
        TestSupport.advance(1000);
        start.performClick();
        // A run with no laps is saved with "No Laps" in place of the lap list. A 1000 ms run reads
        // 970 because the display stops at the last tick.
        assertEquals(List.of("Stopwatch | Time - 0:00:970 Secs | No Laps"), TestSupport.records(screen));

        // Once the watch is stopped, the lap button must answer with the not-running toast.
        screen.findViewById(R.id.lapButton).performClick();
        assertEquals("Stopwatch is not running", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingARunningWatchStopsBothTimersTicks() {
        // Both start and lap are pressed before leaving, so the runnables of both handlers are
        // checked after destroy.
        screen.findViewById(R.id.startButtonid2).performClick();
        screen.findViewById(R.id.lapButton).performClick();
        TestSupport.advance(100);
        controller.pause().stop().destroy();
        assertFalse(screen.customHandler.hasCallbacks(screen.updateTimerThread));
        assertFalse(screen.customHandler2.hasCallbacks(screen.updateTimerThread2));
    }
}
