package com.garritia.selmetro.app.activity.classroom;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;
import com.ralronia.aegis.player.Player;

import java.util.ArrayList;
import java.util.Calendar;

import app.adapters2.ExpandableStringAdapter;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.calendar.format.TimeUtils;
import app.classroom.assignment.AssignmentAdapter;
import app.classroom.listeners.ClassroomFeedbackClickListener;
import app.classroom.listeners.GridItemClickListener;
import app.classroom.listeners.NoteSaveClickListener;
import app.classroom.listeners.VideoChildClickListener;
import app.classroom.listeners.VideoGroupExpandListener;
import app.classroom.listeners.VideoProgressUpdater;
import app.classroom.notes.ClassroomVideoHandoutsAdapter;
import app.classroom.notes.PartsAdapter;
import app.classroom.notes.SelfTestAdapter;
import app.classroom.notes.TalkToExpertAdapter;
import app.classroom.notes.VideoNotesAdapter;
import app.model2.Comment;
import app.model2.Post;
import app.model2.ResourceInfo;
import app.model2.Review;
import app.network.ClassroomRequestTask;
import app.network.RemoteRequestTask;
import app.network.VideoNoteTask;
import app.preferences.NoteAction;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.preferences.VideoCategory;
import app.storage.LoginPreferences;
import app.valbetro.BookmarkListener;
import app.valbetro.ValbeTroFragment;
import com.garritia.selmetro.app.inject.HasFragmentInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import in.selmetro.videoview.VisionVideoView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recorded classroom video: plays the class chosen in ClassroomActivity (its id is stored under
 * CLASSROOM_VIDEO_ACTIVITY_VID), with the topics drawer, the video's parts, and tabs for its
 * handouts, notes, self test, assignments and questions to the expert.
 */
public class ClassroomVideoActivity extends BaseClassroomActivity implements HasFragmentInjector, BookmarkListener, valbetro.ValbeTroHost {

    /** Plays the class video when it is not shown in the web view. */
    public static final class VideoController {
        public final VideoView view;

        public VideoController(VideoView view) {
            this.view = view;
        }

        public void play() {
            view.start();
        }

        public void resume() {
            view.start();
        }

        public void pause() {
            view.pause();
        }

        public void seekTo(int seconds) {
            view.seekTo(seconds * 1000);
        }

        public boolean isPlaying() {
            return view.isPlaying();
        }

        public long getCurrentSeconds() {
            return view.getCurrentPosition() / 1000;
        }
    }

    public ClassroomVideoActivity context;
    public DispatchingAndroidInjector<Fragment> fragmentInjector;
    public Post videoData;
    public String videoId = "", userAgent = "", noteTitle = "", pendingPdfKey = "", renameTitle = "";
    public Integer videoDuration = 0, lastPosition = 0, recordStartTime = 0, startTime = -1, selectedPart = -1, selectedNoteIndex = -1;
    public int currentPosition, selectedGroup, selectedChild, lastTabIndex = -1, savedTab, originalOrientation, resumeDelay = 1000, renameNoteIndex = -1, deleteNoteIndex = -1;
    public boolean useWebview, connected = true, noteActive, playbackStarted, pausedOnLeave, pdfUploadPending, uploadPending, questionsRefreshPending, assignmentsRefreshPending, selfTestRefreshPending;
    public Boolean playing = false, recordingInProgress = false, isRecordingSession = false, rotationEnabled = false, startTracked = false, middleTracked = false, endTracked = false, progressReported = false, freshLoad = true, seekHandled = false, videoNotesVisible = false;
    public Comment currentNote, pendingVideoNote;
    public VideoController videoController;
    public Player vdoPlayer;
    public VisionVideoView visionVideoView;
    public VideoEnabledWebView videoWebView;
    public DrawerLayout drawerLayout;
    public ExpandableListView topicsList;
    public ExpandableStringAdapter topicsAdapter;
    public TextView titleView, subtitleView, recordingTimeText;
    public View videoNotesButton, cancelRecordingIcon, recordingEndButton, questionEmptyView, recordingBar;
    public NestedScrollView scrollContainer;
    public ScrollView partsGrid;
    public GridView partsGridView;
    public TabHost tabHost;
    public ListView handoutsList, selfTestList, assignmentsList;
    public RecyclerView notesRecycler, questionsRecycler;
    public ClassroomVideoHandoutsAdapter handoutsAdapter;
    public VideoNotesAdapter videoNotesAdapter;
    public AssignmentAdapter assignmentAdapter;
    public InputMethodManager inputMethodManager;
    public Handler uiHandler = new Handler();
    public ArrayList<ResourceInfo> handouts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_classroom_video);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        drawerLayout = findViewById(R.id.classroom_video_drawer);
        topicsList = findViewById(R.id.classroom_video_topics);
        titleView = findViewById(R.id.classroom_video_title);
        subtitleView = findViewById(R.id.classroom_video_subtitle);
        videoController = new VideoController((VideoView) findViewById(R.id.classroom_video_view));
        videoWebView = findViewById(R.id.video_enabled_webview);
        scrollContainer = findViewById(R.id.classroom_video_scroll);
        partsGrid = findViewById(R.id.classroom_video_parts_scroll);
        partsGridView = findViewById(R.id.classroom_video_parts);
        recordingBar = findViewById(R.id.classroom_video_recording_bar);
        recordingTimeText = findViewById(R.id.classroom_video_recording_time);
        videoNotesButton = findViewById(R.id.classroom_video_note_button);
        cancelRecordingIcon = findViewById(R.id.classroom_video_recording_cancel);
        recordingEndButton = findViewById(R.id.classroom_video_recording_end);
        questionEmptyView = findViewById(R.id.classroom_video_no_questions);
        handoutsList = findViewById(R.id.classroom_video_handouts);
        notesRecycler = findViewById(R.id.classroom_video_notes);
        selfTestList = findViewById(R.id.classroom_video_self_test);
        assignmentsList = findViewById(R.id.classroom_video_assignments);
        questionsRecycler = findViewById(R.id.classroom_video_questions);

        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();
        addTab("handouts", R.string.classroom_video_tab_handouts, R.id.classroom_video_handouts);
        addTab("notes", R.string.classroom_video_tab_notes, R.id.classroom_video_notes);
        addTab("selftest", R.string.classroom_video_tab_self_test, R.id.classroom_video_self_test);
        addTab("assignments", R.string.classroom_video_tab_assignments, R.id.classroom_video_assignments);
        addTab("expert", R.string.classroom_video_tab_expert, R.id.classroom_video_expert);
        notesRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionsRecycler.setLayoutManager(new LinearLayoutManager(this));

        videoId = String.valueOf(LoginPreferences.getInstance(this).getValue(PrefType.STRING, PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID));
        videoData = findPost(videoId);
        if (videoData == null) videoData = new Post(videoId, "", "");
        titleView.setText(getIntent().getStringExtra("navHeaderHeading"));
        subtitleView.setText(getIntent().getStringExtra("navHeaderSubHeading"));

        topicsAdapter = new ExpandableStringAdapter(this, new ArrayList<>(sectionMap.keySet()), sectionMap);
        topicsList.setAdapter(topicsAdapter);
        topicsList.setOnChildClickListener(new VideoChildClickListener(this));
        topicsList.setOnGroupExpandListener(new VideoGroupExpandListener(this));
        partsGridView.setAdapter(new PartsAdapter(this, 1));
        partsGridView.setOnItemClickListener(new GridItemClickListener(this));
        findViewById(R.id.classroom_video_feedback).setOnClickListener(new ClassroomFeedbackClickListener(this));
        videoNotesButton.setOnClickListener(v -> startRecording());
        cancelRecordingIcon.setOnClickListener(v -> stopRecording("", false));
        recordingEndButton.setOnClickListener(v -> askNoteTitle());
        findViewById(R.id.classroom_video_ask).setOnClickListener(v -> sendQuestion());
        findViewById(R.id.classroom_video_bookmarks).setOnClickListener(v -> showBookmarks());

        parseHandouts(getIntent().getStringExtra("Handouts"));
        applyVideoMode(getIntent().getBooleanExtra("useWebview", true), true);
        connected = ConnectivityReceiver.isConnected();
        fetchVideoDetails();
        uiHandler.postDelayed(new VideoProgressUpdater(this), resumeDelay);
    }

    public final void addTab(String tag, int label, int content) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label)).setContent(content));
    }

    /** Asks the server for this video's self test, assignments, expert questions and notes. */
    public final void fetchVideoDetails() {
        new RemoteRequestTask(this, "VideoSelfTest", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoId);
        new RemoteRequestTask(this, "VideoAssignment", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoId);
        new RemoteRequestTask(this, "VideoTalkToExpert", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoId, "classroom");
        new VideoNoteTask(this, NoteAction.GET_ALL_VIDEO_NOTES, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoId);
    }

    /** Reads the handouts reply ({"result": [...]}) into the handouts tab. */
    public final void parseHandouts(String handoutsJson) {
        handouts.clear();
        try {
            JSONArray result = new JSONObject(handoutsJson).getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject each = result.getJSONObject(i);
                String date = each.optString("date");
                long millis = date.length() > 0 ? TimeUtils.getUTCDateFromDatetimeString(date) : 0;
                handouts.add(new ResourceInfo(each.optString("title"), each.optString("loc"), each.optString("lecture_id"), each.optString("section_name"), each.optInt("file_size"), millis, each.getJSONObject("pdf_config")));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        handoutsAdapter = new ClassroomVideoHandoutsAdapter(this, handouts);
        handoutsList.setAdapter(handoutsAdapter);
    }

    /** Shows the video in the web view (the server's player page for part 1) or in the video view. */
    public final void applyVideoMode(boolean webview, boolean firstLoad) {
        useWebview = webview;
        freshLoad = firstLoad;
        videoWebView.setVisibility(webview ? View.VISIBLE : View.GONE);
        videoController.view.setVisibility(webview ? View.GONE : View.VISIBLE);
        if (webview) {
            videoWebView.setAllowAutoPlay(false);
            userAgent = "{\"video\": \"online\", \"part\" : \"1\", \"package_id\":\"" + LoginPreferences.getInstance(this).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID) + "\",\"video_id\":\"" + videoId + "\"}";
            videoWebView.getSettings().setUserAgentString(userAgent);
            videoWebView.loadUrl(ApiEndpoints.uploadFolderPrefix + "?g=" + (Calendar.getInstance().getTimeInMillis() / Math.PI));
        } else if (videoData.author != null && videoData.author.length() > 0) {
            videoController.view.setVideoURI(Uri.parse(videoData.author));
            videoController.view.setOnPreparedListener(player -> {
                videoDuration = player.getDuration() / 1000;
                videoController.seekTo(videoData.position);
                videoController.play();
            });
        }
    }

    public final void updateVideoDuration(Integer duration) {
        videoDuration = duration;
    }

    public final void refreshSelfTest() {
        selfTestRefreshPending = false;
        selfTestList.setAdapter(new SelfTestAdapter(this, videoData.getQuestions()));
    }

    public final void refreshAssignments() {
        assignmentsRefreshPending = false;
        assignmentAdapter = new AssignmentAdapter(this, videoData.getAssignments());
        assignmentsList.setAdapter(assignmentAdapter);
    }

    public final void refreshQuestions() {
        questionsRefreshPending = false;
        questionEmptyView.setVisibility(videoData.getDoubts().isEmpty() ? View.VISIBLE : View.GONE);
        questionsRecycler.setAdapter(new TalkToExpertAdapter(this, videoData.getDoubts()));
    }

    /** Sends the typed question to the expert; the accepted text comes back to addQuestion. */
    public final void sendQuestion() {
        EditText input = findViewById(R.id.classroom_video_question_input);
        String question = input.getText().toString().trim();
        if (question.length() == 0) return;
        try {
            JSONObject form = new JSONObject();
            form.put("comment_text", question);
            form.put("mid", DatabaseHelper.getUser().get("uid"));
            form.put("vid", videoId);
            form.put("op", "insert");
            form.put("section", "classroom");
            form.put("package_id", LoginPreferences.getInstance(this).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID));
            new ClassroomRequestTask("ttequery", this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, form.toString(), question);
            input.setText("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void addQuestion(String question) {
        videoData.getDoubts().add(new Review(question, "", false, VideoCategory.CLASSROOM));
        refreshQuestions();
    }

    /** Replies of the note requests: the notes list is read from GET_ALL_VIDEO_NOTES, the others reload it. */
    public final void handleResponse(NoteAction action, String result) {
        if (action != NoteAction.GET_ALL_VIDEO_NOTES) {
            if (action == NoteAction.STORE_VIDEO_NOTE || action == NoteAction.RENAME_VIDEO_NOTE || action == NoteAction.DELETE_VIDEO_NOTE)
                new VideoNoteTask(this, NoteAction.GET_ALL_VIDEO_NOTES, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoId);
            return;
        }
        videoData.comments.clear();
        try {
            JSONArray notes = new JSONObject(result).getJSONArray("result");
            for (int i = 0; i < notes.length(); i++) {
                JSONObject note = notes.getJSONObject(i);
                videoData.comments.add(new Comment(note.optString("note_id"), videoId, note.optString("note_heading"), TimeUtils.hmsToSeconds(note.optString("start")), TimeUtils.hmsToSeconds(note.optString("end"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        videoNotesAdapter = new VideoNotesAdapter(this, videoData.comments, false, "");
        notesRecycler.setAdapter(videoNotesAdapter);
    }

    public final void startRecording() {
        if (recordingInProgress) return;
        recordingInProgress = true;
        recordStartTime = currentPosition;
        updateRecordButtonState();
    }

    /** Ends the note being recorded; the stretch recorded so far is kept in pendingVideoNote. */
    public final void stopRecording(String title, boolean save) {
        if (recordingInProgress) pendingVideoNote = new Comment("", videoId, title, recordStartTime, currentPosition);
        recordingInProgress = false;
        isRecordingSession = false;
        updateRecordButtonState();
    }

    public final void askNoteTitle() {
        videoController.pause();
        EditText titleInput = new EditText(this);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.classroom_video_note_title).setView(titleInput).setPositiveButton(android.R.string.ok, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new NoteSaveClickListener(this, titleInput, dialog, recordStartTime, currentPosition));
    }

    public final void updateRecordButtonState() {
        recordingBar.setVisibility(recordingInProgress ? View.VISIBLE : View.GONE);
        videoNotesButton.setVisibility(recordingInProgress ? View.GONE : View.VISIBLE);
        if (recordingInProgress)
            recordingTimeText.setText(TimeUtils.formatDuration((long) currentPosition - recordStartTime, true));
    }

    /** Opens the bookmarks of this video over the tabs. */
    public final void showBookmarks() {
        ValbeTroFragment bookmarks = new ValbeTroFragment();
        Bundle arguments = new Bundle();
        arguments.putString("video_id", videoId);
        bookmarks.setArguments(arguments);
        findViewById(R.id.classroom_video_bookmark_container).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.classroom_video_bookmark_container, bookmarks).commit();
    }

    @Override
    public long currentPosition() {
        return videoController.getCurrentSeconds();
    }

    @Override
    public void onSeek(String time) {
        videoController.seekTo(TimeUtils.hmsToSeconds(time));
        videoController.play();
    }

    @Override
    public void onClose() {
        findViewById(R.id.classroom_video_bookmark_container).setVisibility(View.GONE);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void onPlayerReady() {
        if (!useWebview && videoController != null && pausedOnLeave) videoController.resume();
        pausedOnLeave = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoController != null && videoController.isPlaying()) {
            videoController.pause();
            pausedOnLeave = true;
            saveWatchProgress(videoId, lastPosition, currentPosition, videoDuration, false);
        }
    }

    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResult(Boolean resultValue) {
        rotationEnabled = resultValue;
    }

    @Override
    public void onShow() {
        recordingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        recordingBar.setVisibility(View.GONE);
    }

    @Override
    public void onClear() {
        noteActive = false;
        currentNote = null;
        selectedNoteIndex = -1;
    }

    @Override
    public void onReset() {
        currentPosition = 0;
        lastPosition = 0;
    }
}
