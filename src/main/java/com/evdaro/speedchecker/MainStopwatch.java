/*
 * Runs a stopwatch screen with a main timer and a lap timer, each driven by a Runnable that
 * reposts itself on its own Handler every 60 ms and recomputes minutes, seconds and milliseconds
 * from SystemClock.uptimeMillis. The start button moves through three steps kept in buttonIndex:
 * start, stop-and-save, then reset. Lap presses, accepted only while running, add rows to the
 * in-memory list shown by the RecyclerView, append a line to sendLaptoDB and restart the lap
 * timer. Stopping writes the total time and lap text as one row through the database opened with
 * RecordDBHelper; reset clears the list and the displays.
 */
package com.evdaro.speedchecker;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainStopwatch extends AppCompatActivity {
    private ImageView secondkata;
    private ImageView minutekata;
    private ImageView startButton;
    private ImageView smallMinuteKata;
    private ImageView smallSecondKata;
    TextView smallminuteExp;
    TextView smallsecondExp;
    TextView smallMilliExp;
    TextView smallTimeText;
    TextView showMinute;
    TextView showSecond;
    TextView showMillisecond;
    private RecyclerView lapRecyclerView;
    ImageView btnLap;
    /**
     * Uptime in ms when the main timer was last started; updateTimerThread subtracts it from the
     * current uptime on each tick.
     */
    long startTime = 0;

    /**
     * Elapsed ms since startTime as of the latest tick.
     */
    long timeInMilliseconds = 0;
    /**
     * Offset added to the elapsed time; the stop step sets it back to zero, so each new start
     * counts from zero.
     */
    long timeSwpBuff = 0;
    /**
     * Total ms shown by the main display, timeSwpBuff plus timeInMilliseconds.
     */
    long updateTime = 0;

    /**
     * Same four values for the lap timer, which is restarted on every lap press.
     */
    long startTime2 = 0;
    long timeInMilliseconds2 = 0;
    long timeSwpBuff2 = 0;
    long updateTime2 = 0;

    /**
     * Lap timer split into whole seconds, seconds within the minute, minutes and leftover ms;
     * later lap rows are built from these.
     */
    private int secs2;
    private int second2;
    private int mins2;
    private int milliseconds2;

    /**
     * Main timer split the same way; the lap button and the stop step format these into text.
     */
    private int secs;
    private int second;
    private int mins;
    private int milliseconds;

    /**
     * Both handlers are created while the activity is built, so they post to that thread's looper
     * and the timer Runnables can update views directly.
     */
    Handler customHandler2 = new Handler();
    Handler customHandler = new Handler();

    /**
     * Moved on by the start button's click handler after each press: 1 goes to 2, 2 to 3, 3 back
     * to 1.
     */
    int buttonIndex = 1;
    /**
     * Number given to the next lap; a value of 1 means no lap row exists yet, which makes the lap
     * handler add the blank header row first.
     */
    int lapIndexNumber = 1;
    /**
     * True only between a start press and the following stop press; the lap button checks it.
     */
    public boolean isStartPressed = false;
    /**
     * Lap text saved with the record: begins as this header and gains one line per lap; addItem
     * stores "No Laps" when it is still the bare header, and reset restores it.
     */
    String sendLaptoDB = "List Of Laps";
    /**
     * Total time text built in the stop step and stored by addItem.
     */
    String sendTime;
    String sendSpeeds;
    private SQLiteDatabase mDatabase;
    ConstraintLayout smallWatchVisibility;
    /**
     * Rows for lapRecyclerView, passed to LapAdapterClass; the lap handler and clearData change
     * this list and then send notify calls to the adapter.
     */
    final List<LapModelClass> modelClasses = new ArrayList<>();
    final LapAdapterClass adapter = new LapAdapterClass(modelClasses);
    /**
     * receiveTime and receiveTime2 take each timer's last elapsed ms as an int when the timers
     * stop.
     */
    int receiveTime;
    int receiveTime2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_stopwatch);
        // Locked to portrait, and the screen is kept on while this activity is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().hide();

        secondkata = findViewById(R.id.secondkata2);
        minutekata = findViewById(R.id.minutekata2);
        startButton = findViewById(R.id.startButtonid2);
        showMinute = findViewById(R.id.mimuteTimeId);
        showSecond = findViewById(R.id.secondTimeId);
        showMillisecond = findViewById(R.id.milliSecondTimeId);
        lapRecyclerView = findViewById(R.id.lapRecyclerView);
        btnLap = findViewById(R.id.lapButton);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lapRecyclerView.setLayoutManager(linearLayoutManager);

        smallminuteExp = findViewById(R.id.smallminexp);
        smallsecondExp = findViewById(R.id.smallSecondsexp);
        smallMilliExp = findViewById(R.id.smallMilliExp);
        smallMinuteKata = findViewById(R.id.smallminutekata2);
        smallSecondKata = findViewById(R.id.smallsecondkata2);
        smallWatchVisibility = findViewById(R.id.constraintLayout);

        lapRecyclerView.setAdapter(adapter);
        // The database stays open for the activity's whole life; addItem writes through it and
        // onDestroy closes it.
        RecordDBHelper dbHelper = new RecordDBHelper(this);
        mDatabase = dbHelper.getWritableDatabase();


        // animSecond turns secondkata once per 3,600,000 ms (an hour) and animMinute turns
        // minutekata once per 60,000 ms (a minute), both at constant speed and repeating without
        // end; the small-dial pair below use the same durations.
        final ObjectAnimator animSecond = ObjectAnimator.ofFloat(secondkata,
                View.ROTATION, 0.0f, 360.0f)
                .setDuration(3600000);
        animSecond.setRepeatCount(ValueAnimator.INFINITE);
        animSecond.setInterpolator(new LinearInterpolator());

        final ObjectAnimator animMinute = ObjectAnimator.ofFloat(minutekata,
                View.ROTATION, 0.0f, 360.0f)
                .setDuration(60000);
        animMinute.setRepeatCount(ValueAnimator.INFINITE);
        animMinute.setInterpolator(new LinearInterpolator());

        final ObjectAnimator smallanimSecond = ObjectAnimator.ofFloat(smallSecondKata,
                View.ROTATION, 0.0f, 360.0f)
                .setDuration(3600000);
        smallanimSecond.setRepeatCount(ValueAnimator.INFINITE);
        smallanimSecond.setInterpolator(new LinearInterpolator());


        final ObjectAnimator smallanimMinute = ObjectAnimator.ofFloat(smallMinuteKata,
                View.ROTATION, 0.0f, 360.0f)
                .setDuration(60000);
        smallanimMinute.setRepeatCount(ValueAnimator.INFINITE);
        smallanimMinute.setInterpolator(new LinearInterpolator());



        btnLap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Laps only count while the stopwatch runs; otherwise a toast says so and nothing
                // changes.
                if(isStartPressed) {
                    smallWatchVisibility.setVisibility(View.VISIBLE);
                    String receivedlapCount = String.valueOf(lapIndexNumber);

                    smallanimSecond.start();
                    smallanimMinute.start();

                    // Lap stamp from the main timer's latest tick; minutes are padded with a space
                    // to width 2, seconds and ms with zeros.
                    String minuteText = String.format("%2d", MainStopwatch.this.mins);
                    String secondText = String.format("%02d", MainStopwatch.this.second);
                    String milliText = String.format("%03d", MainStopwatch.this.milliseconds);

                    String totalTimeText = minuteText + ":" + secondText + ":" + milliText + " Secs";

                    String lapLine = "Lap - " + receivedlapCount + " " + totalTimeText;
                    // Every lap, first or later, adds one line here for the saved record.
                    sendLaptoDB = sendLaptoDB + "\n" + lapLine;

                    // Restarts the lap timer from now; each branch below also sets startTime2
                    // again and posts updateTimerThread2.
                    startTime2 = SystemClock.uptimeMillis();
                    customHandler2.postDelayed(updateTimerThread2, 0);

                    // The first lap has no earlier lap to measure from, so its split column
                    // repeats the main time; a blank row goes in at index 0 as a header and the
                    // lap row at index 1.
                    if (lapIndexNumber == 1) {
                        String smallstringText = String.format("%2d", MainStopwatch.this.mins) + ":"
                                + String.format("%02d", MainStopwatch.this.second) + ":" + String.format("%03d",
                                MainStopwatch.this.milliseconds) + "  Secs";
                        modelClasses.add(0, new LapModelClass("", ""));
                        adapter.notifyItemInserted(0);
                        modelClasses.add(1, new LapModelClass("Lap - " + receivedlapCount, totalTimeText + "        " + smallstringText));
                        startTime2 = SystemClock.uptimeMillis();
                        customHandler2.postDelayed(updateTimerThread2, 0);

                        adapter.notifyItemInserted(1);
                        lapIndexNumber++;

                    } else {
                        // Later laps take the lap timer's value as the split, then stop, zero and
                        // restart it so the next lap counts from zero; inserting at index 1 keeps
                        // the blank header on top and the newest lap right below it.
                        String smallstringText2 = String.format("%2d", MainStopwatch.this.mins2) + ":"
                                + String.format("%02d", MainStopwatch.this.second2) + ":" + String.format("%03d",
                                MainStopwatch.this.milliseconds2) + " Secs";
                        receiveTime2 = (int) timeInMilliseconds2;
                        timeSwpBuff2 += timeInMilliseconds2;
                        timeSwpBuff2 = 0L;
                        // Clears every pending lap tick, including the one posted above, before
                        // the single new post below.
                        customHandler2.removeCallbacks(updateTimerThread2);

                        modelClasses.add(1, new LapModelClass("Lap - " + receivedlapCount, totalTimeText + "        " + smallstringText2));
                        startTime2 = SystemClock.uptimeMillis();
                        customHandler2.postDelayed(updateTimerThread2, 0);

                        adapter.notifyItemInserted(1);
                        lapIndexNumber++;
                    }

                } else{
                    Toast.makeText(MainStopwatch.this, "Stopwatch is not running", Toast.LENGTH_SHORT).show();
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1: start, 2: stop and save the record, 3: reset
                switch (buttonIndex) {

                    // Start: shows the lap button, records the start uptime, and begins the main
                    // tick loop and the main dial animations.
                    case 1:
                        MainStopwatch.this.btnLap.setVisibility(View.VISIBLE);
                        isStartPressed = true;
                        startButton.setImageResource(R.drawable.newstopbutton);
                        startTime = SystemClock.uptimeMillis();
                        customHandler.postDelayed(updateTimerThread, 0);
                        animSecond.start();
                        animMinute.start();

                        buttonIndex = 2;
                        break;

                    case 2:
                        // Stop: ends both tick loops, freezes the hands and saves the record; the
                        // displayed time stays as last drawn.
                        isStartPressed = false;


                        receiveTime2 = (int) timeInMilliseconds2;
                        timeSwpBuff2 += timeInMilliseconds2;
                        timeSwpBuff2 = 0L;
                        customHandler.removeCallbacks(updateTimerThread);

                        startButton.setImageResource(R.drawable.againbuttonimg);
                        // Each dial toggles here: a running animator is paused and a paused one is
                        // resumed.
                        if (animSecond.isPaused())
                            animSecond.resume();
                        else
                            animSecond.pause();

                        if (animMinute.isPaused())
                            animMinute.resume();
                        else
                            animMinute.pause();

                        if (smallanimMinute.isPaused())
                            smallanimMinute.resume();
                        else
                            smallanimMinute.pause();

                        if (smallanimSecond.isPaused())
                            smallanimSecond.resume();
                        else
                            smallanimSecond.pause();


                        // Zeroing timeSwpBuff means the next start shows time from zero instead of
                        // adding to this run.
                        receiveTime = (int) timeInMilliseconds;
                        timeSwpBuff += timeInMilliseconds;
                        timeSwpBuff = 0L;
                        customHandler.removeCallbacks(updateTimerThread);

                        buttonIndex = 3;


                        receiveTime2 = (int) timeInMilliseconds2;
                        timeSwpBuff2 += timeInMilliseconds2;
                        timeSwpBuff2 = 0L;
                        customHandler2.removeCallbacks(updateTimerThread2);

                        // Built from the main timer's latest tick, so the saved total can trail
                        // the stop press by up to about one 60 ms interval.
                        sendTime = "Time -" + String.format("%2d", MainStopwatch.this.mins) + ":" +
                                String.format("%02d", MainStopwatch.this.second) + ":" + String.format("%03d",
                                MainStopwatch.this.milliseconds) + " Secs";

                        // addItem needs sendTime set just above, since its table column is NOT
                        // NULL.
                        addItem();


                        break;

                    // Reset: hides the small dial and the lap button, restores the start image and
                    // zeroed labels, and clears the lap rows and lap text.
                    case 3:
                        buttonIndex = 1;

                        FacebookAdMananager adMananager = new FacebookAdMananager(MainStopwatch.this);
                        adMananager.showFacebookAd();
                        if (adMananager.showFacebookAd().isAdLoaded()) {
                            if (adMananager.showFacebookAd() != null) {
                                adMananager.showFacebookAd().show();
                            }
                        }

                        smallWatchVisibility.setVisibility(View.INVISIBLE);
                        startButton.setImageResource(R.drawable.newstartbutton);

                        // Only the main dial animators are ended here; the small ones stay as the
                        // stop step left them.
                        animSecond.end();
                        animMinute.end();

                        // Same text updateTimerThread draws for 0 ms, so the reset screen matches
                        // a fresh start.
                        showMinute.setText(" 0" + " : ");
                        showSecond.setText("00");
                        showMillisecond.setText(" : 000");


                        btnLap.setVisibility(View.INVISIBLE);
                        sendLaptoDB = "List Of Laps";
                        clearData();
                        break;
                }
            }
        });

    }

    /**
     * Main tick: elapsed is the current uptime minus startTime, plus timeSwpBuff; for example
     * 125430 ms gives secs 125, second 125 % 60 = 5, mins 2 and milliseconds 430, drawn as " 2 :
     * ", "05" and " : 430". It reposts itself every 60 ms until removeCallbacks drops it.
     */
    Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updateTime = timeSwpBuff + timeInMilliseconds;
            secs = (int) (updateTime / 1000);
            second = secs % 60;
            mins = secs / 60;
            milliseconds = (int) (updateTime % 1000);

            showMinute.setText("" + String.format("%2d", MainStopwatch.this.mins) + " : ");
            showSecond.setText(String.format("%02d", MainStopwatch.this.second));
            showMillisecond.setText(" :" + String.format(" %03d", MainStopwatch.this.milliseconds));

            customHandler.postDelayed(this, 60);

        }
    };

    /**
     * Lap tick: the same arithmetic on startTime2 and timeSwpBuff2, drawn to the small labels with
     * minutes zero-padded to two digits; for example 61250 ms shows "01 :", "01" and ": 250".
     */
    Runnable updateTimerThread2 = new Runnable() {

        public void run() {
            timeInMilliseconds2 = SystemClock.uptimeMillis() - startTime2;
            updateTime2 = timeSwpBuff2 + timeInMilliseconds2;
            secs2 = (int) (updateTime2 / 1000);
            second2 = secs2 % 60;
            mins2 = secs2 / 60;
            milliseconds2 = (int) (updateTime2 % 1000);
            customHandler2.postDelayed(this, 60);

            String smallmins2 = String.format("%02d", MainStopwatch.this.mins2);
            String smallsecond2 = String.format("%02d", MainStopwatch.this.second2);
            String smallMilli2 = String.format("%03d", MainStopwatch.this.milliseconds2);

            smallminuteExp.setText(smallmins2 + " :");
            smallsecondExp.setText(smallsecond2);
            smallMilliExp.setText(": " + smallMilli2);
        }
    };


    /**
     * Leaving the screen stops both timers' ticks and closes the database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        customHandler.removeCallbacks(updateTimerThread);
        customHandler2.removeCallbacks(updateTimerThread2);
        mDatabase.close();
    }

    /**
     * Empties the lap rows and restarts numbering at 1, so the next first lap again adds the blank
     * header row.
     */
    public void clearData() {
        modelClasses.clear();
        adapter.notifyDataSetChanged();
        lapIndexNumber = 1;

    }

    /**
     * Saves one finished run as a row: the full-style local date, the fixed label "Stopwatch" in
     * the distance column, sendTime in the speed column, the lap text in the millisecond column
     * and a 12-hour clock time with an AM/PM marker.
     */
    private void addItem() {
        ContentValues cv = new ContentValues();

        Calendar currentTime = Calendar.getInstance();

        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(currentTime.getTime());
        String recordDistance = "Stopwatch";

        // The pattern hh:mm a gives text such as 03:07 PM in the default locale.
        String timeEdittedFormat = new SimpleDateFormat("hh:mm a").format(currentTime.getTime());

        // A run with no laps still holds only the header, so "No Laps" is stored instead; the
        // timestamp column is left to its database default.
        if (sendLaptoDB.equals("List Of Laps")) {
            sendLaptoDB = "No Laps";
        }

        cv.put(RecordContract.RecordEntry.COLUMN_DATE, currentDate);
        cv.put(RecordContract.RecordEntry.COLUMN_DISTANCE, recordDistance);
        cv.put(RecordContract.RecordEntry.COLUMN_SPEED, sendTime);
        cv.put(RecordContract.RecordEntry.COLUMN_MILLISECOND, sendLaptoDB);
        cv.put(RecordContract.RecordEntry.COLUMN_TIME, timeEdittedFormat);

        // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing.
        mDatabase.insert(RecordContract.RecordEntry.TABLE_NAME, null, cv);
    }

}
