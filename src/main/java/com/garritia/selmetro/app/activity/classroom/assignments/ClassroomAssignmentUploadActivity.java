/*
 * Lets a signed-in user pick a class package and then a class, read that class's assignment
 * question, and either upload a PDF answer or open a screen for typing one. Package names come
 * from an "allClassPackages" request. Choosing a package sends a "notAnsweredAssignments" request,
 * and choosing a class sends a "getIndividualQuestion" request. Each request task is given this
 * activity. populatePackageSpinner, populateClassSpinner and buildQuestionText fill the screen
 * from the static packageIds, assignmentItems and JSON text. Much of the state is static, so it
 * outlives the activity; when the user leaves during an upload, isUploadPending makes the next
 * instance rebuild the spinners and progress bar from those statics instead of fetching again.
 * Requests that fail while offline record an errorCode and are replayed in
 * onNetworkConnectionChanged.
 */
package com.garritia.selmetro.app.activity.classroom.assignments;


import util.FormatUtils;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import de.hdodenhof.circleimageview.CircleImageView;

import app.network.RemoteRequestTask;

import app.ui.handlers.DialogActionListener;

import animation.ProgressAnimation;


import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import app.preferences.MaterialType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.MediaPermissions;

import app.transfer.UploadManager;

import app.model2.LabeledText;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.storage.LoginPreferences;
import app.calendar.format.FilePathResolver;
import widgets.ViewUtils2;
import app.pdf.PdfHelper;
import app.listeners.DismissClickListener;
import app.listeners.CancelClickListener;
import app.ui.handlers.DismissDialogListener;
import app.ui.handlers.CancelDialogListener;
import ui.dialog.DialogClickListener;

/**
 * Static fields are shared by every instance of this screen, which is what lets a recreated
 * activity resume the view of an upload still in progress.
 */
public class ClassroomAssignmentUploadActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ConnectivityReceiver.ConnectivityListener {

    /**
     * Set by onBackPressed when the progress panel is showing. While true, restoreOrFetchPackages
     * restores instead of fetching, onItemSelected ignores spinner events, and offline retries are
     * skipped.
     */
    public static Boolean isUploadPending = false;
    /**
     * Maps a package name to its id. The keys become the package spinner entries, and ids are
     * looked up by the spinner's selected text.
     */
    public static HashMap packageIds = new HashMap();
    /**
     * Holds LabeledText entries: label is the class name shown in the spinner, code is the lecture
     * id, and value is the class-id string appended to the question request.
     */
    public static ArrayList assignmentItems = new ArrayList();
    public static ArrayList<String> packageNames = new ArrayList<>();
    public static ArrayList<String> classNames = new ArrayList<>();
    /**
     * Path of the PDF to upload; null when the picked Uri could not be resolved, and cleared in
     * onDestroy.
     */
    public static String selectedFilePath = "";
    /**
     * HTML built by buildQuestionText; the typed-answer button does nothing while this is empty.
     */
    public static String questionText = "";
    /**
     * Object name under the unchecked folder; the cancel paths rebuild the remote key from it.
     */
    public static String uploadedFileName;
    /**
     * Saved progress and bar maximum, used to restore the bar when a pending upload screen is
     * reopened; both are zeroed when the progress panel fades out.
     */
    public static int savedProgress = 0;
    public static int fileMaxProgress = 0;
    /**
     * Spinner positions kept across instances; position 0 is always the header entry.
     */
    public static int selectedPackagePosition = 0;
    public static int selectedClassPosition = 0;
    /**
     * Registered in onResume and unregistered in onPause, so "cancel" broadcasts are only handled
     * while the screen is in the foreground.
     */
    public final CancelReceiver cancelReceiver = new CancelReceiver();
    public ProgressDialog progressDialog;
    public ClassroomAssignmentUploadActivity activityRef;
    public Spinner packageSpinner;
    public Spinner classSpinner;
    public ArrayAdapter<String> packageAdapter;
    public ArrayAdapter<String> classAdapter;
    public Button previewButton;
    public TextView questionTextView;
    public TextView pathTextView;
    public CardView questionCard;
    public AppCompatImageButton browseButton;
    public AppCompatImageButton typeAnswerButton;
    public AppCompatImageButton uploadButton;
    public CardView answerCard;
    public LinearLayout progressLayout;
    public ProgressBar progressBar;
    public CircleImageView cancelButton;
    // Which request failed while offline, so it can be retried once the connection returns; -1 means none.
    public Integer errorCode = -1;
    /**
     * False when the screen was opened by a shared PDF; onBackPressed then just finishes without
     * saving pending-upload state.
     */
    public Boolean fromIntentFlag = true;
    public MediaPermissions filePickerHelper;
    /**
     * Handed to SubmittedAssignmentsActivity.reloadRequired on back press so that list reloads
     * after an answer was given.
     */
    public Boolean previousAnswerFlag = false;
    /**
     * Original padding of the upload button, reapplied after each background swap, because setting
     * a background resource can replace the view's padding.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Lecture id parsed from the selected class's code; only shown in the code label when greater
     * than zero.
     */
    public Integer assignmentCode = 0;
    public TextView assignmentCodeTextView;
    /**
     * Set by the cancel button so the next upload starts the bar from zero.
     */
    public Boolean cancelledFlag = false;
    public String maxSizeText = "";
    /**
     * Written by resolveClassIds and split on commas by buildQuestionText, so it must be set
     * before the question response is handled.
     */
    public String selectedClassIds = "";
    /**
     * Only set from the file picker; the preview button opens this path, not a path taken from a
     * shared intent.
     */
    public String localFilePath = "";
    public ProgressAnimation progressHelper;
    /**
     * True from the start of an upload until a reset; it blocks the back button.
     */
    public Boolean isUploading = false;

    public ClassroomAssignmentUploadActivity() {
    }

    /**
     * Linear search that returns the code of the first item whose label matches, or "" when none
     * does.
     */
    public static String findCodeByLabel(String label) {
        Iterator it = assignmentItems.iterator();
        while (it.hasNext()) {
            LabeledText item = (LabeledText) it.next();
            if (item.label.equals(label)) {
                return item.code;
            }
        }
        return "";
    }

    /**
     * Rebuilds the class list from assignmentItems, dropping duplicate labels and sorting them
     * with the locale Collator. Example: labels B, A, B give "Select a class", A, B. With no items
     * the list holds only "No assignments in this package". The spinner is enabled only with more
     * than one entry, and the size-1 checks in onClick rely on this to mean no real class.
     */
    public final void populateClassSpinner() {
        classNames.clear();
        Iterator it = assignmentItems.iterator();
        while (it.hasNext()) {
            LabeledText item = (LabeledText) it.next();
            if (!classNames.contains(item.label)) {
                classNames.add(item.label);
            }
        }
        Collections.sort(classNames, Collator.getInstance());
        if (classNames.size() == 0) {
            classNames.add("No assignments in this package");
        } else {
            classNames.add(0, "Select a class");
        }
        classAdapter = new ArrayAdapter<>(this.activityRef, android.R.layout.simple_spinner_item, classNames);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(classAdapter);
        classSpinner.setEnabled(classNames.size() > 1);
        classSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Both spinners get the same pair of text colour ints, one for enabled and one for disabled.
     * The second line tests !enabled with the operands swapped, which gives the same mapping.
     */
    public final void setFormEnabled(Boolean enabled) {
        packageSpinner.setEnabled(enabled);
        classSpinner.setEnabled(enabled);
        ((TextView) packageSpinner.getSelectedView().findViewById(android.R.id.text1)).setTextColor(enabled ? -16777216 : -3355444);
        ((TextView) classSpinner.getSelectedView().findViewById(android.R.id.text1)).setTextColor(!enabled ? -3355444 : -16777216);
    }

    /**
     * Besides returning the matching class-id string, stores it in selectedClassIds as a side
     * effect that buildQuestionText later depends on. Returns "" and leaves the field unchanged
     * when no label matches.
     */
    public final String resolveClassIds(String label) {
        Iterator it = assignmentItems.iterator();
        while (it.hasNext()) {
            LabeledText item = (LabeledText) it.next();
            if (item.label.equals(label)) {
                selectedClassIds = item.value;
                return item.value;
            }
        }
        return "";
    }

    /**
     * Chooses one of three paths: restore the saved view of a pending upload, fetch packages when
     * online, or record errorCode 1 and show the offline dialog. The form ends up disabled only in
     * the pending case.
     */
    public final void restoreOrFetchPackages() {
        try {
            if (isUploadPending) {
                // Hands UploadManager this new instance as its context, since the instance that
                // started the upload has gone.
                UploadManager.appContext = this;
                packageAdapter = new ArrayAdapter<>(this.activityRef, android.R.layout.simple_spinner_item, packageNames);
                packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                packageSpinner.setAdapter(packageAdapter);
                // Positions are reapplied from the statics before the listeners are attached.
                // onItemSelected ignores events while isUploadPending is true anyway.
                packageSpinner.setSelection(selectedPackagePosition);

                classAdapter = new ArrayAdapter<>(this.activityRef, android.R.layout.simple_spinner_item, classNames);
                classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                classSpinner.setAdapter(classAdapter);
                classSpinner.setSelection(selectedClassPosition);

                packageSpinner.setOnItemSelectedListener(this);
                classSpinner.setOnItemSelectedListener(this);

                questionTextView.setText(Html.fromHtml(questionText.trim()));
                progressBar.setMax(fileMaxProgress);
                // The bar shows the last saved progress; the answer card is hidden so only the
                // progress panel is visible.
                progressBar.setProgress(savedProgress);
                progressLayout.setVisibility(View.VISIBLE);
                answerCard.setVisibility(View.GONE);
            } else if (ConnectivityReceiver.isConnected()) {
                // A fresh fetch starts with zero progress and new, empty static lists.
                savedProgress = 0;
                progressBar.setProgress(0);
                packageNames = new ArrayList<>();
                classNames = new ArrayList<>();
                HashMap<String, String> user = DatabaseHelper.getUser();
                RemoteRequestTask requestTask = new RemoteRequestTask(this.activityRef, "allClassPackages", true);
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String[] strArr = new String[1];
                StringBuilder sb = new StringBuilder();
                sb.append(ApiEndpoints.classroomFetchPackagesUrl);
                // The packages URL ends with the current user's uid.
                sb.append((String) user.get("uid"));
                strArr[0] = sb.toString();
                requestTask.executeOnExecutor(executor, strArr);
            } else {
                // Code 1 makes onNetworkConnectionChanged repeat this package fetch once the
                // network returns.
                errorCode = 1;
                new AlertDialog.Builder(this.activityRef).setMessage(this.activityRef.getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new DialogClickListener(2)).show();
            }
            setFormEnabled(!isUploadPending.booleanValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({""})
    public final void buildQuestionText(String jsonString) {
        questionText = "";
        String[] classIds = selectedClassIds.split(",");
        // When assignmentCode is zero the code label is left with whatever it showed before.
        if (assignmentCode > 0) {
            assignmentCodeTextView.setText(new StringBuilder("Assignment Code : ").append(assignmentCode).toString());
        }
        try {
            JSONObject resultObj = new JSONObject(jsonString);
            JSONArray resultArray = resultObj.getJSONArray("result");
            JSONObject lectureObj = resultArray.getJSONObject(0);
            int i = 0;
            while (i < classIds.length) {
                String str = questionText;
                int i2 = i + 1;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(i2);
                sb.append(". : ");
                sb.append(lectureObj.getJSONObject(classIds[i]).optString("question").trim());
                sb.append(" (");
                sb.append(lectureObj.getJSONObject(classIds[i]).optString("type").trim());
                sb.append(" marks)");
                questionText = str + sb.toString();
                i = i2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty result leaves the question view unchanged rather than blanking it.
        if (questionText.length() > 0) {
            questionTextView.setText(Html.fromHtml(questionText.trim()));
        }
    }

    /**
     * Returns the screen to the answer card after a cancel and shows selectedFilePath again, so
     * the same file can be uploaded once more. Used by the cancel button and the cancel broadcast.
     */
    public final void resetPath() {
        setFormEnabled(true);
        isUploadPending = false;
        isUploading = false;
        toggleProgressPanel(false);
        pathTextView.setText(selectedFilePath);
    }

    /**
     * Like resetPath but also zeroes the bar, clears the shown path text (selectedFilePath itself
     * is kept) and dismisses the progress dialog.
     */
    public final void resetUploadProgress() {
        setFormEnabled(true);
        isUploadPending = false;
        isUploading = false;
        progressBar.setProgress(0);
        toggleProgressPanel(false);
        pathTextView.setText("");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Full reset after an answer. isUploadPending is cleared before
     * packageSpinner.setSelection(0), so the resulting onItemSelected call is not ignored and
     * clears the class list.
     */
    public final void resetAll() {
        setFormEnabled(true);
        isUploadPending = false;
        previousAnswerFlag = true;
        isUploading = false;
        toggleProgressPanel(false);
        packageSpinner.setSelection(0);
        selectedFilePath = "";
        pathTextView.setText("");
        questionText = "";
        questionTextView.setText("");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills the package spinner from the keys of packageIds, sorted in descending natural order
     * under a header. Example: keys A, C, B give "Select a package name", C, B, A.
     */
    public final void populatePackageSpinner() {
        packageNames.clear();
        packageNames.addAll(packageIds.keySet());
        Collections.sort(packageNames, Collections.reverseOrder());
        packageNames.add(0, "Select a package name");
        packageAdapter = new ArrayAdapter<>(this.activityRef, android.R.layout.simple_spinner_item, packageNames);
        packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        packageSpinner.setAdapter(packageAdapter);
        packageSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Cross-fades between the answer card and the progress panel over 300 ms. The incoming view is
     * made visible first; the fade-out listener hides the outgoing view when it ends. When hiding
     * the panel, it also zeroes the bar, savedProgress and fileMaxProgress.
     */
    public final void toggleProgressPanel(boolean show) {
        progressLayout.setClickable(show);
        answerCard.setClickable(!show);
        if (show) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            answerCard.setVisibility(View.VISIBLE);
        }
        Animation flipOutSet = new AlphaAnimation(1.0f, 0.0f);
        flipOutSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progressBar.getProgress();
                if (show) {
                    answerCard.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(0);
                    savedProgress = 0;
                    fileMaxProgress = 0;
                    progressLayout.setVisibility(View.GONE);
                }
                progressBar.getProgress();
            }
        });
        // Fill-after keeps each view at its final alpha instead of snapping back when the
        // animation ends.
        flipOutSet.setFillAfter(true);
        flipOutSet.setDuration(300);
        Animation flipInSet = new AlphaAnimation(0.0f, 1.0f);
        flipInSet.setFillAfter(true);
        flipInSet.setDuration(300);
        // With show true, the answer card fades out and the panel fades in; otherwise the reverse.
        // The listener therefore always sits on whichever view is leaving.
        answerCard.startAnimation(show ? flipOutSet : flipInSet);
        View view = progressLayout;
        // The variable is reused so the panel gets the fade-in when showing and the
        // listener-bearing fade-out when hiding.
        if (show) {
            flipOutSet = flipInSet;
        }
        view.startAnimation(flipOutSet);
    }

    @SuppressLint({""})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_assignment_upload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        activityRef = this;
        // Non-cancelable dialog, so it can only be closed by the reset methods that dismiss it.
        ProgressDialog progressDialog2 = new ProgressDialog(this);
        progressDialog2.setTitle("Please wait");
        progressDialog2.setMessage("File upload in progress.");
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.setCancelable(false);
        progressDialog = progressDialog2;
        // maxDocBytes is a byte count kept as a string. It is formatted once and reused in the
        // size label, the oversize snackbar and the compress dialog.
        maxSizeText = ViewUtils2.formatFileSize(Long.parseLong(ApiEndpoints.maxDocBytes));
        packageSpinner = (Spinner) findViewById(R.id.package_spinner);
        classSpinner = (Spinner) findViewById(R.id.classes_spinner);
        questionTextView = (TextView) findViewById(R.id.question_text);
        pathTextView = (TextView) findViewById(R.id.pathText);
        assignmentCodeTextView = (TextView) findViewById(R.id.assignment_code);
        ((TextView) findViewById(R.id.tvPdfSizeMsg)).setText(new StringBuilder("(Max. File size ").append(maxSizeText).append(")").toString());
        previewButton = (Button) findViewById(R.id.btnFilePreview);
        previewButton.setOnClickListener(this);
        questionCard = (CardView) findViewById(R.id.question_cardview);
        View pathContainer = findViewById(R.id.layout_typed_answer);
        browseButton = (AppCompatImageButton) findViewById(R.id.button_browse_file);
        typeAnswerButton = (AppCompatImageButton) findViewById(R.id.button_type_answer);
        uploadButton = (AppCompatImageButton) findViewById(R.id.button_upload);
        answerCard = (CardView) findViewById(R.id.ll_answer);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_file_uploading);
        cancelButton = (CircleImageView) findViewById(R.id.button_cancel);
        ImageView pdfOptimizationLink = (ImageView) findViewById(R.id.ivPdfOptimizationLink);
        // The optimisation link is hidden when no cached user data is present.
        if (ApiEndpoints.cachedUserData == null || ApiEndpoints.cachedUserData.isEmpty()) {
            pdfOptimizationLink.setVisibility(View.GONE);
        }
        // The typed-answer container is shown only when betaEnabled is set.
        if (ApiEndpoints.betaEnabled) {
            pathContainer.setVisibility(View.VISIBLE);
        } else {
            pathContainer.setVisibility(View.GONE);
        }
        // Padding is captured once here, before any background swap by the path watcher.
        paddingLeft = uploadButton.getPaddingLeft();
        paddingTop = uploadButton.getPaddingTop();
        paddingRight = uploadButton.getPaddingRight();
        paddingBottom = uploadButton.getPaddingBottom();
        progressHelper = new ProgressAnimation(progressBar);
        // Keeps the upload button and preview button in step with the path text. afterTextChanged
        // tests selectedFilePath, not the text, to decide whether preview is shown.
        pathTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (selectedFilePath == null || selectedFilePath.equals("")) {
                    previewButton.setVisibility(View.GONE);
                } else {
                    previewButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rejects names not ending in ".pdf": for example, "notes.docx" shows a toast and
                // clears both the field and the path. The setText("") call re-enters this watcher
                // with empty text, which hides the path and greys the upload button.
                if (s.length() > 0 && !s.toString().endsWith(".pdf")) {
                    Toast.makeText(activityRef, R.string.not_chosen_pdf_file, 0).show();
                    selectedFilePath = "";
                    pathTextView.setText("");
                    return;
                }
                // Visibility 8 is GONE and 0 is VISIBLE; the upload button looks active only while
                // a path is shown.
                pathTextView.setVisibility(((s.length() <= 0) ? 8 : 0));
                uploadButton.setBackgroundResource(((s.length() > 0) ? R.drawable.selector_button_theme_round : R.drawable.button_bg_inactive));
                uploadButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        });
        questionTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility 4 is INVISIBLE, so an empty question hides the card but keeps its
                // layout space.
                questionCard.setVisibility(((s.length() <= 0) ? 4 : 0));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs only for an ACTION_SEND intent with type application/pdf. A second shared file is
        // refused while another upload is pending.
        if (!(getIntent().getType() == null || !getIntent().getType().equals("application/pdf") || !getIntent().getAction().equals("android.intent.action.SEND"))) {
            if (isUploadPending) {
                Toast.makeText(activityRef, getString(R.string.other_upload_in_progress), 0).show();
            } else {
                fromIntentFlag = false;
                String sharedPath = getIntent().getStringExtra("path");
                // A path that resolves inside the app's own data directory is refused with a
                // toast; otherwise it becomes the selected file.
                if (sharedPath == null || isOutsideAppData(sharedPath)) {
                    selectedFilePath = sharedPath;
                    pathTextView.setText(sharedPath);
                    selectedFilePath = sharedPath;
                } else {
                    Toast.makeText(activityRef, R.string.not_chosen_pdf_file, 0).show();
                }
            }
        }
        if (!LoginPreferences.getInstance(activityRef).isLoggedIn()) {
            // Before sending the user to login, any upload with recorded progress is cancelled
            // using the same remote key built in the cancel button path.
            if (savedProgress > 0) {
                UploadManager.cancelUpload(this, ApiEndpoints.awsAccessKey + "" + ApiEndpoints.assignmentUncheckedFolder + uploadedFileName);
            }
            startActivityForResult(new Intent(this, LoginActivity.class), 6565);
        } else {
            restoreOrFetchPackages();
        }
        typeAnswerButton.setOnClickListener(this);
        browseButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        pdfOptimizationLink.setOnClickListener(this);
        filePickerHelper = new MediaPermissions(this);
    }

    /**
     * Compares canonical paths, so symlinks and ".." segments are resolved first. Example: with
     * dataDir /data/data/pkg, /data/data/pkg/files/a.pdf is inside (false), while
     * /data/data/pkg2/a.pdf is outside (true), because the separator is appended before the prefix
     * test. An IOException counts as inside.
     */
    private boolean isOutsideAppData(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return !(target.equals(dataDir) || target.startsWith(dataDir + File.separator));
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // After an answer is saved, the package selection is reset and the reload flag is set
            // for the submitted list.
            if (data.getBooleanExtra("answered", false)) {
                packageSpinner.setSelection(0);
                previousAnswerFlag = true;
                selectedFilePath = "";
                pathTextView.setText("");
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 678 && data != null) {
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    // The picked Uri is turned into a file path; a null path leaves
                    // selectedFilePath null, which the upload checks treat as no file.
                    selectedFilePath = FilePathResolver.getPathFromUri(getApplicationContext(), fileUri);
                    if (selectedFilePath != null) {
                        pathTextView.setText(selectedFilePath);
                        localFilePath = selectedFilePath;
                    }
                }
            }
        } else if (requestCode == 6565) {
            // Closes the screen if the user is still not logged in after returning from login.
            if (!LoginPreferences.getInstance(activityRef).isLoggedIn()) {
                finish();
                return;
            }
            HomeScreen.needsRefresh = true;
            restoreOrFetchPackages();
        }
    }

    @Override
    public final void onBackPressed() {
        if (isUploading) {
            Toast.makeText(activityRef, getString(R.string.upload_in_progress), 0).show();
        } else if (fromIntentFlag) {
            if (progressLayout.getVisibility() == 0) {
                savedProgress = progressBar.getProgress();
                isUploadPending = true;
            } else {
                isUploadPending = false;
            }
            SubmittedAssignmentsActivity.reloadRequired = previousAnswerFlag;
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (ConnectivityReceiver.isConnected()) {
            switch (v.getId()) {
                case R.id.btnFilePreview:
                    // Preview silently does nothing if the local file no longer exists.
                    File pdfFile = new File(localFilePath);
                    if (pdfFile.exists()) {
                        PdfHelper.openPdf(pdfFile, activityRef);
                        return;
                    }
                    return;
                case R.id.button_browse_file:
                    // When checkPermissions returns true, permissions are requested instead of
                    // opening the picker.
                    if (filePickerHelper.checkPermissions()) {
                        filePickerHelper.requestPermissions();
                    } else if (classNames.size() == 0) {
                        ViewUtils2.showSnackbar(browseButton, getString(R.string.select_class), "");
                    } else {
                        // Opens a single-choice picker limited to application/pdf; the result
                        // arrives as request code 678.
                        Intent openPdfLink = new Intent("android.intent.action.GET_CONTENT");
                        openPdfLink.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                        String mimeTypes[] = {"application/pdf"};
                        openPdfLink.setType("application/pdf");
                        openPdfLink.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                        startActivityForResult(openPdfLink, 678);
                    }
                    break;
                case R.id.button_cancel:
                    cancelledFlag = true;
                    // Cancels the transfer under awsAccessKey + unchecked folder +
                    // uploadedFileName, then restores the answer card with the path kept.
                    UploadManager.cancelUpload(activityRef, ApiEndpoints.awsAccessKey + "" + ApiEndpoints.assignmentUncheckedFolder + uploadedFileName);
                    resetPath();
                    break;
                case R.id.button_type_answer:
                    // The checks run in order: package chosen, package has classes, class chosen.
                    // With no question text loaded, the tap does nothing.
                    if (packageSpinner.getSelectedItemPosition() == 0) {
                        ViewUtils2.showSnackbar(typeAnswerButton, getString(R.string.choose_package), "");
                    } else if (classNames.size() == 1) {
                        ViewUtils2.showSnackbar(typeAnswerButton, getString(R.string.select_package_with_class), "");
                    } else if (selectedClassPosition == 0) {
                        ViewUtils2.showSnackbar(typeAnswerButton, getString(R.string.select_class), "");
                    } else if (questionText.length() > 0) {
                        Intent typeAlertIntent = new Intent(activityRef, TypeAssignmentAnswerActivity.class);
                        DatabaseHelper dbHelper = DatabaseHelper.getInstance(activityRef.getApplicationContext());
                        String packageId = String.valueOf(packageIds.get(packageSpinner.getSelectedItem().toString()));
                        String videoId = findCodeByLabel(classSpinner.getSelectedItem().toString());
                        dbHelper.getClass();
                        // Pre-fills the typed-answer screen with any answer stored locally for
                        // this package and lecture id.
                        typeAlertIntent.putExtra("previouslyWritten", DatabaseHelper.getAnswer("0", packageId, videoId));
                        typeAlertIntent.putExtra("question", questionText);
                        typeAlertIntent.putExtra("fromUploadActivity", true);
                        typeAlertIntent.putExtra("packageId", String.valueOf(packageIds.get(packageSpinner.getSelectedItem().toString())));
                        typeAlertIntent.putExtra("videoId", findCodeByLabel(classSpinner.getSelectedItem().toString()));
                        startActivityForResult(typeAlertIntent, 123);
                    }
                    break;
                case R.id.button_upload:
                    // Uses the saved selectedPackagePosition rather than the spinner's current
                    // position.
                    if (selectedPackagePosition == 0) {
                        ViewUtils2.showSnackbar(uploadButton, getString(R.string.choose_package), "");
                    } else if (classNames.size() == 1) {
                        ViewUtils2.showSnackbar(uploadButton, getString(R.string.select_package_with_class), "");
                    } else if (classNames.size() > 1 && selectedClassPosition == 0) {
                        ViewUtils2.showSnackbar(uploadButton, getString(R.string.select_class), "");
                    } else if (selectedFilePath == null || selectedFilePath.length() == 0) {
                        ViewUtils2.showSnackbar(uploadButton, getString(R.string.select_file_to_upload), "");
                    } else if (Long.valueOf(new File(selectedFilePath).length()) > Long.parseLong(ApiEndpoints.maxDocBytes)) {
                        ViewUtils2.showSnackbar(uploadButton, getString(R.string.pdf_upload_limit_msg) + " " + maxSizeText, "");
                    } else if (!new File(selectedFilePath).exists()) {
                        new AlertDialog.Builder(this).setMessage(R.string.selected_file_not_found).setPositiveButton(android.R.string.ok, new CancelDialogListener(3)).show();
                    } else if (ConnectivityReceiver.isConnected()) {
                        // The bar's maximum comes from FormatUtils.getFileSize, and the upload
                        // progress is measured against it.
                        int fileSize = FormatUtils.getFileSize(selectedFilePath);
                        fileMaxProgress = fileSize;
                        progressBar.setMax(fileSize);
                        FormatUtils.getFileSize(selectedFilePath);
                        if (cancelledFlag) {
                            progressBar.setProgress(0);
                            cancelledFlag = false;
                        }
                        toggleProgressPanel(true);
                        String lecture_id = findCodeByLabel(classSpinner.getSelectedItem().toString());
                        setFormEnabled(false);
                        isUploading = true;
                        StringBuilder sb = new StringBuilder();
                        // The object name is millis_uid_lectureId.pdf, for example
                        // "<millis>_42_17.pdf" for uid 42 and lecture 17.
                        sb.append(Calendar.getInstance().getTimeInMillis());
                        sb.append("_");
                        sb.append((String) DatabaseHelper.getUser().get("uid"));
                        sb.append("_");
                        sb.append(lecture_id);
                        sb.append(".pdf");
                        uploadedFileName = sb.toString();
                        String classPackageId = String.valueOf(packageIds.get(packageSpinner.getSelectedItem().toString()));
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(ApiEndpoints.storeAnswerKeyUrl);
                        sb2.append("unchecked_pdf=");
                        sb2.append(uploadedFileName);
                        sb2.append("&mid=");
                        // uid, lecture id and package id are joined with no separator. Example:
                        // uid 42, lecture 17, package 5 gives "mid=42175".
                        sb2.append(DatabaseHelper.getUser().get("uid")).append("").append(lecture_id).append("");
                        UploadManager.startUploadWithNotification(activityRef, MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED, "0", selectedFilePath, ApiEndpoints.awsAccessKey, uploadedFileName, sb2.append(classPackageId).toString(), ApiEndpoints.assignmentUncheckedFolder);
                    } else {
                        // Code 4 makes onNetworkConnectionChanged replay this click through
                        // callOnClick.
                        errorCode = 4;
                        new AlertDialog.Builder(activityRef).setMessage(activityRef.getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new DismissDialogListener(2)).show();
                        break;
                    }
                    break;
                case R.id.ivPdfOptimizationLink:
                    ViewUtils2.showCompressDialog(activityRef, maxSizeText);
                    break;
            }
        } else {
            new AlertDialog.Builder(activityRef).setMessage(activityRef.getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new DialogActionListener(3)).show();
        }
    }

    @Override
    public final void onDestroy() {
        // Only the file path is cleared; the other statics stay so a pending upload can be
        // restored.
        super.onDestroy();
        selectedFilePath = "";
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!isUploadPending) {
            isUploadPending = false;
            switch (parent.getId()) {
                case R.id.classes_spinner:
                    selectedClassPosition = position;
                    // A class list of size 1 holds only a header, so the code then shows the first
                    // entry in the secondary text colour and clears the question.
                    if (classNames.size() > 1) {
                        if (position != 0) {
                            if (ConnectivityReceiver.isConnected()) {
                                // The class code must parse as an integer. The question request
                                // appends the class-id string straight after the lecture id, and
                                // resolveClassIds also stores those ids for buildQuestionText.
                                assignmentCode = Integer.parseInt(findCodeByLabel(classSpinner.getItemAtPosition(position).toString()));
                                new RemoteRequestTask(activityRef, "getIndividualQuestion", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.classroomAssignmentDetailsUrl + "lecture_id=" + assignmentCode + "" + resolveClassIds(classSpinner.getItemAtPosition(position).toString())});
                            } else {
                                // Code 3 retries the question request for the saved class
                                // position.
                                errorCode = 3;
                                new AlertDialog.Builder(activityRef).setMessage(activityRef.getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new CancelClickListener(1)).show();
                                return;
                            }
                        } else {
                            // Picking the header clears the question text and the view.
                            questionText = "";
                            questionTextView.setText("");
                            return;
                        }
                    } else {
                        assignmentCode = 0;
                        ((TextView) classSpinner.getChildAt(0).findViewById(android.R.id.text1)).setTextColor(activityRef.getResources().getColor(R.color.colorSecondaryText));
                        questionText = "";
                        questionTextView.setText("");
                        return;
                    }
                    break;
                case R.id.package_spinner:
                    // Every package change zeroes assignmentCode so a stale code label is not
                    // reused.
                    selectedPackagePosition = position;
                    assignmentCode = 0;
                    if (position != 0) {
                        if (ConnectivityReceiver.isConnected()) {
                            // The assignment list is emptied before the new request, so no old
                            // classes remain once the reply is handled.
                            assignmentItems.clear();
                            new RemoteRequestTask(activityRef, "notAnsweredAssignments", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.classroomPackageAssignmentUrl + packageIds.get(packageSpinner.getItemAtPosition(position).toString()), ""});
                            return;
                        }
                        // Code 2 retries the package's assignment request using the saved package
                        // position.
                        errorCode = 2;
                        new AlertDialog.Builder(activityRef).setMessage(activityRef.getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new DismissClickListener(0)).show();
                        return;
                    }
                    // Picking the package header leaves only the class header and clears the
                    // question.
                    assignmentItems.clear();
                    classNames.clear();
                    classNames.add("Select a class");
                    if (classAdapter != null) {
                        classAdapter.notifyDataSetChanged();
                    }
                    questionText = "";
                    questionTextView.setText("");
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same back-press rules as the system back button.
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistered here, so a "cancel" broadcast sent while the screen is paused is never seen
        // by it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("cancel");
        LocalBroadcastManager.getInstance(this).registerReceiver(cancelReceiver, intentFilter);
    }

    // Retries the request that failed while offline once the connection is back.
    @Override
    public final void onNetworkConnectionChanged(boolean isConnected) {
        // errorCode is reset to -1 after every event, even a disconnect, so losing the network
        // again drops any pending retry. Cases 2 and 3 re-read the spinner entries at the saved
        // positions.
        if (isConnected && !isUploadPending && errorCode != -1) {
            switch (errorCode) {
                case 1:
                    new RemoteRequestTask(activityRef, "allClassPackages", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.classroomFetchPackagesUrl + ((String) DatabaseHelper.getUser().get("uid"))});
                    break;
                case 2:
                    assignmentItems.clear();
                    new RemoteRequestTask(activityRef, "notAnsweredAssignments", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.classroomPackageAssignmentUrl + packageIds.get(packageSpinner.getItemAtPosition(selectedPackagePosition).toString()), ""});
                    break;
                case 3:
                    new RemoteRequestTask(activityRef, "getIndividualQuestion", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.classroomAssignmentDetailsUrl + "lecture_id=" + findCodeByLabel(classSpinner.getItemAtPosition(selectedClassPosition).toString()) + "" + resolveClassIds(classSpinner.getItemAtPosition(selectedClassPosition).toString())});
                    break;
                case 4:
                    // Replays the whole upload click, so all validation runs again.
                    uploadButton.callOnClick();
                    break;
            }
        }
        errorCode = -1;
    }

    /**
     * Listens for the local "cancel" broadcast and resets the screen to the answer card, keeping
     * the chosen path so the upload can be retried.
     */
    private class CancelReceiver extends BroadcastReceiver {
        private CancelReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again here even though the registered filter only matches
            // "cancel".
            if (action != null && "cancel".equals(action)) {
                resetPath();
            }
        }
    }
}
