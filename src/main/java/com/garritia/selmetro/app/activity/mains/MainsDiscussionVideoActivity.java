/*
 * Plays a session video in a WebView above a collapsible chat panel and an announcement list,
 * timed against the start and end times passed in the launching intent. onCreate wires the views,
 * sizes the video frame, installs the web clients and loads the page; onResume then calls
 * refreshChatAndAnnouncements. That method posts this activity, as a Runnable, on one shared
 * handler at offsets around the session times and calls refreshLiveStatus, which toggles the chat
 * button and starts or stops polling. When each post fires, run() chooses between the
 * end-of-session path, a warning toast and another status refresh; releaseScreen undoes the
 * scheduling on back and on destroy.
 */
package com.garritia.selmetro.app.activity.mains;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;

import app.network.ClassroomRequestTask;
import app.network.PeriodicTask;
import app.network.RemoteRequestTask;

import web.FullscreenChromeClient;
import web.VideoWebViewClient;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import app.preferences.ChatChannel;

import app.model.DiscussionSection;

import app.auth.MediaPermissions;

import app.classroom.notes.PackageChatAdapter;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.security.session.SessionCrypto;

import app.calendar.format.TimeUtils;

import androidx.core.content.ContextCompat;


import discussion.video.MainsLayoutListener;

/**
 * Implements Runnable so the activity itself is the scheduled status check; because every post
 * uses this one object, a single removeCallbacks(this) clears all of them.
 */
public class MainsDiscussionVideoActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener, View.OnClickListener, Runnable {
	public static final int DEFAULT_ZERO = 0;

	/**
	 * orientation holds the last orientation applied through onConfigurationChanged; run() reads
	 * it to decide whether the portrait layout must be restored before showing its dialog.
	 */
	public int				chatVisibilityState	= 1, orientation;

	public InputMethodManager	inputMethodManager;
	public VideoEnabledWebView	videoWebView;
	public String				packageId, startTime = "", endTime = "", videoTitle = "", customHttpUrl = "";
	public RecyclerView			announcementRecycler;
	public PackageChatAdapter	announcementAdapter;
	public Toolbar				toolbar;
	public DiscussionSection	videoInfo;
	public EditText				chatInput;
	public MainsDiscussionVideoActivity activityContext;
	public FrameLayout videoLayout;
	public SwipeRefreshLayout refreshLayout;
	public ImageView liveIcon, submitChatButton; public TextView titleView, dateView;
	public LinearLayout lowerViews, detailsLayout, announcementLayout;
	public Button			chatButton;
	public FrameLayout			expandPanel;
	public View noAnnouncementLayout, noChatLayout, cancelIcon;
	/**
	 * activityResumed is set by onResume and cleared by onPause, and run() defers its
	 * end-of-session notice while it is false. refreshOnResume makes only the first onResume
	 * refresh unconditionally. chatCollapsed becomes true when a height animation ends at zero.
	 * chatFocusRequested is only read, by the cancel click.
	 */
	public Boolean activityResumed = false, refreshOnResume = true, chatCollapsed = false, chatFocusRequested = false;

	/**
	 * Zero means the details panel has not been measured yet; onClick fills it in once and reuses
	 * it as the expand target, because the panel's live height is zero while it is collapsed.
	 */
	public float			expandedHeight		= 0f;
	public PeriodicTask	periodicTask;
	public ViewGroup	rootLayout;
	/**
	 * portraitParams gives the video frame a height of width squared over height. For example, a
	 * 1080 by 1920 screen gives 1080*1080/1920 = 607 pixels. fullscreenParams fills the parent in
	 * landscape.
	 */
	public LinearLayout.LayoutParams portraitParams, fullscreenParams;
	public MediaPermissions	networkHelper;
	public VideoWebViewClient webViewClient;
	public FullscreenChromeClient webChromeClient;
	/**
	 * layoutListenerAttached stops the global layout listener from being removed twice.
	 * exitNoticePending is set when the end-of-session dialog closes while collapsed chat still
	 * holds text, so the refresh waits until the input is emptied.
	 */
	public boolean layoutListenerAttached = false, exitNoticePending = false;

	public MainsLayoutListener layoutListener;
	/**
	 * Set by run() when the session ends while the activity is paused; onResume then refreshes,
	 * shows the end toast and clears it.
	 */
	public boolean liveEndedPending = false;
	/**
	 * Created in onCreate, so it is bound to the main thread; every scheduled check is posted on
	 * it.
	 */
	public Handler handler;

	/**
	 * Holds the most recent request started by refreshLiveStatus while the session is live, so
	 * releaseScreen can cancel it.
	 */
	public RemoteRequestTask talkToExpertTask;

	@Override
	public final void onBackPressed() {
		// Releases before super so that no scheduled run() or poll fires against the finishing
		// screen; pausing the WebView stops playback.
		releaseScreen();
		videoWebView.onPause();
		super.onBackPressed();
	}

	/**
	 * Tears down everything that could fire after leaving: the request task, the scheduled checks,
	 * polling and the layout listener. Runs on back and again at destroy.
	 */
	private void releaseScreen() {
		// Only a task in RUNNING state is cancelled; one that is still pending or already finished
		// is left as it is.
		if (talkToExpertTask != null && talkToExpertTask.getStatus() == AsyncTask.Status.RUNNING)
			talkToExpertTask.cancel(true);
		if (handler != null)
			handler.removeCallbacks(this);
		if (periodicTask != null)
			periodicTask.stop();
		// releaseScreen runs on back and again at destroy, and this flag makes the second call
		// skip the detach.
		if (layoutListenerAttached) {
			rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			layoutListenerAttached = false;
		}
	}

	@Override
	public void onClick(View view) {
		// The height is measured lazily on the first click, before any collapse, so expandedHeight
		// keeps the panel's full height.
		if (expandedHeight == 0f)
			expandedHeight = detailsLayout.getHeight();

		switch (view.getId()) {
			// Collapses the details to zero height; when the animation ends, chatCollapsed becomes
			// true and the chat panel (expandPanel) stays visible.
			case R.id.button_chat:
				animatePanelHeight(detailsLayout, expandedHeight, 0f);
				break;

			// Hides the keyboard before expanding the details back to the measured height, so it
			// does not stay open over the restored details.
			case R.id.icon_cancel:
				if (chatInput.hasFocus() || chatFocusRequested)
					inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
				animatePanelHeight(detailsLayout, 0f, expandedHeight);
				break;

			case R.id.submit_chat:
				String chatText = chatInput.getText().toString();
				// The raw length is checked, but afterTextChanged already disables the button for
				// text that is blank after trimming. The JSON body and the plain text go to the
				// task as two arguments.
				if (chatText.length() > 0) {
					HashMap<String, String> postParams = new HashMap<>();
					postParams.put("comment_text", chatText);
					postParams.put("mid", DatabaseHelper.getUser().get("uid"));
					postParams.put("vid", videoInfo.videoId);
					postParams.put("op", "insert");
					postParams.put("package_id", packageId);
					postParams.put("student_name", DatabaseHelper.getUser().get("name"));
					postParams.put("version", String.valueOf(109));
					postParams.put("session_id", DatabaseHelper.getUser().get("session_id"));
					postParams.put("platform", "Android");
					// THREAD_POOL_EXECUTOR lets this send run alongside other AsyncTasks instead
					// of queueing behind them on the serial executor.
					new ClassroomRequestTask("ttequery", activityContext, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{new JSONObject(postParams).toString(), chatText});

					inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
					// Clearing the input fires afterTextChanged with empty text, which greys out
					// the send button and can run a deferred refresh.
					chatInput.getText().clear();
				}
				break;
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		WindowManager.LayoutParams attributes;
		switch (configuration.orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				orientation = Configuration.ORIENTATION_PORTRAIT;
				toolbar.setVisibility(View.VISIBLE);
				lowerViews.setVisibility(View.VISIBLE);

				// Read-modify-write on the current window attributes, so only the fullscreen and
				// keep-screen-on bits change and other window flags are kept.
				attributes = getWindow().getAttributes();
				attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
				attributes.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				getWindow().setAttributes(attributes);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				videoLayout.setLayoutParams(portraitParams);
				break;

			case Configuration.ORIENTATION_LANDSCAPE:
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
				toolbar.setVisibility(View.GONE);
				lowerViews.setVisibility(View.GONE);

				attributes = getWindow().getAttributes();
				attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				getWindow().setAttributes(attributes);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
				videoLayout.setLayoutParams(fullscreenParams);
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_generic_video_chat_announcement);

		// Must exist before refreshChatAndAnnouncements or releaseScreen use it; both reach it
		// through onResume or back.
		handler = new Handler();
		activityContext = this;

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("");

		refreshLayout = findViewById(R.id.swipe_and_refresh);
		refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				// Reloads the page with refresh set to true, which reruns onResume and stops the
				// spinner about one second later.
				loadVideoWebView(true);
			}
		});

		// These extras replace the empty-string defaults above; startTime and endTime drive all
		// scheduling and the live check.
		customHttpUrl = getIntent().getStringExtra("customhttp");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		videoTitle = getIntent().getStringExtra("title");
		packageId = getIntent().getStringExtra("packageId");

		expandPanel = findViewById(R.id.expand_this);
		chatInput = findViewById(R.id.edittext_chat);
		submitChatButton = findViewById(R.id.submit_chat);
		detailsLayout = findViewById(R.id.ll_details);
		RecyclerView chatRecycler = findViewById(R.id.recycler_chat);
		announcementRecycler = findViewById(R.id.recycler_announcement);
		videoLayout = findViewById(R.id.videoLayout);
		announcementLayout = findViewById(R.id.layout_announcement);
		noAnnouncementLayout = findViewById(R.id.no_announcement_layout);
		titleView = findViewById(R.id.video_title);
		dateView = findViewById(R.id.date);
		videoWebView = findViewById(R.id.webview_iframe_video);
		lowerViews = findViewById(R.id.lower_views);
		liveIcon = findViewById(R.id.live);
		chatButton = findViewById(R.id.button_chat);
		cancelIcon = findViewById(R.id.icon_cancel);
		inputMethodManager = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		noChatLayout = findViewById(R.id.no_chat);
		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		// This local finds the same view id as the videoLayout field, so both refer to one frame.
		ViewGroup videoLayout = findViewById(R.id.videoLayout);
		// Inflated without a parent; the chrome client gets it and shows it while the page is
		// loading.
		View loadingLayout = getLayoutInflater().inflate(R.layout.view_loading_video, null);

		chatButton.setOnClickListener(this);
		cancelIcon.setOnClickListener(this);
		submitChatButton.setOnClickListener(this);

		// videoId is sent with every chat post and request, and the comments list decides the chat
		// and announcement placeholders.
		videoInfo = new DiscussionSection(getIntent().getStringExtra("videoId"));

		layoutListener = new MainsLayoutListener(this);

		// Attached once; the same flag tells onBackPressed and onDestroy to detach it.
		if (! layoutListenerAttached) {
			rootLayout = findViewById(R.id.root_layout);
			rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
			layoutListenerAttached = true;
		}

		try {
			// Integer division, so a zero screenHeight throws ArithmeticException and falls into the
			// catch.
			portraitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ApiEndpoints.screenWidth * ApiEndpoints.screenWidth / ApiEndpoints.screenHeight);
			fullscreenParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback measures the display, stores the size in the shared ApiEndpoints fields
			// for later readers, and repeats the same calculation.
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			ApiEndpoints.screenWidth = displayMetrics.widthPixels;
			ApiEndpoints.screenHeight 	= displayMetrics.heightPixels;

			portraitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ApiEndpoints.screenWidth * ApiEndpoints.screenWidth / ApiEndpoints.screenHeight);
			fullscreenParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		videoLayout.setLayoutParams(portraitParams);

		Boolean fromNotification = getIntent().getBooleanExtra("Notification", false);

		dateView.setText(getIntent().getStringExtra("date"));

		networkHelper = new MediaPermissions(this);
		if (networkHelper.checkPermissions())
			networkHelper.requestPermissions();

		webChromeClient = new FullscreenChromeClient(nonVideoLayout, videoLayout, loadingLayout, videoWebView) {
			@Override
			public void onProgressChanged(WebView webView, int progress) {
				// The loading overlay is only re-shown when it is not already visible, so repeated
				// progress events under 100 do not reset it; at 100 it is hidden. The WebView
				// stays visible in both cases.
				if (progress < 100 && loadingLayout.getVisibility() != View.VISIBLE) {
					videoWebView.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.VISIBLE);
				} else if (progress == 100) {
					loadingLayout.setVisibility(View.GONE);
					videoWebView.setVisibility(View.VISIBLE);
				}
			}
		};

		// Applies the same window flags as the landscape and portrait branches when the web
		// content enters or leaves fullscreen, but leaves the toolbar, the lower views and the
		// frame size as they are.
		webChromeClient.toggleListener = new FullscreenChromeClient.FullscreenToggleListener() {
			@Override public void setFullscreen(boolean fullscreen) {
				if (fullscreen) {
					WindowManager.LayoutParams attributes = getWindow().getAttributes();
					attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attributes);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
				} else {
					WindowManager.LayoutParams attributes = getWindow().getAttributes();
					attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attributes.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attributes);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
		};

		chatInput.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override public void afterTextChanged(Editable s) {
				// Only trimmed text counts, so input of just spaces keeps the button disabled and
				// gray.
				submitChatButton.setClickable(s.toString().trim().length() > 0);
				submitChatButton.setEnabled(s.toString().trim().length() > 0);
				submitChatButton.setColorFilter(ContextCompat.getColor(activityContext, s.toString().trim().length() > 0 ? R.color.colorPrimary : R.color.Gray), PorterDuff.Mode.SRC_ATOP);

				// This is where a refresh held back by the end-of-session dialog finally runs:
				// when the user or a submit clears the chat text.
				if (s.length() == 0 && exitNoticePending) {
					refreshChatAndAnnouncements();
					exitNoticePending = false;
				}
			}
		});

		// Assigns the current orientation first; if it is landscape, the forced portrait call lays
		// out the screen upright and sets orientation back to portrait.
		if ((orientation = getResources().getConfiguration().orientation) == Configuration.ORIENTATION_LANDSCAPE) {
			Configuration configuration = new Configuration(getResources().getConfiguration());
			configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
			onConfigurationChanged(configuration);
		}

		// The first load does not refresh, because onResume, which follows onCreate, performs the
		// first scheduling.
		loadVideoWebView(false);
	}

	@Override public final void onPause() {
		super.onPause();
		videoWebView.onPause();
		// With this cleared, a run() that finds the session over sets liveEndedPending instead of
		// showing a toast or dialog.
		activityResumed = false;
	}

	@Override protected void onDestroy() {
		releaseScreen();
		super.onDestroy();
	}

	@Override public final void onResume() {
		activityResumed = true;
		videoWebView.onResume();
		super.onResume();

		// On later resumes, a pending end notice gives one refresh and the toast. Otherwise the
		// condition itself refreshes once, and refreshes a second time when it returns false,
		// meaning the current time is already past end plus refreshIntervalMs.
		if (refreshOnResume) {
			refreshChatAndAnnouncements();
			refreshOnResume = false;
		} else
		if (liveEndedPending || ! refreshChatAndAnnouncements()) {
			refreshChatAndAnnouncements();
			if (liveEndedPending) {
				Toast.makeText(activityContext, "The live class is over.", Toast.LENGTH_LONG).show();
				liveEndedPending = false;
			}
		}
	}

	@Override public final void onNetworkConnectionChanged(boolean isConnected) {
		if (! isConnected)
			Toast.makeText(activityContext, R.string.internet_disconnected, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activityContext, R.string.internet_connected, Toast.LENGTH_SHORT).show();
	}

	@Override public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 3:
				if (grantResults.length > 0) {
					int internetPermission = grantResults[0];
				}
				break;
		}
	}

	@Override public final void run() {
		// The handler already runs on the main thread, so runOnUiThread executes the body
		// immediately.
		runOnUiThread(new Runnable() {
			@Override public void run() {
				// Since now+1 > end+interval holds exactly when now >= end+interval, this branch
				// is the end-of-session path. With an end at 10:00 and an interval of ten minutes,
				// a check at 10:10 or later lands here, and one at 10:05 lands in the warning
				// branch.
				if (Calendar.getInstance().getTimeInMillis() + 1L > TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs) {
					if (activityResumed) {
						// If the chat is idle and empty, the end is announced at once; otherwise
						// the user is typing and gets a modal dialog instead.
						if (! chatInput.hasFocus() && chatInput.getText().toString().trim().length() <= 0) {
							Toast.makeText(activityContext, "The live class is over.", Toast.LENGTH_LONG).show();
							if (periodicTask != null)
								periodicTask.stop();
							refreshChatAndAnnouncements();
						} else {
							if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
								Configuration configuration = new Configuration(getResources().getConfiguration());
								configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
								onConfigurationChanged(configuration);
							}

							// Locks rotation while the non-cancelable dialog is open; the dismiss
							// listener restores sensor rotation.
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

							new AlertDialog.Builder(activityContext).setCancelable(false)
									.setMessage(activityContext.getResources().getString(R.string.pending_ui_change))
									.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										@Override public void onClick(DialogInterface dialog, int which) {
											// If collapsed chat still holds text, the flag makes
											// dismiss skip the toast and refresh; afterTextChanged
											// runs the refresh once the text is cleared.
											if (chatCollapsed && chatInput.getText().toString().trim().length() > 0)
												exitNoticePending = true;
											dialog.dismiss();
										}
									}).setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override public void onDismiss(DialogInterface dialog) {
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
									if (! exitNoticePending) {
										Toast.makeText(activityContext, "The live class is over.", Toast.LENGTH_LONG).show();
										refreshChatAndAnnouncements();
									}
								}
							}).show();
						}
					} else liveEndedPending = true;
				} else if (Calendar.getInstance().getTimeInMillis() - 10000L > TimeUtils.getDateFromString(endTime, null).getTime()
					&& Calendar.getInstance().getTimeInMillis() < TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs) {
					Toast.makeText(activityContext, R.string.live_chat_5_mins_left, Toast.LENGTH_LONG).show();
				} else refreshLiveStatus();
			}
		});
	}

	/**
	 * Animates the view's height over 300 ms and builds new MATCH_PARENT-width params on each
	 * frame; the view must be a LinearLayout because of the cast.
	 */
	public final void animatePanelHeight(View view, final Float fromHeight, final Float toHeight) {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromHeight, toHeight);
		valueAnimator.setDuration(300);

		final LinearLayout panel = (LinearLayout) view;
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator animation) {
				panel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round((Float) animation.getAnimatedValue())));

				// When expanding (fromHeight 0), expandPanel fades from 1 to 0; when collapsing,
				// it fades in. Halfway through, alpha is 0.5 either way, and the no-chat
				// placeholder fades the opposite way only while comments exist.
				Float alpha = (fromHeight == 0f ? 1f-animation.getAnimatedFraction() : animation.getAnimatedFraction());
				expandPanel.setAlpha(alpha);
				if (noChatLayout.getVisibility() == View.VISIBLE && videoInfo.comments.size() > 0)
					noChatLayout.setAlpha(1-alpha);
			}
		});

		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				// Only a collapse starts with expandPanel hidden, so it is made visible here to
				// fade in; an expand starts with it already shown.
				if (! chatCollapsed)
					expandPanel.setVisibility(View.VISIBLE);
			}

			@Override public void onAnimationEnd(Animator animation) {
				chatCollapsed = toHeight == 0f;
				expandPanel  .setVisibility(chatCollapsed ? View.VISIBLE : View.GONE);

				if (noChatLayout.getVisibility() == View.VISIBLE && videoInfo.comments.size() > 0)
					noChatLayout.setVisibility(View.GONE);
			}

			@Override public void onAnimationCancel(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
		});

		valueAnimator.setRepeatCount(0);
		valueAnimator.start();
	}

	public final void animatePendingOverlay(Boolean out) {
		// Runs only while there are no comments; the placeholder slides by twice its height, and
		// setFillAfter keeps it at its final offset.
		if (videoInfo.comments.size() == 0) {
			TranslateAnimation anim;
			if (out)
				anim = new TranslateAnimation(0, 0, 0, - 2 * noChatLayout.getHeight());
			else
				anim = new TranslateAnimation(0, 0, - 2 * noChatLayout.getHeight(), 0);
			anim.setFillAfter(true);
			anim.setDuration(400);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {
					noChatLayout.setVisibility(View.VISIBLE);
				}

				@Override public void onAnimationEnd(Animation animation) {
					// Hides the placeholder only if comments arrived during the 400 ms slide.
					if (videoInfo.comments.size() > 0)
						noChatLayout.setVisibility(View.GONE);
				}

				@Override public void onAnimationRepeat(Animation animation) {
				}
			});
			noChatLayout.startAnimation(anim);
		}
	}

	/**
	 * The enabled state uses the themed selector and bold 16sp text; the disabled state uses a
	 * gray background, normal 14sp text and the unavailable label.
	 */
	public final void setChatButtonState(final Boolean enabled) {
		if (enabled) {
			chatButton.setEnabled(true);
			chatButton.setClickable(true);
			chatButton.setText(R.string.live_chat);
			chatButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			chatButton.setBackground(getResources().getDrawable(R.drawable.selector_button_theme_default_sans_corner_radius));
			chatButton.setTypeface(null, Typeface.BOLD);
		} else {
			chatButton.setEnabled(false);
			chatButton.setClickable(false);
			chatButton.setText(R.string.live_chat_unavailable_now);
			chatButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			chatButton.setBackgroundResource(R.color.Gray);
			chatButton.setTypeface(null, Typeface.NORMAL);
		}
	}

	public final void loadVideoWebView(Boolean refresh) {
		SessionCrypto sessionCrypto = new SessionCrypto();
		sessionCrypto.encryptRequest(customHttpUrl);
		// customHttpUrl is used as the user-agent string, both on the client field and in the
		// WebView settings.
		videoWebView.setAllowAutoPlay(false);
		// This static setting applies to every WebView in the process, not only this one.
		WebView.setWebContentsDebuggingEnabled(false);
		webViewClient = new VideoWebViewClient();
		webViewClient.userAgent = customHttpUrl;
		videoWebView.setWebChromeClient(webChromeClient);
		videoWebView.setWebViewClient(webViewClient);
		videoWebView.getSettings().setUserAgentString(customHttpUrl);

		videoWebView.loadUrl(ApiEndpoints.videoFolderPrefix);

		// A refresh calls onResume directly to redo the scheduling; the spinner is cleared on a
		// fresh main-thread Handler after 1000 ms.
		if (refresh) {
			onResume();
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					refreshLayout.setRefreshing(false);
				}
			}, 1000);
		}
	}

	public final Boolean refreshChatAndAnnouncements() {
		// Cleared first so that repeated calls never stack duplicate checks; each call reposts
		// only the times that are still ahead.
		handler.removeCallbacks(this);
		Boolean afterLive = false;

		long currentTime = Calendar.getInstance().getTimeInMillis();

		// Schedule status checks around the session's start and end.
		if (startTime.length() > 0 && endTime.length() > 0) {
			if (currentTime < TimeUtils.getDateFromString(startTime, null).getTime() - ApiEndpoints.sessionTimeoutMs)
				handler.postDelayed(this, TimeUtils.getDateFromString(startTime, null).getTime() - ApiEndpoints.sessionTimeoutMs - currentTime);

			if (currentTime < TimeUtils.getDateFromString(startTime, null).getTime())
				handler.postDelayed(this, TimeUtils.getDateFromString(startTime, null).getTime() - currentTime);

			if (currentTime < TimeUtils.getDateFromString(endTime, null).getTime())
				handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() - currentTime);

			if (currentTime < TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs) {
				// afterLive is true whenever the current time is before end+interval, including
				// before the session starts, and false once that time has passed or either time
				// string is empty.
				afterLive = true;
				handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - currentTime);
			}

			if (currentTime < TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - 300000L)
				handler.postDelayed(this, TimeUtils.getDateFromString(endTime, null).getTime() + ApiEndpoints.refreshIntervalMs - 300000L - currentTime);
		}

		refreshLiveStatus();

		// The announcement list is rebuilt only when afterLive is false, with a new adapter and
		// layout manager each time.
		if (! afterLive) {
			announcementLayout.setVisibility(View.VISIBLE);

			if (videoInfo.comments.size() > 0) {
				announcementRecycler.setVisibility(View.VISIBLE);
				announcementAdapter = new PackageChatAdapter(activityContext, videoInfo.comments);
				announcementRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
				announcementRecycler.setAdapter(announcementAdapter);
				// Clears any running animation on the empty-state view before it is hidden.
				noAnnouncementLayout.clearAnimation();
				noAnnouncementLayout.setVisibility(View.GONE);
			} else {
				noAnnouncementLayout.setVisibility(View.VISIBLE);
				announcementRecycler.setVisibility(View.GONE);
			}
		}

		return afterLive;
	}

	public final void refreshLiveStatus() {
		if (chatButton.getVisibility() != View.VISIBLE) {
			chatButton.setVisibility(View.VISIBLE);
		}

		// isBetween returns flags for the current UTC time: index 1 drives the live icon and index
		// 2 decides whether the session counts as live.
		Boolean[] compareToRange = TimeUtils.isBetween(startTime, endTime, TimeUtils.formatUTCDateTime(Calendar.getInstance().getTimeInMillis()));
		Boolean showLive = compareToRange[1];
		Boolean isLive = compareToRange[2];

		liveIcon.setVisibility(showLive ? View.VISIBLE : View.INVISIBLE);
		if (compareToRange[2]) {
			titleView.setText(videoTitle);
			announcementLayout.setVisibility(View.VISIBLE);
			setChatButtonState(true);

			// While live, each call starts a new request, including each run() that reaches the
			// status-refresh branch.
			talkToExpertTask = new RemoteRequestTask(activityContext, "VideoTalkToExpert", false);
			talkToExpertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoInfo.videoId);

			// The old poller is stopped before a new one is created, so there is only ever one
			// poller at a time.
			if (periodicTask != null)
				periodicTask.stop();

			periodicTask = new PeriodicTask(activityContext, 60L, ChatChannel.MAINS_DISCUSSION_ANNOUNCEMENT, videoInfo.videoId, "mains");
			periodicTask.start();
		} else {
			titleView.setText(getResources().getString(R.string.no_live_class_in_package));
			announcementLayout.setVisibility(View.INVISIBLE);
			setChatButtonState(false);
			// If the chat is open when the session stops being live, it clears and unfocuses the
			// input, then clicks cancel to bring the details back.
			if (chatCollapsed) {
				if (chatInput.hasFocus()) {
					inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
					chatInput.setText("");
					chatInput.clearFocus();
				}
				cancelIcon.callOnClick();
			}
			if (periodicTask != null)
				periodicTask.stop();
		}
	}

}
