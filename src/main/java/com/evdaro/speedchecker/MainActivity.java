/*
 * Acts as a menu of screens: each public handler builds an explicit intent for one activity and
 * starts it from this one.
 */
package com.evdaro.speedchecker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Each handler takes a View, the signature a layout onClick handler needs. The speed checker
     * is the Stopwatch activity, while the plain stopwatch below is MainStopwatch.
     */
    public void openSpeedChecker(View view) {
        startActivity(new Intent(this, Stopwatch.class));
    }

    public void openStopwatch(View view) {
        startActivity(new Intent(this, MainStopwatch.class));
    }

    public void openRecords(View view) {
        startActivity(new Intent(this, Records.class));
    }

    public void openPrivacyPolicy(View view) {
        startActivity(new Intent(this, PrivacyPolicy.class));
    }
}
