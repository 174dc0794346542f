package app.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api2.ApiEndpoints;
import app.calendar.format.TimeUtils;
import app.preferences.ChannelType;
import app.preferences.ChatChannel;
import app.preferences.ClassEvent;
import app.preferences.PlayerMode;
import app.question.ClassroomVideoFragment;
import app.question.PlayerFragment;
import app.model.DiscussionVideoDetails;
import app.ui.compose.NetworkClient;
import app.classroom.assignment.SubmittedAssignmentsAdapter;
import app.prelims.result.AllPrelimsDoubtsAdapter;
import app.dialog.LoadingDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;
import com.garritia.selmetro.app.activity.doubts.AllPrelimsDoubtsListViewActivity;
import com.garritia.selmetro.app.activity.mains.MainPrelimsVideoDiscussion;


import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Fetches the server time in the background, then updates whichever activity `context` is, chosen
 * by its type and by `event`. Activities of any other type get no update.
 */
public final class ActivityUpdateTask extends AsyncTask<String, String, String> {
    public Context context;
    public Boolean showDialog;
    public ClassEvent event;
    public LoadingDialog dialog;
    public String currentTime;

    public ActivityUpdateTask(Context context, ClassEvent event, Boolean showDialog) {
        this.context = context;
        this.event = event;
        this.showDialog = showDialog;
    }

    @Override
    public final String doInBackground(String... params) {
        try {
            // The server's "current_time" is preferred so that class start and end checks do not
            // depend on the device clock.
            this.currentTime = (new JSONObject(NetworkClient.fetchUrl(1, ApiEndpoints.getTimeUrl, true))).getString("current_time");
        } catch (Exception e) {
            // If the request or the JSON parse fails, the device clock is used instead, so
            // onPostExecute still receives a time and the UI is still updated.
            this.currentTime = TimeUtils.formatUTCDateTime(Calendar.getInstance().getTimeInMillis());
            e.printStackTrace();
        }

        return this.currentTime;
    }

    @Override
    public final void onPostExecute(String time) {
        String channelType = null;

        try {
            // The dialog is only built in onPreExecute, and only when showDialog is set. Any
            // exception during dismissal is swallowed so the event handling below still runs.
            if (this.showDialog && this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.context instanceof ClassroomActivity) {
            ClassroomActivity classroom = (ClassroomActivity)this.context;
            ClassEvent classEvent = this.event;
            // Cases follow the declaration order of ClassEvent.
            switch(classEvent.ordinal()) {
                case 2:
                    classroom.dateView.setText(TimeUtils.convertStringFormat(time, null, null));
                    break;
                case 6:
                    // Delay = max(now, endTime) - now + refreshIntervalMs. Example: now 10:00:00
                    // and endTime 10:05:00 give 300000 ms + refreshIntervalMs. If endTime has
                    // already passed, the delay is just refreshIntervalMs.
                    classroom.handler.postDelayed(classroom, Math.max(TimeUtils.getUTCDateFromDatetimeString(time), TimeUtils.getUTCDateFromDatetimeString(classroom.endTime)) - TimeUtils.getUTCDateFromDatetimeString(time) + ApiEndpoints.refreshIntervalMs);
                    break;
                case 5:
                    boolean showPlaylist = false;
                    // An out-of-range watchAgainPosition, including an empty livestreamVods, leaves
                    // the screen unchanged.
                    if (classroom.watchAgainPosition < 0 || classroom.watchAgainPosition >= classroom.livestreamVods.size()) {
                        break;
                    }

                    // 4 is ActivityInfo.SCREEN_ORIENTATION_SENSOR, so the VOD player follows the
                    // device rotation.
                    classroom.setRequestedOrientation(4);
                    classroom.setViewState(PlayerMode.PLAYER_SDK);
                    classroom.bitmovinFragment = new ClassroomVideoFragment();
                    String vodUrl = classroom.livestreamVods.get(classroom.watchAgainPosition).playlistUrl;
                    ClassroomActivity hostActivity = classroom.activity;
                    Bundle arguments = new Bundle();
                    arguments.putString("masterUrl", vodUrl);
                    arguments.putString("startTime", hostActivity.startTime);
                    arguments.putString("endTime", hostActivity.endTime);
                    arguments.putString("actualTime", time);
                    arguments.putInt("secondsSeenTill", 0);
                    arguments.putInt("layout", R.layout.fragment_bitmovin_player_not_live);
                    // This reads hostActivity's list, not classroom's. That list may be a
                    // different object from the one the index was checked against.
                    if (hostActivity.livestreamVods.size() > 0) {
                        showPlaylist = true;
                    }

                    arguments.putBoolean("showPlaylist", showPlaylist);
                    classroom.bitmovinFragment.setArguments(arguments);
                    classroom.bitmovinFragment.orientationListener = classroom.activity;
                    classroom.bitmovinFragment.activityListener = classroom.activity;
                    classroom.attachPlayerFragment(classroom.bitmovinFragment);
                    // In VOD mode isPlayerAdded is false and the selected VOD goes to
                    // showVodDetails. The live path below passes true and null instead.
                    classroom.isPlayerAdded = false;
                    classroom.isVodPlayer = true;
                    classroom.showVodDetails(classroom.isPlayerAdded, classroom.livestreamVods.get(classroom.watchAgainPosition));
                    break;
                case 4:
                    // Outside demo mode this event only reloads sections. The live player is built
                    // only when isDemoMode is set, and that flag is then cleared so the next event
                    // reloads sections.
                    if (!classroom.isDemoMode) {
                        classroom.fetchSections(classroom.packageId);
                        break;
                    }

                    classroom.setViewState(PlayerMode.PLAYER_SDK);
                    classroom.playerFragment = new PlayerFragment();
                    classroom.playerFragment.setArguments(classroom.activity.buildPlayerArguments(time, 0, 0));
                    classroom.playerFragment.orientationListener = classroom.activity;
                    classroom.playerFragment.activityListener = classroom.activity;
                    classroom.attachPlayerFragment(classroom.playerFragment);
                    classroom.isPlayerAdded = true;
                    classroom.isDemoMode = false;
                    classroom.isVodPlayer = false;
                    classroom.showVodDetails(classroom.isPlayerAdded, null);
                    // masterUrl must be non-null here. The toast appears once per resume because
                    // resumeLiveFlag is cleared right after.
                    if (classroom.masterUrl.trim().length() > 0 && classroom.resumeLiveFlag) {
                        Toast.makeText(classroom.context, "Resuming live video.", Toast.LENGTH_SHORT).show();
                        classroom.resumeLiveFlag = false;
                    }
                    break;
                case 1:
                    // Because of short-circuiting, updateLiveState is only called when no
                    // class-over is pending and no refresh was requested. Its true result alone
                    // skips the reload.
                    if (!classroom.pendingClassOver && !classroom.refreshRequested && classroom.updateLiveState(time, "", "", "")) {
                        break;
                    }

                    if (classroom.refreshRequested) {
                        classroom.refreshRequested = false;
                    }

                    classroom.fetchSections(classroom.packageId);
                    // This shows the class-over notice that case 0 deferred while the activity was
                    // not resumed.
                    if (classroom.pendingClassOver) {
                        Toast.makeText(classroom.context, "The live class is over.", Toast.LENGTH_LONG).show();
                        classroom.pendingClassOver = false;
                    }
                    break;
                case 0:
                    // time + 1 > endTimeMillis means now >= endTimeMillis. A
                    // endTimeMillis of 0 or less turns this check off.
                    if (classroom.endTimeMillis > 0L && TimeUtils.getUTCDateFromDatetimeString(time) + 1L > classroom.endTimeMillis) {
                        if (classroom.isResumed) {
                            Toast.makeText(classroom.context, "The live class is over.", Toast.LENGTH_LONG).show();
                            if (!classroom.isVodPlayer) {
                                if (classroom.announcementTimer != null) {
                                    classroom.announcementTimer.stop();
                                }
                                classroom.fetchSections(classroom.packageId);
                            }
                        } else {
                            // The notice is deferred rather than shown to a paused activity. Case
                            // 1 shows it later.
                            classroom.pendingClassOver = true;
                        }
                        break;
                    }

                    // The warning shows while now is more than 10 s past endTime but before
                    // endTimeMillis. Example: endTime 10:00:00 gives a window from
                    // 10:00:10.001 up to the live end.
                    if (TimeUtils.getUTCDateFromDatetimeString(time) - 10000L > TimeUtils.getUTCDateFromDatetimeString(classroom.endTime) && TimeUtils.getUTCDateFromDatetimeString(time) < classroom.endTimeMillis) {
                        Toast.makeText(classroom.context, R.string.live_chat_5_mins_left, Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        } else if (this.context instanceof DiscussionActivity) {
            DiscussionActivity discussion = (DiscussionActivity)this.context;
            ClassEvent discussionEvent = this.event;
            // Only a live discussion reacts, and only to LIVE_CLASS_HANDLER_RUN. All other events
            // are ignored.
            if (discussionEvent != ClassEvent.LIVE_CLASS_HANDLER_RUN || !discussion.isLive) {
                return;
            }

            DiscussionVideoDetails details = discussion.videoInfo;
            Boolean[] range = TimeUtils.isBetween(details.getStartTime(), details.getEndTime(), time);
            Boolean startCheck = range[0];
            Boolean endCheck = range[1];
            // Either the third range flag or chatEnabled switches on the live UI. Otherwise the
            // live UI is torn down.
            if (range[2] || discussion.chatEnabled) {
                discussion.autoRotate = true;
                discussion.updateMenuItem(0, true);
                if (discussion.chatEnabled) {
                    // multiWindowAllowed makes the chat fragment setup and its transaction happen
                    // only once.
                    if (!discussion.multiWindowAllowed) {
                        discussion.showChatFragment(R.id.fragment_container, false);
                        if (discussion.chatFragment != null) {
                            FragmentManager fragmentManager = discussion.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.hide(discussion.chatFragment);
                            transaction.commit();
                        }

                        discussion.multiWindowAllowed = true;
                    }

                    discussion.updateMenuItem(discussion.orientationMode, true);
                }

                discussion.announcementLayout.setVisibility(View.VISIBLE);
                // The old poller is stopped before a new one replaces the reference, so a repeat
                // event does not leave an earlier poller running.
                if (discussion.pendingTask != null) {
                    discussion.pendingTask.stop();
                }

                String type = discussion.getIntent().getStringExtra("type");
                String videoId = discussion.getIntent().getStringExtra("videoId");
                // Matching is case-insensitive. For any other type, or a missing one, channelType
                // stays null and is passed on unchanged.
                if (type != null) {
                    if (type.equalsIgnoreCase("mains")) {
                        channelType = ChannelType.MAINS_DISCUSSION.getType();
                    } else if (type.equalsIgnoreCase("prelims")) {
                        channelType = ChannelType.PRELIMS_DISCUSSION.getType();
                    }
                }

                if (videoId != null) {
                    // Polls every 60 s. The argument order (videoId, channelType) matches args[0]
                    // and args[1] in DISCUSSION_CLASS_ANNOUNCEMENTS.
                    discussion.pendingTask = new PeriodicTask(discussion.activityContext, 60L, ChatChannel.DISCUSSION_CLASS_ANNOUNCEMENTS, videoId, channelType);
                    discussion.pendingTask.start();
                }
            } else {
                discussion.autoRotate = false;
                discussion.updateMenuItem(0, false);
                if (discussion.chatEnabled) {
                    discussion.updateMenuItem(discussion.orientationMode, false);
                }

                discussion.removeDoubtsFragment();
                discussion.removeChatFragment();
                discussion.announcementLayout.setVisibility(View.INVISIBLE);
                if (discussion.pendingTask != null) {
                    discussion.pendingTask.stop();
                }
            }
        } else if (this.context instanceof MainPrelimsVideoDiscussion) {
            MainPrelimsVideoDiscussion videoDiscussion = (MainPrelimsVideoDiscussion)this.context;
            ClassEvent videoEvent = this.event;
            switch(videoEvent) {
                case LIVE_CLASS_HANDLER_RUN:
                    // The class counts as ended once now >= endTime + refreshIntervalMs. A
                    // paused activity gets pendingLiveEnd instead, which LIVE_CLASS_ONRESUME
                    // handles.
                    if (TimeUtils.getUTCDateFromDatetimeString(time) + 1L > TimeUtils.getDateFromString(videoDiscussion.endTime, (String)null).getTime() + ApiEndpoints.refreshIntervalMs) {
                        if (videoDiscussion.resumed) {
                            videoDiscussion.onLiveClassEnded();
                        } else {
                            videoDiscussion.pendingLiveEnd = true;
                        }
                    } else if (TimeUtils.getUTCDateFromDatetimeString(time) - 10000L > TimeUtils.getDateFromString(videoDiscussion.endTime, (String)null).getTime() && TimeUtils.getUTCDateFromDatetimeString(time) < TimeUtils.getDateFromString(videoDiscussion.endTime, (String)null).getTime() + ApiEndpoints.refreshIntervalMs) {
                        Toast.makeText(videoDiscussion.activity, R.string.live_chat_5_mins_left, Toast.LENGTH_LONG).show();
                    } else {
                        videoDiscussion.updateStatus(time);
                    }
                    break;
                case LIVE_CLASS_ONRESUME:
                    if (videoDiscussion.pendingLiveEnd) {
                        videoDiscussion.onLiveClassEnded();
                        videoDiscussion.pendingLiveEnd = false;
                    } else {
                        videoDiscussion.updateStatus(time);
                    }
                    break;
                case LIVE_CLASS_NORMAL_CALL:
                    videoDiscussion.updateStatus(time);
                    break;
                default:
                    break;
            }
        } else if (this.context instanceof SubmittedAssignmentsActivity) {
            SubmittedAssignmentsActivity assignments = (SubmittedAssignmentsActivity)this.context;
            assignments.emptyView.setVisibility(View.GONE);
            assignments.assignmentsList.setVisibility(View.VISIBLE);
            // The list comes from the static submittedAssignments, not from the instance. The
            // adapter is also kept in loadingTask.
            ArrayList submitted = SubmittedAssignmentsActivity.submittedAssignments;
            SubmittedAssignmentsActivity owner = assignments.activity;
            SubmittedAssignmentsAdapter adapter = new SubmittedAssignmentsAdapter(owner, submitted);
            assignments.loadingTask = adapter;
            assignments.assignmentsList.setAdapter(adapter);
        } else if (this.context instanceof AllPrelimsDoubtsListViewActivity) {
            AllPrelimsDoubtsListViewActivity doubtsActivity = (AllPrelimsDoubtsListViewActivity)this.context;
            doubtsActivity.noDoubtsView.setVisibility(View.GONE);
            doubtsActivity.doubtsListView.setVisibility(View.VISIBLE);
            ArrayList doubtList = doubtsActivity.doubts;
            AllPrelimsDoubtsAdapter doubtsAdapter = new AllPrelimsDoubtsAdapter(doubtsActivity, doubtList);
            doubtsActivity.doubtsListView.setAdapter(doubtsAdapter);
        }

    }

    @Override
    public final void onPreExecute() {
        try {
            if (this.showDialog) {
                LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(this.context);
                builder.message = "Please wait...";
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.prepare();
                this.dialog = builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
