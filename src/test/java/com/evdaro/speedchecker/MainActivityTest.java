/*
 * Robolectric tests for the launcher. They check that the launcher intent resolves to
 * MainActivity, that each of its four buttons starts the matching screen and that screen builds,
 * and that the privacy policy screen loads its page into its WebView.
 */
package com.evdaro.speedchecker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEveryScreen() {
        // Limiting the launcher intent to this app's package means the resolve can only find this
        // app's launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The two arrays pair by index: pressing buttons[i] must start screens[i].
        int[] buttons = {R.id.speedCheckerButton, R.id.stopwatchButton, R.id.recordsButton, R.id.privacyPolicyButton};
        Class<?>[] screens = {Stopwatch.class, MainStopwatch.class, Records.class, PrivacyPolicy.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Building each started screen from the intent it was given checks that it also opens
            // without an error.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertEquals(screens[i], screen.getClass());
        }
    }

    @Test
    public void privacyPolicyLoadsThePolicyPage() {
        // The URL is read from the WebView's shadow, which records the last page the view was
        // asked to load.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        WebView webView = policy.findViewById(R.id.webView);
        assertEquals("https://policy.example/privacy", shadowOf(webView).getLastLoadedUrl());
    }
}
