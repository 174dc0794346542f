package com.garritia.selmetro.app.activity.test;

import android.widget.Toast;

/**
 * Shows an error toast when submitting the test in StartTest fails.
 */
public final class SubmitErrorToastRunnable implements Runnable {
    public final StartTest.SubmitTestTask listener;

    public SubmitErrorToastRunnable(StartTest.SubmitTestTask testTask) {
        this.listener = testTask;
    }

    @Override
    public final void run() {
        // Toast.makeText needs a thread with a Looper, so run this on the UI thread. 0 is
        // LENGTH_SHORT.
        Toast.makeText(listener.activity, "Error while submitting test", Toast.LENGTH_SHORT).show();
    }
}
