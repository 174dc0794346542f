/*
 * Receives a shared PDF and forwards it to one of two upload screens once the app has a session.
 * onCreate wires the two choice rows, prepares the status view and endpoints, then calls
 * checkAndLoad. That method reveals the choices at once, requests a token or secure key, or shows
 * a retry prompt. Secure-key results come back through onFilterSelected, and Retry buttons and
 * onAction re-enter checkAndLoad.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import callbacks2.ActionCallback;
import callbacks2.FilterCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import app.constants.flags.NonAvailabilityView;
import app.calendar.format.FilePathResolver;
import app.model.ItemHolder;
import app.network.ApiResponseTask;
import app.network.ClassroomRequestTask;
import app.preferences.PendingRequest;
import app.classroom.receivers.NetworkChangeReceiver;
import app.splash.SplashFragment;
import app.storage.AppStorage;

import java.util.ArrayList;
import java.util.Objects;

public class SharePdfFiles extends AppCompatActivity implements FilterCallback, ActionCallback {

    /**
     * Holds the two upload choices; it is made visible once a secret key is present or the
     * "secureKey" request returns rows.
     */
    public LinearLayout contentLayout;
    /**
     * Overlay for connection errors; each Retry button hides it before checking again.
     */
    public NonAvailabilityView statusView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adapter_pdf_share);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Upload Pdf");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        LinearLayout mainsAnswerLayout =  findViewById(R.id.mains_layout);
        LinearLayout classroomAssignmentLayout =  findViewById(R.id.assignment_layout);

        contentLayout = findViewById(R.id.linearLayout);

        // Built on the window's content view with message, button and image set up front; later
        // steps toggle it and change its text.
        statusView = new NonAvailabilityView(findViewById(android.R.id.content));
        statusView.setMessage("Could not connect");
        statusView.setButtonVisibility(View.VISIBLE);
        statusView.setImageResource(R.drawable.cloud_new);

        mainsAnswerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The original launch intent is passed on so its type, action and stream survive
                // the hand-off.
                startUploadIntent("mains",getIntent());
            }
        });
        classroomAssignmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUploadIntent("Assignments",getIntent());

            }
        });

        // Endpoints are configured only when not yet set up, and before checkAndLoad, which builds
        // its requests from these static URLs.
        if (ApiEndpoints.classroomFetchPackagesUrl == null) {
            ApiEndpoints.configureEndpoints(true);
        }

        AppStorage.init(this);
        checkAndLoad();
    }
    /**
     * "Assignments" opens the assignment upload screen, any other value the answer-script one. The
     * target gets the incoming type and action plus a "path" extra resolved from EXTRA_STREAM; a
     * missing stream or failed lookup sends an empty path.
     */
    public void startUploadIntent(String type, Intent intent){
        Intent uploadIntent = new Intent(SharePdfFiles.this, MainsAnswerScriptUploadActivity.class);
        if(type.equals("Assignments")){
            uploadIntent = new Intent(SharePdfFiles.this, ClassroomAssignmentUploadActivity.class);
        }
       uploadIntent.setType(intent.getType());

        uploadIntent.setAction(intent.getAction());
        String path = "";
        Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);

        if (uri != null) {
            try {
                path = FilePathResolver.getPathFromUri(this, uri);

            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
        }

        uploadIntent.putExtra("path",path);
        startActivity(uploadIntent);
        // Finishing removes this chooser, so Back from the upload screen does not return here.
        finish();

    }

    /**
     * A null or empty list shows the retry prompt, a non-empty "secureKey" result reveals the
     * choices, and other tags with rows change nothing.
     */
    @Override
    public void onFilterSelected(String tag, ArrayList list) {
        Objects.toString(list);

        if (list != null) {
            if (list.size() < 1)
                showCouldNotConnect();
            else {
                switch (tag) {
                    case "secureKey":
                        contentLayout.setVisibility(View.VISIBLE);
                        statusView.setRootVisibility(View.GONE);
                        break;
                }
            }
        }
        else {
            showCouldNotConnect();
        }
    }

    /**
     * Online without a stored user, it requests a new token keyed by the device's Android ID and
     * push token. Online with a user, a non-empty secret key plus sync enabled reveals the choices
     * at once; otherwise it fetches the secure key with tag "secureKey".
     */
    public void checkAndLoad() {
        if (ConnectivityReceiver.isConnected()) {
            if (!DatabaseHelper.getInstance(SharePdfFiles.this).hasUser()) {
                ApiEndpoints.userToken = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                if (!DatabaseHelper.getInstance(SharePdfFiles.this).hasUser()) {
                    new ClassroomRequestTask("gettingKey", this, Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.tokenUrl + "android_id=" + Uri.encode(ApiEndpoints.userToken) + "&op=NEW_TOKEN&token=" + Uri.encode(FirebaseInstanceId.getInstance().getToken()) + "&a_level=" + Build.VERSION.SDK + "&device_name=" + Uri.encode(Build.MODEL) + "&app_v=109&newTokenRequest=true");
                }
            } else {
                if (SplashFragment.sessionManager != null && SplashFragment.sessionManager.getAwsSecretKey() != null && !SplashFragment.sessionManager.getAwsSecretKey().equals("") && ApiEndpoints.syncEnabled){
                    contentLayout.setVisibility(View.VISIBLE);
                    statusView.setRootVisibility(View.GONE);
                } else {
                    ApiResponseTask task = new ApiResponseTask();
                    task.context = SharePdfFiles.this;
                    task.resultCallback = this;
                    task.sessionCreated = false;
                    task.execute(ApiEndpoints.secureInfoUrl, "secureKey");
                }
            }
        }
        else {

            // Offline, a stored user with a non-empty secret key still reveals the choices and
            // queues a secure-API request; otherwise "No Internet Connection" is shown with Retry.
            if(SplashFragment.sessionManager != null && DatabaseHelper.getInstance(this).hasUser() && SplashFragment.sessionManager.getAwsSecretKey() != null && !SplashFragment.sessionManager.getAwsSecretKey().equals("")){
                contentLayout.setVisibility(View.VISIBLE);
                statusView.setRootVisibility(View.GONE);

                ArrayList<ItemHolder> pendingRequests = new ArrayList<>();
                ItemHolder request = new ItemHolder(SharePdfFiles.this, PendingRequest.CALLING_SECURE_API, "", pendingRequests);
                // The list is static and shared, so each offline call adds one more entry.
                NetworkChangeReceiver.pendingRequests.add(request);
            }
            else {
                statusView.setRootVisibility(View.VISIBLE);
                statusView.setMessage("No Internet Connection");
                statusView.setButton("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.setRootVisibility(View.GONE);
                        checkAndLoad();

                    }
                });
            }
        }
    }
    /**
     * Re-runs the full check when told to act through ActionCallback.
     */
    @Override
    public void onAction() {
        checkAndLoad();
    }
    /**
     * Shows the error overlay with a Retry that hides it and starts checkAndLoad over.
     */
    public void showCouldNotConnect() {
        statusView.setRootVisibility(View.VISIBLE);
        statusView.setMessage("Could Not Connect");
        statusView.setButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setRootVisibility(View.GONE);
                checkAndLoad();
            }
        });
    }
}
