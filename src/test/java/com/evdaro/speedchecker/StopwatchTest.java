/*
 * Robolectric tests for the speed screen: timing a run over the set distance, stopping too soon
 * after starting, leaving while it runs, and entering a new distance. Frames are paused before
 * each screen is built, so TestSupport.advance moves its timer 10 ms at a time.
 */
package com.evdaro.speedchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StopwatchTest {
    private ActivityController<Stopwatch> controller;
    private Stopwatch screen;

    @Before
    public void openScreen() {
        TestSupport.pauseFrames();
        controller = Robolectric.buildActivity(Stopwatch.class).setup();
        screen = controller.get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void enterDistance(String metres) {
        screen.findViewById(R.id.changeDistance).performClick();
        // Sets the activity's current focus to the window's focused view, so the screen gets that
        // same view from getCurrentFocus() while the entry is confirmed.
        shadowOf(screen).setCurrentFocus(screen.getWindow().getCurrentFocus());
        ((EditText) screen.findViewById(R.id.editText)).setText(metres);
        screen.findViewById(R.id.newDistance).performClick();
    }

    @Test
    public void runOverTheDistanceShowsAndSavesTheSpeedThenResets() {
        assertEquals("100.0", text(R.id.showDistance));
        screen.findViewById(R.id.startButtonid).performClick();
        TestSupport.advance(10000);
        screen.findViewById(R.id.startButtonid).performClick();

        // 100 m in 10 s is 10 m/s, which is 36.0 km/h and about 22.4 mph (36 / 1.609).
        assertEquals("36.0 Km/h 22.4 Mph", text(R.id.quicktaptime));
        List<String> records = TestSupport.records(screen);
        assertEquals(1, records.size());
        assertEquals("Distance 100.0 Meter | 36.0 Km/h 22.4 Mph  | Time - 0:10:000 Secs", records.get(0));

        // A third press resets the speed and the time texts to zero.
        screen.findViewById(R.id.startButtonid).performClick();
        assertEquals("00.0 Km/h 00.0 Mph", text(R.id.quicktaptime));
        assertEquals("Time - 0:00:000 Secs", text(R.id.milliTime));
    }

    @Test
    public void stopOneFrameAfterStartIsImpossibleAndSavesNothing() {
        screen.findViewById(R.id.startButtonid).performClick();
        TestSupport.advance(10);
        screen.findViewById(R.id.startButtonid).performClick();

        // 100 m in 10 ms would be 10,000 m/s; the screen shows it as impossible and saves no
        // record.
        assertEquals("Impossible Speed!", text(R.id.quicktaptime));
        assertTrue(TestSupport.records(screen).isEmpty());
    }

    @Test
    public void leavingARunningTimerStopsItsTicks() {
        screen.findViewById(R.id.startButtonid).performClick();
        TestSupport.advance(10);
        controller.pause().stop().destroy();
        // After destroy, the handler must hold no pending tick runnable.
        assertFalse(screen.customHandler.hasCallbacks(screen.updateTimerThread));
    }

    @Test
    public void distanceIsCheckedShownAndKeptForTheNextLaunch() {
        enterDistance("");
        assertEquals("Please Enter The Distance", ShadowToast.getTextOfLatestToast());

        enterDistance("10000");
        // 10000 itself is rejected: the field is emptied and the shown distance stays at 100.0.
        assertEquals("Please Enter A Distance Between 1 to 10000 Meters", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.editText));
        assertEquals("100.0", text(R.id.showDistance));

        enterDistance("200");
        assertEquals("200.0", text(R.id.showDistance));

        controller.pause().stop().destroy();
        // A fresh instance shows 200.0, so the accepted distance outlives the activity that took
        // it.
        screen = Robolectric.buildActivity(Stopwatch.class).setup().get();
        assertEquals("200.0", text(R.id.showDistance));
    }
}
