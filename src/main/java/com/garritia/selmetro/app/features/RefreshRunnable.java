/*
 * Redraws the activity's file list from its current files; listeners post it after a delay so a
 * flip animation can run first.
 */
package com.garritia.selmetro.app.features;

public final class RefreshRunnable implements Runnable {
    public final Downloads activity;

    public RefreshRunnable(Downloads activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Downloads.FileAdapter.setItems(activity.fileAdapter, activity.currentFiles);
    }
}
