/*
 * Times a run over a set distance and turns the elapsed time into a speed in km/h and mph. One
 * button cycles through three states held in buttonIndex. The first press starts a self-reposting
 * Runnable that updates the time display, and starts two rotating hand animations. The second
 * press freezes them, computes the speed and saves a record when the speed is plausible. The third
 * press resets the screen. The distance in meters is edited inline, saved to SharedPreferences on
 * pause and reloaded at start. The Runnable and the click handler share the timing fields.
 */
package com.evdaro.speedchecker;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Stopwatch extends AppCompatActivity {

    private TextView milliTime;
    Handler customHandler = new Handler();
    /**
     * startTime is the uptime at start; timeInMilliseconds is the latest elapsed value, written by
     * each tick and read at stop; updateTime adds timeSwpBuff to it for display.
     */
    long startTime = 0L, timeInMilliseconds = 0L, timeSwpBuff = 0L, updateTime = 0L;
    EditText editText;
    TextView showDistance;
    ImageView changeDistance, newDistance, startButton,secondkata,minutekata;
    private TextView showSpeed;
    private String mphText, kmhText;
    int mins, secs, second, milliseconds, receiveTime;
    /**
     * Built at stop and read by addItem, so they must be set before addItem runs.
     */
    String sendTime, sendSpeeds;
    /**
     * Distance in meters; it is 100 until loadDistance replaces it with the saved value.
     */
    float distance = 100;


    /**
     * Button state: 1 is ready to start, 2 is running, 3 is stopped and waiting to reset; each
     * press moves it from 1 to 2 to 3 and back to 1.
     */
    int buttonIndex=1;


    private SQLiteDatabase mDatabase;



    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_stopwatch);
        getSupportActionBar().hide();


        RecordDBHelper dbHelper = new RecordDBHelper(this);
        mDatabase = dbHelper.getWritableDatabase();
        editText = findViewById(R.id.editText);
        showDistance =findViewById(R.id.showDistance);
        changeDistance =findViewById(R.id.changeDistance);
        newDistance =findViewById(R.id.newDistance);
        startButton =findViewById(R.id.startButtonid);
        showSpeed =findViewById(R.id.quicktaptime);
        milliTime =findViewById(R.id.milliTime);
        secondkata =findViewById(R.id.secondkata);
        minutekata =findViewById(R.id.minutekata);

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Turns once per hour (3,600,000 ms) at a constant rate and repeats without end.
        final ObjectAnimator animSecond = ObjectAnimator.ofFloat(secondkata, View.ROTATION, 0.0f, 360.0f).setDuration(3600000);
        animSecond.setRepeatCount(ObjectAnimator.INFINITE);
        animSecond.setInterpolator(new LinearInterpolator());

        // Turns once per minute (60,000 ms), also linear and endless.
        final ObjectAnimator animMinute = ObjectAnimator.ofFloat(minutekata, View.ROTATION, 0.0f, 360.0f).setDuration(60000);
        animMinute.setRepeatCount(ObjectAnimator.INFINITE);
        animMinute.setInterpolator(new LinearInterpolator());



        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (buttonIndex){

                    case 1: {

                        startButton.setImageResource(R.drawable.newstopbutton);

                        // The start is taken from uptimeMillis, a clock that wall-clock changes do
                        // not move; the first tick is posted with no delay.
                        startTime = SystemClock.uptimeMillis();
                        customHandler.postDelayed(updateTimerThread, 0);
                        animSecond.start();
                        animMinute.start();

                        buttonIndex=2;
                        break;
                    }
                    case 2:{


                        startButton.setImageResource(R.drawable.againbuttonimg);

                        // On the first stop both animations are running, so this pauses them; the
                        // isPaused branch only matters if they were already paused.
                        if (animSecond.isPaused()) {
                            animSecond.resume();
                        } else {
                            animSecond.pause();
                        }

                        if (animMinute.isPaused()) {
                            animMinute.resume();
                        } else {
                            animMinute.pause();
                        }

                        // Uses the elapsed time from the last tick, not from the click, so it can
                        // trail the true time by up to one tick.
                        receiveTime = (int) timeInMilliseconds;


                        timeSwpBuff = timeSwpBuff + timeInMilliseconds;
                        timeSwpBuff = 0L;
                        // Stops the ticks so the shown time freezes on the value used for the
                        // speed.
                        customHandler.removeCallbacks(updateTimerThread);
                        // Distance in km over time in hours gives km/h. Example: 100 m in 12000 ms
                        // is 0.1 km over 12/3600 h, which is 30.0 km/h, and 30 / 1.609 gives 18.6
                        // mph.
                        float timeInSeconds = receiveTime / 1000.0f;
                        float distanceInKm = distance / 1000;
                        float speed = (distanceInKm / (float)(timeInSeconds / 3600.0));
                        float mph = (float) (speed / 1.609);
                        mphText = String.format("%.1f", (mph));
                        kmhText = String.format("%.1f", (speed));
                        // Only speeds strictly between 0 and 300 km/h are shown and saved. A zero
                        // elapsed time divides to float infinity and lands in the else branch, so
                        // nothing is stored.
                        if (speed < 300 && speed > 0) {
                            showSpeed.setText(kmhText + " Km/h " + mphText + " Mph");
                            sendSpeeds= kmhText + " Km/h " + mphText + " Mph ";
                            // The saved time text reuses mins, second and milliseconds from the
                            // last tick, so it matches what is on screen.
                            sendTime="Time -" + String.format("%2d", mins) + ":" + String.format("%02d", second) + ":" + String.format("%03d", milliseconds)+" Secs";
                            addItem();
                        } else {
                            showSpeed.setText("Impossible Speed!");
                        }
                        buttonIndex=3;
                        break;
                    }
                    case 3:{

                        FacebookAdMananager facebookAdMananager=new FacebookAdMananager(Stopwatch.this);
                        facebookAdMananager.showFacebookAd();


                        // The ad is shown only once it reports itself loaded; otherwise the reset
                        // goes ahead with no ad.
                        if (facebookAdMananager.showFacebookAd().isAdLoaded()) {
                            if (facebookAdMananager.showFacebookAd() != null) {
                                facebookAdMananager.showFacebookAd().show();
                            }
                        }

                        startButton.setImageResource(R.drawable.newstartbutton);
                        buttonIndex=1;

                        // end() jumps both hands to their final angle and stops them, unlike the
                        // pause used at stop.
                        animSecond.end();
                        animMinute.end();

                        // Only the texts are reset here; the timing fields keep their old values
                        // until the next start overwrites them.
                        showSpeed.setText("00.0 Km/h 00.0 Mph");
                        milliTime.setText("Time - 0:00:000"+" Secs");

                        break;
                    }


                }

            }
        });

        loadDistance();
    }


    /**
     * Runs on the thread that created customHandler and posts itself again every 1 ms until
     * removed, so it drives the display for as long as the timer runs.
     */
    Runnable updateTimerThread = new Runnable() {
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;


            updateTime = timeSwpBuff + timeInMilliseconds;


            // Splits the total milliseconds into minutes, seconds and milliseconds. Example: 75345
            // ms gives secs 75, second 15, mins 1 and milliseconds 345, shown as "Time - 1:15:345
            // Secs".
            secs = (int) (updateTime / 1000);


            second = secs % 60;


            mins = secs / 60;


            milliseconds = (int) (updateTime % 1000);
            milliTime.setText("Time -" + String.format("%2d", mins) + ":" + String.format("%02d", second) + ":" + String.format("%03d", milliseconds)+" Secs");

            customHandler.postDelayed(this, 1);
        }
    };

    /**
     * Switches the distance area into edit mode. It hides the shown value and the edit button,
     * shows the field and the confirm button, and opens the keyboard on the field.
     */
    public void changeDistance(View view) {

        editText.setVisibility(View.VISIBLE);
        showDistance.setVisibility(View.INVISIBLE);
        changeDistance.setVisibility(View.GONE);
        newDistance.setVisibility(View.VISIBLE);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }


    public void enterNewDistance(View view) {



        // An empty field only shows a prompt and leaves the distance and the views as they are.
        if (editText.getText().toString().length() == 0) {
            Toast.makeText(this, "Please Enter The Distance", Toast.LENGTH_SHORT).show();

        }
        else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


            float enteredDistance = Float.parseFloat(editText.getText().toString().trim());

            // A value of 10000 or more clears the field and keeps edit mode open with the old
            // distance; any smaller number becomes the new distance in meters.
            if (enteredDistance >= 10000) {
                editText.getText().clear();
                Toast.makeText(this, "Please Enter A Distance Between 1 to 10000 Meters",  Toast.LENGTH_SHORT).show();
                      return;
            } else {

                // Only the in-memory value changes here; it reaches SharedPreferences when onPause
                // calls saveDistance.
                distance = enteredDistance;
                showDistance.setVisibility(View.VISIBLE);
                showDistance.setText("" + distance);
                changeDistance.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                newDistance.setVisibility(View.GONE);
                editText.getText().clear();

            }
        }


    }


    /**
     * Writes one row from the values set at stop. The row holds the date in the locale's full
     * style, the clock time in 12-hour form with AM/PM, the distance text, and the speed and
     * elapsed-time strings.
     */
    private void addItem( ) {


        ContentValues cv = new ContentValues();

        // ============getting current date and time=========
        Calendar c = Calendar.getInstance();
        String date = DateFormat.getDateInstance(DateFormat.FULL).format(c.getTime());
        String time = new SimpleDateFormat("hh:mm a").format(c.getTime());
        cv.put(RecordContract.RecordEntry.COLUMN_DATE, date );
        cv.put(RecordContract.RecordEntry.COLUMN_DISTANCE,"Distance "+ distance+" Meter");
        cv.put(RecordContract.RecordEntry.COLUMN_SPEED,sendSpeeds);
        cv.put(RecordContract.RecordEntry.COLUMN_MILLISECOND,sendTime);
        cv.put(RecordContract.RecordEntry.COLUMN_TIME,time);



        mDatabase.insert(RecordContract.RecordEntry.TABLE_NAME, null, cv);



    }


    public void saveDistance (){
        // Uses the same file name and key as loadDistance; apply commits in memory at once and
        // writes to disk in the background.
        SharedPreferences sharedPreferences= getSharedPreferences("DistanceLeft", Context.MODE_PRIVATE);
        SharedPreferences.Editor  myEdit=sharedPreferences.edit();
        myEdit.putFloat("DistanceCount",distance);
        myEdit.apply();
    }
    public void loadDistance (){
        SharedPreferences sharedPreferences= getSharedPreferences("DistanceLeft", Context.MODE_PRIVATE);
        // Falls back to 100 meters when nothing has been saved yet. showDistance must already be
        // bound, which onCreate does before calling this.
        distance=sharedPreferences.getFloat("DistanceCount",100.0f);
        showDistance.setText(""+distance);
    }

    @Override
    protected void onPause() {
       super.onPause();
       // Saving on every pause keeps the last entered distance when the screen is recreated.
       saveDistance();

    }

    /**
     * Leaving the screen stops the timer's ticks and closes the database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        customHandler.removeCallbacks(updateTimerThread);
        mDatabase.close();
    }




}
