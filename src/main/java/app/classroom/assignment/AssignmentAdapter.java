/*
 * Binds a list of classroom assignments to list rows and wires each row's buttons. Each row shows
 * the question, upload progress, submission state, marks and feedback, and its buttons choose a
 * PDF, type an answer, upload, or open and download the submitted and checked PDFs. The
 * constructor records which positions have newer checked or unchecked files. getView reads each
 * item's fields plus the shared HomeScreen.downloadQueue to decide whether the upload progress bar
 * shows, and fades it out once the item's tag leaves the queue. An upload sets the item's tag to
 * its remote key and hands off to UploadManager; markUploaded later turns the item into a
 * submitted one and refreshes the list. Choosing and typing start activities on the hosting
 * ClassroomVideoActivity with request codes 678 and 334, and that activity handles their results.
 */
package app.classroom.assignment;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.AssignmentUtils;


import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.TypeAssignmentAnswerActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.LongPressFeedback;
import app.calendar.format.TimeUtils;
import app.model2.MediaItem;
import app.network.RemoteRequestTask;
import app.pdf.PdfHelper;
import app.preferences.ChatFeature;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import app.transfer.UploadManager;

import callbacks2.QuizActionListener;

import id.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import download.DownloadManager2;

import widgets.ViewUtils2;

import util.HtmlLoader;

/**
 * Adapter for one ListView of assignments; it also acts as the QuizActionListener passed to
 * LongPressFeedback for the two PDF buttons.
 */
public final class AssignmentAdapter extends BaseAdapter implements QuizActionListener {

    /**
     * Always the ClassroomVideoActivity given to the constructor; several click handlers cast it
     * back to that type.
     */
    public Context context;

    public LayoutInflater inflater;

    /**
     * The constructor replaces this with the caller's own list object, so changes made here
     * (markUploaded, getView clearing tags) are seen by the caller too.
     */
    public List<MediaItem> assignments = new ArrayList<>();
    /**
     * Integer positions whose checked file has a newer version, filled once in the constructor;
     * the next list does the same for unchecked files.
     */
    public ArrayList checkedPositions = new ArrayList();
    public ArrayList uncheckedPositions = new ArrayList();

    /**
     * Overwritten by every getView call, so outside getView it holds whichever row was bound last;
     * listeners use the captured rowAssignment instead.
     */
    public MediaItem currentAssignment;
    /**
     * Like currentAssignment, this is shared across rows and changes with each bind; rowHolder is
     * captured for use inside click handlers.
     */
    public ViewHolder viewHolder;


    public static final int INITIAL_POSITION = 0;

    /**
     * Read from the upload button on each bind and reapplied after its background changes, because
     * setting a background drawable can replace the view's padding with the drawable's own.
     */
    public int paddingLeft = 0, paddingRight = 0;
    /**
     * Human-readable form of ApiEndpoints.maxDocBytes, shown under every row and appended to the
     * oversize message.
     */
    public String maxFileSize;

    /**
     * Long.parseLong throws NumberFormatException if maxDocBytes is not a plain number, so that
     * value must be set before the adapter is built.
     */
    public AssignmentAdapter(ClassroomVideoActivity videoActivity, List objects) {
        this.maxFileSize = ViewUtils2.formatFileSize(Long.parseLong(ApiEndpoints.maxDocBytes));
        this.assignments = objects;
        this.context = videoActivity;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < objects.size(); i++) {
            MediaItem assignment = (MediaItem) objects.get(i);

            // The checked file is looked up by the item's language field together with its size.
            if (AssignmentUtils.hasNewerVersion(MaterialType.CLASSROOM_ASSIGNMENT_CHECKED, assignment.language, assignment.size)) {
                checkedPositions.add(i);
            }

            // The unchecked file is looked up by the item's localPath together with its timestamp.
            if (AssignmentUtils.hasNewerVersion(MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED, assignment.localPath, assignment.timestamp)) {
                uncheckedPositions.add(i);
            }

        }
    }

    /**
     * Removes the tag from the shared queue first, so later binds of this row treat it as not
     * uploading and do not start the fade again.
     */
    public static void fadeOutProgress(final ViewHolder holder, final String tag) {
        HomeScreen.downloadQueue.remove(tag);

        //start progress fade-out animation
        Animation fadeOut = new AlphaAnimation(1.0f, 0f);
        // 500 ms fade, and fillAfter keeps the bar at alpha 0 until the end callback hides it.
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {

                // Re-enables the three buttons that the upload click made unclickable.
                holder.progressUpload.setVisibility(View.INVISIBLE);
                holder.uploadButton.setClickable(true);
                holder.typeButton.setClickable(true);
                holder.chooseFileButton.setClickable(true);

                // Handler() binds to the current thread's looper, which is the main thread here
                // because animation callbacks run there; the question text is clicked 800 ms after
                // the fade ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.questionText.callOnClick();
                    }
                }, 800);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {}
            @Override
            public void onAnimationStart(Animation anim) {}
        });
        holder.progressUpload.startAnimation(fadeOut);
    }

    /**
     * Matches by title, which serves as the question id; only the first match is updated, and if
     * nothing matches nothing changes.
     */
    public final void markUploaded(String title, String savedPath) {
        for (MediaItem assignment : assignments) {
            if (assignment.title.equals(title)) {
                assignment.downloaded = true;
                // Clearing tag and note makes getView hide the progress bar and put the upload
                // button back into its no-file state.
                assignment.tag = "";
                assignment.note = "";
                assignment.localPath = savedPath;
                assignment.pending = false;
                assignment.submitted = true;
                // getView later parses this timestamp for the "Submitted" line; if parsing fails,
                // that line is hidden.
                assignment.summary = TimeUtils.formatUTCDateTime(Calendar.getInstance().getTimeInMillis());
                ((ClassroomVideoActivity) context).assignmentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Fills one row from the item at position, reusing convertView's ViewHolder when the row is
     * recycled; every visibility is set in both branches so a recycled row does not keep another
     * item's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        currentAssignment = assignments.get(position);
        if (convertView == null) { // if it's not recycled, initialize some attributes
            // Inflates with a null parent, so the row's root layout parameters from XML are not
            // applied against the ListView.
            convertView = inflater.inflate(R.layout.listrow_classroom_assignment, null);

            viewHolder = new ViewHolder();

            viewHolder.questionText = (TextView) convertView.findViewById(R.id.assignment_question);
            viewHolder.questionText.setMovementMethod(new ScrollingMovementMethod());
            viewHolder.progressUpload = (ProgressBar) convertView.findViewById(R.id.progress_file_uploading);
            viewHolder.uploadText = (TextView)convertView.findViewById(R.id.upload_text);
            viewHolder.uploadedFilePath = (TextView)convertView.findViewById(R.id.path_uploaded_file);
            viewHolder.downloadCheckedText = (TextView) convertView.findViewById(R.id.listrow_assignment_download_checked);
            viewHolder.viewUploadedButton = (TextView) convertView.findViewById(R.id.listrow_assignment_view_uploaded);
            viewHolder.marksText = (TextView)convertView.findViewById(R.id.marks);
            // Keeps the layout's original marks colours so a recycled row can be restored after
            // showing the grey "Not checked" text.
            viewHolder.marksTextColors = viewHolder.marksText.getTextColors();
            viewHolder.submittedOnText = (TextView)convertView.findViewById(R.id.submitted_on);
            viewHolder.assignmentCodeText = convertView.findViewById(R.id.assignment_code);
            viewHolder.pdfSizeMessage = convertView.findViewById(R.id.tvPdfSizeMsg);
            viewHolder.filePreviewButton = convertView.findViewById(R.id.btnFilePreview);
            viewHolder.uploadButton = (ImageButton) convertView.findViewById(R.id.button_upload_assignment_upload);
            viewHolder.chooseFileButton = (ImageButton) convertView.findViewById(R.id.button_upload_assignment_answer_choose_file);
            viewHolder.typeButton = (ImageButton) convertView.findViewById(R.id.button_type);
            viewHolder.pdfOptimizationLink = convertView.findViewById(R.id.ivPdfOptimizationLink);
            viewHolder.typedAnswerView = convertView.findViewById(R.id.webview_assignment_show_typed_answer);
            viewHolder.typedAnswerLayout = convertView.findViewById(R.id.typed_answer_layout);
            viewHolder.answeredLayout = convertView.findViewById(R.id.ll_answered);
            viewHolder.notAnsweredLayout = convertView.findViewById(R.id.ll_not_answered_yet);
            viewHolder.feedbackLayout = convertView.findViewById(R.id.ll_feedback);
            viewHolder.commentsView = convertView.findViewById(R.id.assignment_comments);
            viewHolder.pdfSizeMessage.setText("(Max.File Size " + maxFileSize + ")");

            // Hides the compression link when no cached user data exists; this only runs at
            // inflation, so recycled rows keep whatever was set then.
            if (ApiEndpoints.cachedUserData == null || ApiEndpoints.cachedUserData.isEmpty()) {
                viewHolder.pdfOptimizationLink.setVisibility(View.GONE);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (ApiEndpoints.betaEnabled) {
            viewHolder.typedAnswerLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.typedAnswerLayout.setVisibility(View.GONE);
        }

        viewHolder.assignmentCodeText.setText("Assignment Code : " + currentAssignment.category);

        viewHolder.questionText.setText(Html.fromHtml(currentAssignment.subtitle));

        // if an assignment is still uploading
        if (HomeScreen.downloadQueue != null) {
            // Tag in queue and already downloaded: the entry is stale, so it is dropped and the
            // list rebinds. Tag in queue and not downloaded: the bar stays visible at alpha 0.8.
            if (HomeScreen.downloadQueue.contains(currentAssignment.tag)) {
                if (currentAssignment.downloaded) {
                    HomeScreen.downloadQueue.remove(currentAssignment.tag);
                    currentAssignment.tag = "";
                    notifyDataSetChanged();
                } else {
                    viewHolder.progressUpload.setAlpha(0.8f);
                }
            } else if (viewHolder.progressUpload.getVisibility() != View.INVISIBLE) {
                currentAssignment.note = "";
                fadeOutProgress(viewHolder,currentAssignment.tag);
            }
        }
        viewHolder.progressUpload.setVisibility(HomeScreen.downloadQueue != null && HomeScreen.downloadQueue.contains(currentAssignment.tag) ? View.VISIBLE : View.INVISIBLE);

        // downloaded marks an answered assignment; answered and not-answered layouts are shown
        // exclusively.
        if (currentAssignment.downloaded) {
            viewHolder.answeredLayout.setVisibility(View.VISIBLE);
            viewHolder.notAnsweredLayout.setVisibility(View.GONE);

            try {
                viewHolder.submittedOnText.setVisibility(View.VISIBLE);
                // Any parse failure, including a null or malformed summary, falls to the catch and
                // hides the line.
                viewHolder.submittedOnText.setText("Submitted : " + TimeUtils.convertStringFormat(currentAssignment.summary, null, null));
            } catch (Exception e) {
                viewHolder.submittedOnText.setVisibility(View.GONE);
            }

            // pending selects the typed-answer view, whose HTML comes from the item's videoUrl
            // field; otherwise the PDF buttons are shown.
            if (currentAssignment.pending) {
                convertView.findViewById(R.id.ll_answered_typed).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.ll_answered_pdf).setVisibility(View.GONE);
                // Sets body font size and text colour through JavaScript, then loads the answer
                // HTML wrapped in the same style so it applies to the new content.
                String answerColor = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.colorSecondaryText));
                viewHolder.typedAnswerView.loadUrl("javascript:document.body.style.fontSize ='15pt'");
                viewHolder.typedAnswerView.loadUrl("javascript:document.body.style.color ='" + answerColor + "';");
                HtmlLoader.load(viewHolder.typedAnswerView, "<div style=\"font-size:15pt;color:" + answerColor + "\">" + currentAssignment.videoUrl + "</div>");
            } else {
                convertView.findViewById(R.id.ll_answered_pdf).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.ll_answered_typed).setVisibility(View.GONE);
                // View is enabled only when an uploaded file name exists; with an empty name the
                // button is greyed with the divider colour.
                viewHolder.viewUploadedButton.setEnabled(currentAssignment.localPath.length() > 0);
                viewHolder.viewUploadedButton.setBackgroundTintList(ColorStateList.valueOf(currentAssignment.localPath.length() > 0 ? context.getResources().getColor(com.ralronia.aegis.R.color.colorPrimaryDark) : context.getResources().getColor(R.color.colorDivider)));
                // Same rule for the checked file, which is named by the language field and tinted
                // green when present.
                viewHolder.downloadCheckedText.setEnabled(currentAssignment.language.length() > 0);
                viewHolder.downloadCheckedText.setBackgroundTintList(ColorStateList.valueOf(currentAssignment.language.length() > 0 ? context.getResources().getColor(R.color.green) : context.getResources().getColor(R.color.colorDivider)));
            }

            // Feedback appears only for a checked item whose author field, holding the feedback
            // HTML, is not blank.
            if (currentAssignment.favorite && currentAssignment.author.trim().length() > 0) {
                viewHolder.feedbackLayout.setVisibility(View.VISIBLE);
                HtmlLoader.load(viewHolder.commentsView, currentAssignment.author);
            } else {
                viewHolder.feedbackLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.answeredLayout.setVisibility(View.GONE);
            viewHolder.notAnsweredLayout.setVisibility(View.VISIBLE);
        }

        if (currentAssignment.favorite) {
            // Example: source "7" and imageUrl "10" give "Marks : 7/10"; imageUrl "0" gives "Marks
            // : 7" with no total.
            String marks = currentAssignment.source + ((!currentAssignment.imageUrl.equals("0")) ? ("/" + currentAssignment.imageUrl) : "");
            viewHolder.marksText.setTextColor(viewHolder.marksTextColors);
            viewHolder.marksText.setText("Marks : " + marks);
        }
        else {
            viewHolder.marksText.setTextColor(context.getResources().getColor(R.color.colorDivider));
            viewHolder.marksText.setText("Not checked");
        }

        paddingLeft = viewHolder.uploadButton.getPaddingLeft();
        paddingRight = viewHolder.uploadButton.getPaddingRight();
        // An empty note disables the upload button; a non-empty note shows the path and the
        // preview button.
        if (currentAssignment.note.length() == 0) { // no file chosen yet
            viewHolder.uploadButton.setEnabled(false);
            viewHolder.uploadButton.setBackgroundResource(R.drawable.button_bg_inactive);
            viewHolder.uploadButton.setPadding(paddingLeft, 0, paddingRight, 0);

            // With beta on, the typed-answer option is also offered, matching the
            // typedAnswerLayout shown above.
            if (ApiEndpoints.betaEnabled) {
                viewHolder.uploadText.setText("Type your answer\n OR upload a file");
            } else {
                viewHolder.uploadText.setText("Upload a file");
            }
            viewHolder.uploadedFilePath.setText("");
            viewHolder.filePreviewButton.setVisibility(View.GONE);
        } else {
            viewHolder.uploadButton.setEnabled(true);
            viewHolder.uploadButton.setBackgroundResource(R.drawable.bg_theme);
            viewHolder.uploadButton.setPadding(paddingLeft, 0, paddingRight, 0);
            viewHolder.uploadedFilePath.setText("Path : " + currentAssignment.note);
            viewHolder.filePreviewButton.setVisibility(View.VISIBLE);
        }
        // Final copies of this row's item and holder, so each listener acts on its own row rather
        // than on the shared fields.
        final MediaItem rowAssignment = currentAssignment;
        final ViewHolder rowHolder = viewHolder;
        viewHolder.uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the assignment feature is disabled, a toast is shown and nothing is
                // uploaded.
                if (!BaseClassroomActivity.isFeatureEnabled(ChatFeature.ASSIGNMENT)) {
                    Toast.makeText(context, R.string.demo_class_assignment, Toast.LENGTH_SHORT).show();
                } else {
                    final MediaItem currentAssignment = rowAssignment;
                    final ViewHolder viewHolder = rowHolder;
                    String filePath = currentAssignment.note;
                    // File.length() returns 0 for a missing file, so a missing path passes the
                    // size check below.
                    long fileSize = Long.valueOf(new File(filePath).length());
                    long maxFileSize = Long.parseLong(ApiEndpoints.maxDocBytes);

                    // Both sizes are in bytes; an oversized file only gets a snackbar and nothing
                    // is uploaded.
                    if(fileSize > maxFileSize) {
                        String text = context.getString(R.string.pdf_upload_limit_msg) + " " + AssignmentAdapter.this.maxFileSize;
                        ViewUtils2.showSnackbar(viewHolder.uploadButton, text, "OK");
                    }else if (ConnectivityReceiver.isConnected()) {
                        // These stay unclickable until fadeOutProgress re-enables them after the
                        // upload leaves the queue.
                        viewHolder.uploadButton.setClickable(false);
                        viewHolder.typeButton.setClickable(false);
                        viewHolder.chooseFileButton.setClickable(false);

                        // Fades the bar in from 0 to 0.8 over 300 ms; the start callback forces
                        // alpha 0 and visibility so the fade begins from hidden.
                        viewHolder.progressUpload.animate().alpha(0.8f).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                viewHolder.progressUpload.setAlpha(0f);
                                viewHolder.progressUpload.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onAnimationEnd(Animator animation) {  }
                            @Override
                            public void onAnimationCancel(Animator animation) {  }
                            @Override
                            public void onAnimationRepeat(Animator animation) {  }
                        });

                        String currentDateTimeFile = String.valueOf(Calendar.getInstance().getTimeInMillis());
                        HashMap<String, String> user = DatabaseHelper.getUser();
                        String mId = user.get("uid");
                        String cidFilename = String.valueOf(LoginPreferences.getInstance(context).getValue(PrefType.STRING, PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID));
                        // Remote name is millis_uid_vid.pdf, for example time 123, uid 42 and vid
                        // 9 give "123_42_9.pdf".
                        String awsFilename = currentDateTimeFile + "_" + mId + "_" + cidFilename + ".pdf";

                        // Server call recording the answer; qid is the item's title and pid the
                        // stored package id.
                        String url = ApiEndpoints.storeAnswerKeyUrl + "unchecked_pdf=" + awsFilename + "&mid=" + mId + "&cid=" + cidFilename + "&qid=" + currentAssignment.title + "&pid=" + LoginPreferences.getInstance(context).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID);
                        // getView looks this exact string up in HomeScreen.downloadQueue to decide
                        // whether the row is still uploading.
                        currentAssignment.tag = ApiEndpoints.awsAccessKey + "/" + ApiEndpoints.assignmentUncheckedFolder + awsFilename;

                        UploadManager.startUploadWithNotification(context, MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED, currentAssignment.title, filePath, ApiEndpoints.awsAccessKey, awsFilename, url, ApiEndpoints.assignmentUncheckedFolder);
                    } else {
                        // Offline: only a dialog is shown, the buttons stay clickable and no tag
                        // is set.
                        new AlertDialog.Builder(context)
                                .setMessage(context.getResources().getString(R.string.no_internet_connection))
                                .setNegativeButton(android.R.string.ok, new DismissClickListener())
                                .show();
                    }
                }
            }
        });

        // Opens a PDF picker; the chosen file comes back to the activity under request code 678.
        viewHolder.chooseFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseClassroomActivity.isFeatureEnabled(ChatFeature.ASSIGNMENT)) {
                    Toast.makeText(context, R.string.demo_class_assignment, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        ((ClassroomVideoActivity) context).pendingPdfKey = rowAssignment.title; //title is actually an id
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                        // Both the type and EXTRA_MIME_TYPES restrict the picker to PDF;
                        // EXTRA_MIME_TYPES is the list some pickers read.
                        String mimeTypes[] = {"application/pdf"};
                        intent.setType(mimeTypes[0]);
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        ((ClassroomVideoActivity) context).startActivityForResult(intent, 678);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, R.string.please_install_file_manager, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        viewHolder.typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseClassroomActivity.isFeatureEnabled(ChatFeature.ASSIGNMENT)) {
                    Toast.makeText(context, R.string.demo_class_typed_cannot, Toast.LENGTH_SHORT).show();
                } else {
                    final MediaItem currentAssignment = rowAssignment;
                    Intent intent = new Intent(context, TypeAssignmentAnswerActivity.class);
                    // Preloads any answer saved locally for this question, package id and video id
                    // so typing can resume.
                    intent.putExtra("previouslyWritten", DatabaseHelper.getInstance(context.getApplicationContext()).getAnswer(currentAssignment.title, (String) LoginPreferences.getInstance(AssignmentAdapter.this.context).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID), (String) LoginPreferences.getInstance(AssignmentAdapter.this.context).getValue(PrefType.STRING, PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID)));
                    intent.putExtra("question", currentAssignment.subtitle);
                    intent.putExtra("fromUploadActivity", false);
                    intent.putExtra("packageId",(String) LoginPreferences.getInstance(context).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID) );
                    intent.putExtra("videoId", (String) LoginPreferences.getInstance(context).getValue(PrefType.STRING, PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID));
                    // Static hand-off: the typing activity reads the assignment from this field,
                    // so it must be set before startActivityForResult.
                    TypeAssignmentAnswerActivity.currentAssignment = currentAssignment;
                    ((ClassroomVideoActivity)context).startActivityForResult(intent, 334);
                }
            }
        });

        // Resolved once per bind; its existence is rechecked at click time, so a file downloaded
        // later is opened rather than fetched again.
        final File uncheckedFile = AppStorage.getFile(MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED, currentAssignment.localPath);
        viewHolder.viewUploadedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaItem currentAssignment = rowAssignment;
                String name = currentAssignment.localPath;
                // A local copy is opened directly; otherwise the uploaded file is downloaded from
                // the unchecked folder, with localPath as both remote suffix and local name.
                if (uncheckedFile.exists()) {
                    PdfHelper.openFile(context, uncheckedFile, "assignment");
                } else {
                    String pdfName = "Assignment Code : " + currentAssignment.category;
                    DownloadManager2.startDownload(context, MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED, ApiEndpoints.awsAccessKey,
                            ApiEndpoints.assignmentUncheckedFolder + currentAssignment.localPath, currentAssignment.localPath,
                            context.getString(R.string.classroom_assignment) + " - " + pdfName);
                }
            }
        });

        // Local copy of the checked PDF, named by the item's language field.
        final File archiveFile = AppStorage.getFile(MaterialType.CLASSROOM_ASSIGNMENT_CHECKED, currentAssignment.language);

        viewHolder.downloadCheckedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaItem currentAssignment = rowAssignment;
                // Order: open a local copy, else download if a name exists, else send a problem
                // report naming the question id and stored video id.
                if (archiveFile.exists()) {
                    PdfHelper.openFile(context, archiveFile, "assignment");
                } else if (currentAssignment.language.length() > 0) {
                    String pdfName = "Assignment Code : " + currentAssignment.category;
                    DownloadManager2.startDownload(context, MaterialType.CLASSROOM_ASSIGNMENT_CHECKED, ApiEndpoints.awsAccessKey,
                            ApiEndpoints.assignmentCheckedFolder + currentAssignment.language, currentAssignment.language,
                            context.getString(R.string.classroom_assignment) + " - " + pdfName);
                } else {
                    // Runs on the thread pool executor, so it does not wait behind other serial
                    // AsyncTasks.
                    new RemoteRequestTask(context, "reportDownloadProblem", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, MaterialType.CLASSROOM_ASSIGNMENT_CHECKED.toString(), ApiEndpoints.awsAccessKey + "/" + ApiEndpoints.assignmentCheckedFolder, "Rating greater than 3 but filename is blank. Question id is " + currentAssignment.title + " and package id is " + LoginPreferences.getInstance(context).getValue(PrefType.STRING, PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID) + ".");
                }
            }
        });

        viewHolder.pdfOptimizationLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the formatted limit so the dialog can state it.
                ViewUtils2.showCompressDialog(context, maxFileSize);
            }
        });

        viewHolder.filePreviewButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        (new LongPressFeedback(context, this, viewHolder.viewUploadedButton,
                position, uncheckedFile.exists()))
                .bindLongClick(MaterialType.CLASSROOM_ASSIGNMENT_UNCHECKED);

        (new LongPressFeedback(context, this, viewHolder.downloadCheckedText,
                position,archiveFile.exists()))
                .bindLongClick(MaterialType.CLASSROOM_ASSIGNMENT_CHECKED);

        // The same view carries the ViewHolder tag for the next recycle.
        return convertView;
    }

    /**
     * Row count tracks the live list, so callers must call notifyDataSetChanged after changing it.
     */
    @Override
    public int getCount() {
        return assignments.size();
    }

    @Override
    public Object getItem(int position) {
        return assignments.get(position);
    }

    /**
     * Ids equal positions, so they are not stable across list changes.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public void onRefresh() { }

    @Override
    public void onRetry() { }

    /**
     * Rebinds every visible row.
     */
    @Override
    public void onPositionClick(int position) {
        notifyDataSetChanged();
    }

    /**
     * Deletes the local copy of the checked or unchecked PDF for the item at indexOnList.
     */
    @Override
    public void onMaterialAction(MaterialType materialType, int indexOnList) {

        MediaItem assignment = assignments.get(indexOnList);

        String subFolderOfAssignmentFolder = "";
        // Only the two assignment types set a name; any other type leaves it empty.
        switch (materialType) {
            case CLASSROOM_ASSIGNMENT_CHECKED:
                subFolderOfAssignmentFolder = StringUtils2.substringAfterLast(assignment.language ,"/", 1);
                break;
            case CLASSROOM_ASSIGNMENT_UNCHECKED:
                subFolderOfAssignmentFolder = StringUtils2.substringAfterLast(assignment.localPath ,"/", 1);
                break;
        }

        File file = AppStorage.getFile(materialType, subFolderOfAssignmentFolder);

        // A toast appears only when the delete succeeds; a failed or missing file shows nothing.
        if(file.delete()) {
            Toast.makeText(context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
        }

        materialType.toString();
    }

    @Override
    public void onDownloadAction(DownloadAction downloadAction, int indexOnList) {
    }

    /**
     * Non-static inner class, so each holder keeps a reference to this adapter; one is made per
     * inflated row and stored as the row's tag.
     */
    public final class ViewHolder {
        public LinearLayout answeredLayout;
        public LinearLayout notAnsweredLayout;
        public LinearLayout feedbackLayout;

        public TextView questionText;
        public ProgressBar progressUpload;
        public TextView uploadText;
        public TextView uploadedFilePath;
        public TextView downloadCheckedText;
        public WebView typedAnswerView;
        public TextView viewUploadedButton;
        public ImageButton uploadButton;
        public ImageButton chooseFileButton;
        public ImageButton typeButton;
        public View typedAnswerLayout;
        public TextView assignmentCodeText;
        public TextView submittedOnText;
        public TextView marksText;
        /**
         * Original marks colours taken at inflation, restored for checked items.
         */
        public ColorStateList marksTextColors;
        public WebView commentsView;
        public TextView pdfSizeMessage;
        public Button filePreviewButton;
        public ImageView pdfOptimizationLink;
    }

}
