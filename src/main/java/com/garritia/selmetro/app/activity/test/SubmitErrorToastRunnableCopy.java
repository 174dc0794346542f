/*
 * When run, shows a short "Error while submitting test" toast on the activity held by the given
 * SubmitTestTask.
 */
package com.garritia.selmetro.app.activity.test;

import android.widget.Toast;

public final class SubmitErrorToastRunnableCopy implements Runnable {
    public final StartTest.SubmitTestTask listener;

    public SubmitErrorToastRunnableCopy(StartTest.SubmitTestTask testTask) {
        this.listener = testTask;
    }

    @Override
    public final void run() {
        Toast.makeText(listener.activity, "Error while submitting test", Toast.LENGTH_SHORT).show();
    }
}
