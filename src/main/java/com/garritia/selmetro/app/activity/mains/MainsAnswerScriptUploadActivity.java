/*
 * Lets a logged-in user pick a package and a test from lists fetched from the server, choose a
 * local PDF, and upload it as an answer script through UploadManager, with a progress bar and a
 * cancel button. onCreate either restores the views of a paused upload from static fields or
 * requests the package list. populatePackages and populateTests turn the JSON responses into
 * spinner contents, and choosing a package triggers the test request. uploadAnswerScript records
 * the chosen test position and the remote file name. resetTestSelection, resetUpload,
 * resetAfterUpload and the cancel paths put the views back. The static fields outlive any one
 * instance, so a later instance can show or cancel an upload that an earlier one started.
 */
package com.garritia.selmetro.app.activity.mains;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.MediaPermissions;
import app.calendar.format.FilePathResolver;
import filters.FilterClickListener;
import app.network.RemoteRequestTask;
import app.pdf.PdfHelper;
import app.player.listeners.MultiClickListener;
import app.preferences.MaterialType;
import animation.ProgressAnimation;
import app.storage.LoginPreferences;
import app.transfer.UploadManager;
import app.ui.handlers.DismissDialogListener;
import widgets.ViewUtils2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainsAnswerScriptUploadActivity extends AppCompatActivity implements View.OnClickListener {

    public Button browseButton, btnPreview;
    public FloatingActionButton uploadFab;
    public LinearLayout progressLayout;
    public ProgressBar progressBar;
    public Spinner packageSpinner, testSpinner;
    public TextView pathView;
    /**
     * packageIds has no placeholder, so it sits one index behind packageNames. testIds holds a 0
     * placeholder at index 0, so it lines up with testNames index for index.
     */
    public ArrayList<Integer> packageIds, testIds;
    /**
     * filePath is the local PDF path that gets uploaded. testId stays empty until a real test is
     * chosen in the test spinner.
     */
    public String filePath = "", testId = "";
    public ArrayAdapter<String> testAdapter;
    public ProgressAnimation progressHelper;
    public String userId;
    /**
     * These statics are shared by all instances. They are how a new instance learns about an
     * upload begun earlier: the remote name is used to cancel it, and the progress values are used
     * to redraw the bar.
     */
    public static String uploadFileName;
    public static int savedProgress, savedMaxProgress;
    public static Boolean uploadPaused = false;
    public MainsAnswerScriptUploadActivity activity;
    public MediaPermissions helper;
    public ProgressDialog uploadDialog;
    /**
     * canNavigateBack is false only when the screen was opened from a shared PDF, and then back
     * finishes the activity. uploadInProgress blocks back and makes onDestroy cancel the upload.
     */
    public Boolean canNavigateBack=true, uploadInProgress=false, cancelled=false;
    public String maxFileSize="";

    @SuppressLint("")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_script_upload);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        activity = this;
        // The dialog is not cancelable and ignores touches outside it. In the shown code, only
        // resetUpload and resetAfterUpload dismiss it.
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setTitle("Please wait");
        uploadDialog.setMessage("File upload in progress.");
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setCancelable(false);

        // maxVideoBytes is held as a string, so parseLong throws if it is not a plain integer. The
        // formatted size is reused in the limit label and the compression dialog.
        maxFileSize = ViewUtils2.formatFileSize(Long.parseLong(ApiEndpoints.maxVideoBytes));
        ImageView ivPdfOptimizationLink = findViewById(R.id.ivPdfOptimizationLink);
        // The optimization link is hidden when the cached user data is null or empty. Its click
        // handler is still attached below.
        if (ApiEndpoints.cachedUserData == null || (ApiEndpoints.cachedUserData != null && ApiEndpoints
                .cachedUserData.isEmpty()))
                ivPdfOptimizationLink.setVisibility(View.GONE);

        progressLayout = findViewById(R.id.ll_progress);
        progressBar = findViewById(R.id.progress_file_uploading);
        CircleImageView cancelButton = findViewById(R.id.button_cancel);
        progressHelper = new ProgressAnimation(progressBar);

        pathView =  findViewById(R.id.pathText);
        TextView tvUploadLimitMsg = findViewById(R.id.tvUploadLimitMsg);
        String msg = "(Max. File Size "+maxFileSize+")";
        tvUploadLimitMsg.setText(msg);
        btnPreview = findViewById(R.id.btnFilePreview);
        btnPreview.setOnClickListener(this);
        // The field only accepts text ending in ".pdf", and the check is case-sensitive. For
        // example, "a.PDF" is rejected: both filePath and the text are cleared, which runs the
        // watcher again with empty text.
        pathView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && !s.toString().endsWith(".pdf")) {
                    Toast.makeText(MainsAnswerScriptUploadActivity.this, R.string.not_chosen_pdf_file, Toast.LENGTH_SHORT).show();
                    filePath = "";
                    pathView.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Preview visibility follows filePath, not the text shown. That is why callers
                // assign filePath before calling setText.
                if (filePath == null || filePath.equals("")) {
                    btnPreview.setVisibility(View.GONE);
                } else
                    btnPreview.setVisibility(View.VISIBLE);
            }
        });
        uploadFab =  findViewById(R.id.fab);
        browseButton =  findViewById(R.id.browse_copy);

        Intent intent = getIntent();

        // A PDF shared into the app through ACTION_SEND is taken from the "path" string extra and
        // preloaded. Back navigation then just finishes the activity.
        if (intent.getType() != null && intent.getType().equals("application/pdf")
                && intent.getAction().equals(Intent.ACTION_SEND)) {
            if (uploadInProgress) {
                Toast.makeText(this, R.string.other_upload_in_progress, Toast.LENGTH_SHORT).show();
            } else {
                canNavigateBack = false;
                filePath = getIntent().getStringExtra("path");
                pathView.setText(getIntent().getStringExtra("path"));
                filePath = getIntent().getStringExtra("path");
            }
        }
        // Without a login, any upload with saved progress is cancelled first. The login screen is
        // then opened with request code 6565, and onActivityResult handles what comes back.
        LoginPreferences preferences = LoginPreferences.getInstance(activity);
        if (!preferences.isLoggedIn()) {
            if (savedProgress > 0) {
                // The cancel key is the access key, then the unchecked folder, then
                // uploadFileName. onDestroy and the cancel button build the same key.
                UploadManager.cancelUpload(
                        activity,
                        ApiEndpoints.awsAccessKey +
                                ""
                                + ApiEndpoints.answerCopyUncheckedFolder +
                                uploadFileName
                );
            }
            startActivityForResult(new Intent(MainsAnswerScriptUploadActivity.this, LoginActivity.class), 6565);
        } else {
            // A paused upload restores the bar from the static values and hides the upload button.
            // No package request is made here, and userId is not read in this branch.
            if (uploadPaused) {
                UploadManager.appContext = this;
                progressBar.setMax(savedMaxProgress);
                progressBar.setProgress(savedProgress);

                progressLayout.setVisibility(View.VISIBLE);
                uploadFab.setVisibility(View.GONE);
            } else {
                // The "uid" from the stored user goes into both list URLs as "mid" and forms the
                // first part of the uploaded file name.
                userId = (String) DatabaseHelper.getUser().get("uid");
                RemoteRequestTask remoteRequestTask = new RemoteRequestTask(MainsAnswerScriptUploadActivity.this, "mainsUploadPackageList", true, false, "Fetching package details");
                remoteRequestTask.executeOnExecutor(RemoteRequestTask.THREAD_POOL_EXECUTOR, ApiEndpoints.mainsListPackagesUrl + "&mid=" + userId);
            }
        }
        cancelButton.setOnClickListener(this);
        ivPdfOptimizationLink.setOnClickListener(this);
        helper = new MediaPermissions(this);
    }
    /**
     * Parses a response whose "result" array holds package_id and package_name pairs and fills the
     * package spinner. The upload and browse listeners are attached at the end, whether the
     * response was an error or not.
     */
    public final void populatePackages(String data) {
        // An empty response returns before anything else. The spinner stays unset and the upload
        // and browse buttons get no listener from here.
        if (data.equals(""))
            return;

        // The error markers "exception" and "badresponse" are matched in any case. They show a
        // generic dialog instead of filling the spinner.
        if (data.equalsIgnoreCase("exception") || data.equalsIgnoreCase("badresponse")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.generic_error))
                    .setNegativeButton(android.R.string.ok, new DismissDialogListener(5))
                    .show();
        } else {
            try {
                // Index 0 of packageNames is a prompt, so spinner position p maps to
                // packageIds.get(p - 1). For example, ids 12 and 40 give the names [prompt, "[12]
                // …", "[40] …"], and choosing position 2 requests tests for pid 40.
                packageIds = new ArrayList<>();
                packageNames = new ArrayList<>();
                packageNames.add("Select a package name");
                JSONObject jsonObject = new JSONObject(data);
                final JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject temp = result.getJSONObject(i);
                    // optInt gives 0 when package_id is missing or not numeric, so such a package
                    // is still listed, with id 0.
                    Integer id = temp.optInt("package_id");
                    packageIds.add(id);
                    packageNames.add("[" + id + "] " + temp.getString("package_name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            packageSpinner =  findViewById(R.id.package_spinner);
            ArrayAdapter<String> packageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, packageNames);
            packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            packageSpinner.setAdapter(packageAdapter);
            packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the prompt and sends no request. This also covers the first
                    // selection callback that comes when the adapter is set.
                    if (position != 0) {
                        RemoteRequestTask remoteRequestTask = new RemoteRequestTask(MainsAnswerScriptUploadActivity.this, "mainsUploadPackageTestList", true, false, "Fetching test details");
                        remoteRequestTask.executeOnExecutor(RemoteRequestTask.THREAD_POOL_EXECUTOR, ApiEndpoints.mainsListTestsUrl + "&pid=" + String.valueOf(packageIds.get(position - 1)) + "&mid=" + userId);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        uploadFab.setOnClickListener(new MultiClickListener(5, this));
        browseButton.setOnClickListener(new FilterClickListener(this, 4));
    }

    /**
     * Fills the test spinner from a "result" array of test_id and local_test_name pairs. An empty
     * array leaves a single disabled "No tests" entry.
     */
    public final void populateTests(String data) {
        // The spinner is looked up before the empty check, so testSpinner is set even when the
        // response is empty.
        testSpinner =  findViewById(R.id.test_spinner);
        if (data == null || data.equals(""))
            return;
        testNames = new ArrayList<>();
        testIds = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray result = jsonObject.getJSONArray("result");
            if (result.length() == 0) {
                testNames.add("No tests in this package");
                testIds.add(0);
                testSpinner.setEnabled(false);
            } else {
                testNames.add("Select Test Name");
                testIds.add(0);
                testSpinner.setEnabled(true);
                for (int i = 0; i < result.length(); i++) {
                    JSONObject temp = result.getJSONObject(i);
                    // getInt throws when test_id is missing. The loop then stops, and only the
                    // earlier tests are kept.
                    Integer id = temp.getInt("test_id");
                    testNames.add("[" + id + "] " + temp.getString("local_test_name"));
                    testIds.add(id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        testAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, testNames);
        testAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        testSpinner.setAdapter(testAdapter);
        testSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Positions map straight into testIds because of the 0 placeholder. For
                    // example, ids [0, 7, 9] with position 2 set testId to "9".
                    testId = String.valueOf(testIds.get(position));
                    ((TextView) view).setTextColor(Color.BLACK);
                    Toast.makeText(MainsAnswerScriptUploadActivity.this, getString(R.string.test_id) + testId, Toast.LENGTH_SHORT).show();
                } else {
                    // Choosing the prompt clears testId and shows the prompt text in the secondary
                    // colour.
                    testId = "";
                    ((TextView) parent.getChildAt(0).findViewById(android.R.id.text1)).setTextColor(activity.getResources().getColor(R.color.colorSecondaryText));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * With pdfVerified true, this removes the test that was just uploaded from both lists at the
     * same index, so they stay aligned and that test cannot be picked again in this session. Both
     * spinners then go back to their prompts. It relies on selectedTestPosition set by
     * uploadAnswerScript; with its default of 0 it would remove the prompt.
     */
    public final void resetTestSelection(boolean pdfVerified) {
        uploadInProgress = false;
        uploadFab.setClickable(true);
        if (pdfVerified) {
            testIds.remove(selectedTestPosition);
            testNames.remove(selectedTestPosition);
            testAdapter.notifyDataSetChanged();
            testSpinner.setSelection(0);
            packageSpinner.setSelection(0);
            filePath = "";
            pathView.setText("");
        }
    }

    public int selectedTestPosition;

    public ArrayList<String> packageNames;

    public ArrayList<String> testNames;

    @Override
    public final void onResume() {
        super.onResume();
        // The cancel receiver is registered only between onResume and onPause. "cancel" broadcasts
        // sent while the screen is in the background are not seen.
        LocalBroadcastManager.getInstance(this).registerReceiver(cancelReceiver, new IntentFilter("cancel"));
    }

    @Override
    public final void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);
    }

    public final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A "cancel" broadcast clears both upload flags, swaps the progress views back, and
            // puts filePath back into the path field. That runs the .pdf check again.
            if (action != null && "cancel".equals(action)) {

                uploadPaused = false;
                uploadInProgress = false;
                setUploadViewsVisible(false);
                pathView.setText(filePath);

            }
        }
    };

    @SuppressLint("MissingSuperCall")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 678 carries a picked document Uri, which is resolved to a file path.
                // filePath is set before setText so the preview button follows it. A path that
                // cannot be resolved clears the field.
                case 678:
                    if (data == null) return;

                    Uri uri = data.getData();

                    if (uri != null) {
                        filePath = FilePathResolver.getPathFromUri(getApplicationContext(), uri);
                        if (filePath != null) {
                            pathView.setText(filePath);
                        } else {
                            pathView.setText("");
                        }
                    }
                    break;

            }
        } else {
            // Results that are not RESULT_OK are handled here. For request 6565, the user is read
            // again, and if still not logged in the activity finishes.
            switch (requestCode) {
                case 6565:
                    userId = (String) DatabaseHelper.getUser().get("uid");
                    boolean isLoggedIn = LoginPreferences.getInstance(activity).isLoggedIn();
                    if (!isLoggedIn)
                        finish();
                    else {
                        // After a login, this mirrors onCreate: it restores a paused upload, or
                        // else marks the home screen for refresh and requests the package list.
                        if (uploadPaused) {
                            UploadManager.appContext = MainsAnswerScriptUploadActivity.this;
                            progressBar.setMax(savedMaxProgress);
                            progressBar.setProgress(savedProgress);

                            progressLayout.setVisibility(View.VISIBLE);
                            uploadFab.setVisibility(View.GONE);
                        } else {
                            HomeScreen.needsRefresh = true;
                            RemoteRequestTask remoteRequestTask =
                                    new RemoteRequestTask(MainsAnswerScriptUploadActivity.this, "mainsUploadPackageList", true, false, "Fetching package details");
                            remoteRequestTask.executeOnExecutor(RemoteRequestTask.THREAD_POOL_EXECUTOR, ApiEndpoints.mainsListPackagesUrl + "&mid=" + userId);
                        }
                    }
                    return;
            }
        }
    }

    /**
     * Expects filePath, testId and userId to be set. It captures the spinner position for
     * resetTestSelection. The remote name is userId_testId.pdf, so user "u5" and test "9" give
     * "u5_9.pdf", which is also the name used later to build the cancel key.
     */
    public final void uploadAnswerScript() {
        uploadFab.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        uploadInProgress = true;
        selectedTestPosition = testSpinner.getSelectedItemPosition();
        uploadFileName = userId + "_" + testId + ".pdf";
        UploadManager.startUploadWithNotification(
                MainsAnswerScriptUploadActivity.this,
                MaterialType.MAINS_ANSWER_SCRIPT_UNCHECKED,
                null,
                filePath,
                ApiEndpoints.awsAccessKey,
                uploadFileName,
                ApiEndpoints.mainsKeyStoreUrl + "answer=" + uploadFileName + "&mid=" + userId + "" + testId,
                ApiEndpoints.answerCopyUncheckedFolder);
    }

    /**
     * Used after a failed or abandoned upload. It zeroes the bar and clears the shown path, but
     * keeps filePath and the spinner selections.
     */
    public final void resetUpload() {
        uploadPaused = false;
        progressBar.setProgress(0);
        setUploadViewsVisible(false);
        pathView.setText("");
        if (uploadDialog.isShowing())
            uploadDialog.dismiss();
    }

    /**
     * Used after a finished upload. It also clears filePath and returns the package spinner to its
     * prompt.
     */
    public final void resetAfterUpload() {
        uploadPaused = false;
        setUploadViewsVisible(false);
        packageSpinner.setSelection(0);
        filePath = "";
        pathView.setText("");
        if (uploadDialog.isShowing())
            uploadDialog.dismiss();
    }

    /**
     * With visible true, the upload button fades out and the progress layout fades in; with false,
     * the reverse. Clickability is swapped at once, and the hidden view is set to GONE only when
     * the 300 ms fade ends.
     */
    public final void setUploadViewsVisible(final boolean visible) {
        progressLayout.setClickable(visible);
        uploadFab.setClickable(!visible);
        if (visible) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            uploadFab.setVisibility(View.VISIBLE);
        }
        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This local variable hides the static savedProgress. Only the assignments
                // qualified with the class name change the shared progress.
                int savedProgress = progressBar.getProgress();
                if (visible)
                    uploadFab.setVisibility(View.GONE);
                else {
                    // Hiding the progress resets the shared progress and maximum to 0, so a later
                    // instance does not restore a paused upload from stale values.
                    progressBar.setProgress(0);
                    MainsAnswerScriptUploadActivity.savedProgress = 0;
                    MainsAnswerScriptUploadActivity.savedMaxProgress = 0;
                    progressLayout.setVisibility(View.GONE);
                }
                savedProgress = progressBar.getProgress();
            }
        });
        out.setFillAfter(true);
        out.setDuration(300);
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setFillAfter(true);
        in.setDuration(300);
        uploadFab.startAnimation(visible ? out : in);
        progressLayout.startAnimation(visible ? in : out);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home behaves like back, including being blocked during an upload. super is still
            // called afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Back is refused while an upload runs. Otherwise a visible progress bar stores its
        // progress in the statics as a paused upload before leaving. savedMaxProgress is not
        // updated here.
        if (uploadInProgress) {
            Toast.makeText(activity, getString(R.string.upload_in_progress), Toast.LENGTH_SHORT).show();
        } else {
            if (canNavigateBack) {
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    savedProgress = progressBar.getProgress();
                    uploadPaused = true;
                } else {
                    uploadPaused = false;
                }
                super.onBackPressed();
            } else {
                // A screen opened from a shared PDF finishes instead of going through the normal
                // back behaviour.
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // An upload still marked as running when the activity is destroyed is cancelled with the
        // same key used everywhere else.
        if (uploadInProgress) {
            UploadManager.cancelUpload(
                    activity,
                    ApiEndpoints.awsAccessKey +
                            ""
                            + ApiEndpoints.answerCopyUncheckedFolder +
                            uploadFileName
            );
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.button_cancel:
                // Cancelling stops the transfer, marks it as not paused, swaps the views back, and
                // shows filePath again so it can be retried.
                cancelled = true;
                UploadManager.cancelUpload(
                        activity,
                        ApiEndpoints.awsAccessKey +
                                ""
                                + ApiEndpoints.answerCopyUncheckedFolder +
                                uploadFileName
                );
                uploadPaused = false;
                setUploadViewsVisible(false);
                pathView.setText(filePath);
                break;
            case R.id.btnFilePreview:
                // The preview opens only when the file still exists at filePath.
                File file = new File(filePath);
                if (file.exists())
                    PdfHelper.openPdf(file, activity);
                break;
            case R.id.ivPdfOptimizationLink:
                ViewUtils2.showCompressDialog(activity, maxFileSize);
                break;
        }
    }

}
