/*
 * Streams one audio resource in a dialog through a MediaPlayer held in a static field, shows the
 * resource's importance, date and title, and offers play/pause, 5-second skips and a seek bar. The
 * constructor registers the headset media-button receiver and points it at this dialog. onCreate
 * releases any player still held from before, starts preparing the new one, and once it is
 * prepared starts playback and the once-a-second progressUpdater loop. That loop refreshes the
 * seek bar and time labels and adds to elapsedTime while audio plays. dismiss reports the listened
 * share through sendAirPoints, either at once or queued while offline, then unregisters the
 * receiver and stops the loop.
 */
package app.auth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.background.HeadsetHookReceiver;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.calendar.format.TimeUtils;
import app.model.ItemHolder;
import app.network.RemoteRequestTask;
import app.preferences.PendingRequest;
import app.classroom.receivers.NetworkChangeReceiver;
import app.storage.LoginPreferences;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The player is static so PlayerSeekListener and a later dialog can reach it, and at most one
 * instance is held at a time.
 */
public final class AudioPlayerDialog extends Dialog {

	public String url, date, importance, title, resourceId;
	public Context context;
	public static MediaPlayer mediaPlayer;
	public ToggleButton playButton;
	public ProgressDialog bufferDialog;
	/**
	 * Set to true in onCreate and back to false in dismiss, so other code can tell whether a
	 * player dialog is showing.
	 */
	public static Boolean isPlayerOpen = false;
	public SeekBar seekBar;
	public int duration;
	public Handler handler = new Handler();
	/**
	 * Milliseconds actually spent playing, counted by progressUpdater rather than read from the
	 * player position, so seeking forward does not add to it.
	 */
	public int elapsedTime = 0;
	public Toolbar toolbar;

	public AudioPlayerDialog(Context ctxt, String streamUrl, String date, String importance, String title, String resourceId) {
		super(ctxt);
		context = ctxt;
		url = streamUrl;
		this.date = date;
		this.title = title;
		this.importance = importance;
		this.resourceId = resourceId;
		// Media-button events are routed to HeadsetHookReceiver, which gets this dialog through
		// its static field; dismiss removes both the registration and the reference.
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		ComponentName cn = new ComponentName(context, HeadsetHookReceiver.class);
		am.registerMediaButtonEventReceiver(cn);
		HeadsetHookReceiver.playerDialog = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_stream_media_player);
		toolbar = (Toolbar) findViewById(com.ralronia.aegis.R.id.toolbar);
		isPlayerOpen = true;
		((TextView) findViewById(zendesk.chat.R.id.title)).setText("Buffering...");
		toolbar.setElevation(5);
		toolbar.setBackgroundColor(context.getResources().getColor(com.ralronia.aegis.R.color.colorPrimary));
		String impText = "";
		// importance must not be null, because a switch on a String throws NullPointerException
		// for null; any value other than the three shown keeps the primary color and shows
		// Neutral.
		switch (importance) {
			case "Low":
				toolbar.setBackgroundColor(context.getResources().getColor(R.color.air_imp_low));
				impText = "Importance : Low";
				break;
			case "Medium":
				toolbar.setBackgroundColor(context.getResources().getColor(R.color.air_imp_medium));
				impText = "Importance : Medium";
				break;
			case "High":
				toolbar.setBackgroundColor(context.getResources().getColor(R.color.air_imp_high));
				impText = "Importance : High";
				break;
			default:
				impText = "Importance : Neutral";
				break;
		}
		((TextView) findViewById(R.id.now_playing_imp)).setText(impText);
		((TextView) findViewById(R.id.now_playing_date)).setText(TimeUtils.changeDateFormat(date, "yyyy-MM-dd", "MMMM dd"));
		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		playButton = (ToggleButton) findViewById(R.id.play);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A ToggleButton flips its checked state before onClick runs, so checked here
				// means the user has just asked to pause.
				if (playButton.isChecked()) {
					pausePlayback();
				} else {
					playButton.setTextOn("");
					resumePlayback();
				}
			}
		});
		Button minimize = (Button) findViewById(R.id.minimize);
		minimize.setVisibility(View.GONE);

		ImageButton backward = (ImageButton) findViewById(R.id.backward);
		backward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				seekT(context, mediaPlayer);
			}
		});

		ImageButton forward = (ImageButton) findViewById(R.id.forward);
		forward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				seekF(context, mediaPlayer);
			}
		});

		// Any player still held in the static field is reset and released, so that only one stream
		// plays at a time.
		if (mediaPlayer != null) {
			sendAirPoints();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(url);
			bufferDialog = new ProgressDialog(context);
			// URLs containing "SelmeTro" are prepared synchronously and started at once; others
			// prepare in the background.
			if (url.contains("SelmeTro")) {
				// prepare() blocks until the source is ready, so start() can follow at once on
				// this path.
				mediaPlayer.prepare();
				mediaPlayer.start();
			} else {
				mediaPlayer.prepareAsync();
				bufferDialog.setMessage("Buffering Resource");
			}
			bufferDialog.setCancelable(false);
			bufferDialog.setCanceledOnTouchOutside(false);
			bufferDialog.getWindow().setGravity(Gravity.CENTER);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					// The progress dialog is dismissed here even though this code never shows it.
					bufferDialog.dismiss();
					// A null or blank title falls back to a fixed name; a title such as "talk.mp3"
					// is shown as "talk", with the text from its last dot onward removed.
					if (null == title || title.trim().equals(""))
						title = "All India Radio";
					if (title.endsWith(".mp3"))
						((TextView) findViewById(zendesk.chat.R.id.title)).setText(title.substring(0, title.lastIndexOf(".")));
					else
						((TextView) findViewById(zendesk.chat.R.id.title)).setText(title);

					player.start();
					// seekBar is looked up before progressUpdater first runs, because the loop
					// calls setMax on it.
					seekBar = (SeekBar) findViewById(R.id.seekBar);
					progressUpdater.run();
				}
			});
		} catch (Exception e) {
			// Any failure in setDataSource or prepare closes the dialog and shows a toast instead
			// of playing.
			dismiss();
			Toast.makeText(context, "File not found.", Toast.LENGTH_SHORT).show();
		}
	}

	public Runnable progressUpdater = new Runnable() {

		@Override
		public void run() {
			// If the player has been released, the labels are left as they are but the loop keeps
			// reposting itself until dismiss removes the callback.
			if (mediaPlayer != null) {
				duration = mediaPlayer.getDuration();
				seekBar.setMax(duration);

				TextView totalTime = ((TextView) findViewById(R.id.totalTime));
				totalTime.setText(formatTime(AudioPlayerDialog.this, duration));
				int currPos = mediaPlayer.getCurrentPosition();
				seekBar.setProgress(currPos);
				((TextView) (findViewById(R.id.currentTime))).setText(formatTime(AudioPlayerDialog.this, currPos));
				seekBar.setOnSeekBarChangeListener(new PlayerSeekListener());
			}
			if (mediaPlayer != null && mediaPlayer.isPlaying())
				elapsedTime += 1000;
			Integer sec = elapsedTime;
			// Reposting every 1000 ms makes each playing tick add exactly 1000 to elapsedTime, so
			// its accuracy depends on how steadily the handler runs.
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Splits milliseconds into hours, minutes and seconds; 125000 gives "02:05" and 3725000 gives
	 * "01:02:05", with the hour field shown only when it is non-zero.
	 */
	public static String formatTime(AudioPlayerDialog context, long ms) {
		StringBuffer sb = new StringBuffer();
		long hr = ms / (1000 * 60 * 60);
		long min = (ms % (1000 * 60 * 60)) / (1000 * 60);
		long sec = ((ms % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
		if (hr == 0) {
			sb.append(String.format("%02d", min));
			sb.append(":");
			sb.append(String.format("%02d", sec));
		} else {
			sb.append(String.format("%02d", hr));
			sb.append(":");
			sb.append(String.format("%02d", min));
			sb.append(":");
			sb.append(String.format("%02d", sec));
		}
		return sb.toString();
	}

	/*
	 * Reports how much of the resource was listened to, in tenths of its length
	 */
	public void sendAirPoints() {
		// Nothing is sent unless the user is logged in and a duration is known. Example:
		// elapsedTime 95000 and duration 100000 give played 95 and dur 100, so perc is 950 / 100 =
		// 9; with only 5 seconds left, it is raised to 10.
		if (LoginPreferences.getInstance(context).isLoggedIn() && duration > 0) {
			int played = (elapsedTime / 1000), dur = (duration / 1000), perc = 0;
			if (dur > 0)
				perc = (played * 10) / dur;
			perc = ((perc == 9) && (dur - played) <= 10) ? 10 : perc;
			// A share below one tenth yields perc 0 and sends nothing.
			if (perc > 0)
				try {
					// A resourceId that is not an integer throws here, and the catch below prints
					// the error without sending or queuing anything.
					int contentId = Integer.parseInt(resourceId);
					int defaultType = com.garritia.selmetro.app.homeScreen.TopLevel.HomeFragment.DEFAULT_TYPE;

					if (ConnectivityReceiver.isConnected())
						new RemoteRequestTask(context, "sendAIRPoints", Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.airStatsUrl + "mid=" + DatabaseHelper.getUser().get("uid") + "&session_id=" + DatabaseHelper.getUser().get("session_id") + "&resource_id=" + resourceId + "&type=ALL_INDIA_RADIO&points=", String.valueOf(perc), resourceId);
					else {
						// When offline, the id and points are queued in NetworkChangeReceiver's
						// pending list as a POST_AIR_POINTS request.
						ArrayList<String> data = new ArrayList<String>();
						data.add(resourceId);
						data.add(String.valueOf(perc));
						ItemHolder obj = new ItemHolder(context, PendingRequest.POST_AIR_POINTS, resourceId, data);
						NetworkChangeReceiver.pendingRequests.add(obj);
					}

				} catch (Exception e) {
					Objects.toString(e.getCause());
					e.printStackTrace();
				}
		}
	}

	@Override
	public void dismiss() {
		// Points are reported from the duration and elapsedTime fields, so this still works after
		// onBackPressed has already released the player.
		sendAirPoints();
		HeadsetHookReceiver.playerDialog = null;
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(new ComponentName(context, HeadsetHookReceiver.class));
		handler.removeCallbacks(progressUpdater);
		isPlayerOpen = false;
		super.dismiss();
	}

	@Override
	public void onBackPressed() {
		// The player is released and the static field cleared before dismiss, so that
		// PlayerSeekListener and progressUpdater see null afterwards.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (bufferDialog != null && bufferDialog.isShowing())
			bufferDialog.dismiss();
		dismiss();
	}

	private void pausePlayback() {
		mediaPlayer.pause();
		playButton.setChecked(true);
	}

	private void resumePlayback() {
		mediaPlayer.start();
		playButton.setChecked(false);
	}

	/**
	 * Moves 5000 ms back, clamped at 0; at position 3000 the target is -2000, so it seeks to 0.
	 */
	private static void seekT(Context ctx, MediaPlayer mp) {
		int seek = mp.getCurrentPosition() - 5000;
		if (seek >= 0)
			mp.seekTo(seek);
		else
			mp.seekTo(0);
	}

	/**
	 * Moves 5000 ms forward, clamped at the player's duration.
	 */
	private static void seekF(Context ctx, MediaPlayer mp) {
		int seek = mp.getCurrentPosition() + 5000;
		if (seek <= mp.getDuration()) {
			mp.seekTo(seek);
		} else {
			seek = mp.getDuration();
			mp.seekTo(seek);
		}
	}

}
