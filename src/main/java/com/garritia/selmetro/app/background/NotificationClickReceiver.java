package com.garritia.selmetro.app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api2.ApiEndpoints;
import app.transfer.UploadManager;

/**
 * The upload notification's cancel action: stops the upload of the file named by the "key" extra
 * in the "pdf_category" folder of the app's bucket, and tells the upload screens in the app (their
 * local "cancel" receivers) to show their form again.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cancel".equals(intent.getAction())) {
            UploadManager.cancelUpload(context, ApiEndpoints.awsAccessKey + "/" + intent.getStringExtra("pdf_category") + intent.getStringExtra("key"));
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cancel"));
        }
    }
}
