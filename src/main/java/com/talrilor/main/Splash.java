package com.talrilor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen page for the application which starts the time-out and
 * redirects the applications appropriately.
 */
public class Splash extends Activity {

    //region Variables

    private Timer splasTimer;
    private SplashTask splashTask;

    //endregion

    //region Constructor & Init

    /**
     * Creates the application view.
     * Sets layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splashscreen);

        startTimer();
    }

    //endregion

    /**
     * Schedules the task that leaves the splash screen for the login page.
     */
    private void startTimer() {

        splasTimer = new Timer();
        splashTask = new SplashTask();
        // The first run comes after 3000 ms. The 5000 ms repeat never fires, because that first
        // run cancels the timer.
        splasTimer.schedule(splashTask, 3000, 5000);
    }

    //region Classes

    class SplashTask extends TimerTask {
        @Override
        public void run() {
            // Cancelling here keeps LoginActivity from being opened more than once.
            if (splasTimer != null)
                splasTimer.cancel();
            if (splashTask != null)
                splashTask.cancel();

            // The TimerTask runs on the Timer's own thread, so starting the activity and finishing
            // happen on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Intent intent = new Intent(Splash.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    //endregion
}
