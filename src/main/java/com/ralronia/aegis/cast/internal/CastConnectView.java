/*
 * A FrameLayout that inflates a cast-connect screen and sends clicks from its container, play
 * button, disconnect button, device label and itself through one ClickHandler. setCastContext must
 * be called before any click or updateForMedia call, because both dereference castContext. The
 * play-button path also casts the listener. updateForMedia reads the custom data of the media on
 * the receiver to set the title and pick between the title and the play button. When there is no
 * such media, it observes a LiveData title instead, and updateTitle applies each value.
 */
package com.ralronia.aegis.cast.internal;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.ralronia.aegis.R;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class CastConnectView extends FrameLayout {
  public VideoPlayerListener videoPlayerListener;
  public CastContext castContext;
  public final Context context;
  public final LinearLayout container;
  public final View playOnCastButton;
  public final View disconnectButton;
  public final TextView titleView;
  public final TextView deviceInfoView;
  /**
   * Kept together with titleObserver, so a later call can detach the old observer before attaching
   * a new one.
   */
  private MutableLiveData<String> observedTitleHolder;
  private Observer<String> titleObserver;

  public final class ClickHandler implements OnClickListener {
    @Override
    public final void onClick(View v) {
      if (v == disconnectButton) {
        // Passing true also stops casting on the receiver, not only the local session.
        castContext.getSessionManager().endCurrentSession(true);
      } else if (v == playOnCastButton) {
        // The session is fetched twice here, and the null check must come first so that
        // isConnected is never called on null.
        if (castContext
                    .getSessionManager()
                    .getCurrentCastSession()
                != null
            && castContext
                .getSessionManager()
                .getCurrentCastSession()
                .isConnected()) {
          // The listener must be a VdoPlayerUIFragment, or this cast throws
          // ClassCastException.
          VdoPlayerUIFragment fragment = (VdoPlayerUIFragment) videoPlayerListener;
          // Local playback is stopped before the same videoParams are loaded on the cast player.
          if (fragment.localPlayer != null) {
            fragment.localPlayer.stop();
          }
          if (fragment.castPlayer != null) {
            if (fragment.videoParams != null) {
              fragment.castPlayer.load(fragment.videoParams);
              // Passes true, so the container stays visible. Passes castPlayer.title as the
              // LiveData to observe in case the receiver has no media info yet.
              fragment.castConnectView.updateForMedia(
                  true, fragment.videoParams.courseName, fragment.castPlayer.title);
            }
          }
        }
      } else if (v == deviceInfoView || v == container) {
        // A null anywhere in this chain, a missing "meta" key or meta text that is not JSON
        // throws, and the catch then skips starting the activity.
        try {
          JSONObject customData =
              castContext
                  .getSessionManager()
                  .getCurrentCastSession()
                  .getRemoteMediaClient()
                  .getMediaInfo()
                  .getCustomData();
          // Expanded controls open only when the receiver's media carries metadata
          JSONObject metaJson = new JSONObject(customData.getString("meta"));
          // The activity is started from the context this view was built with.
          Intent expandedIntent = new Intent(context, CustomExpandedControlsActivity.class);
          context.startActivity(expandedIntent);
        } catch (Exception e) {
        }
      }
    }
  }

  public CastConnectView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    final ClickHandler clickHandler = new ClickHandler();
    // Inflating with this view as root attaches the layout as a child, which is why findViewById
    // below finds its views.
    LayoutInflater.from(context).inflate(R.layout.vdo_cast_connect_screen, this);
    container =
        (LinearLayout) findViewById(R.id.container_all);
    container.setVisibility(View.VISIBLE);
    container.setOnClickListener(clickHandler);
    playOnCastButton = findViewById(R.id.playOnCast);
    playOnCastButton.setOnClickListener(clickHandler);
    disconnectButton = findViewById(R.id.btn_disconnect);
    disconnectButton.setOnClickListener(clickHandler);
    titleView = (TextView) findViewById(R.id.tvTitle);
    titleView.setVisibility(View.VISIBLE);
    deviceInfoView =
        (TextView) findViewById(R.id.deviceInfo);
    deviceInfoView.setVisibility(View.VISIBLE);
    deviceInfoView.setOnClickListener(clickHandler);
    this.setOnClickListener(clickHandler); // click intercepted
    // Stored so setDeviceInfo can read string resources and ClickHandler can start the expanded
    // controls activity.
    this.context = context;
  }

  public void setCastVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
    this.videoPlayerListener = videoPlayerListener;
  }

  public void setCastContext(CastContext castContext) {
    this.castContext = castContext;
  }

  /**
   * Shows or hides the cast screen and syncs title and play button with the media on the receiver.
   */
  public final void updateForMedia(
      boolean isCurrentlyPlaying,
      String loadedInfo,
      MutableLiveData<String> titleHolder) {
    container.setVisibility(isCurrentlyPlaying ? View.VISIBLE : View.GONE);
    // This line sits outside the try, so a null castContext throws here uncaught.
    CastSession session = castContext.getSessionManager().getCurrentCastSession();
    try {
      if (session != null
          && session.getRemoteMediaClient() != null
          && session.getRemoteMediaClient().getMediaInfo() != null) {
        JSONObject customData =
            session.getRemoteMediaClient().getMediaInfo().getCustomData();
        // optString returns an empty string for a missing key, so meta is null only when
        // customData is null. An empty meta then fails in new JSONObject and falls into the catch.
        String playingInfo = customData != null ? customData.optString("playbackInfo") : null;
        String meta = customData != null ? customData.optString("meta") : null;
        if (meta == null) {
          throw new JSONException("null not allowed");
        }
        JSONObject metaJson = new JSONObject(meta);
        titleView.setText(metaJson.optString("title"));
        // If loadedInfo is "A" and the receiver reports "A", the title shows and the play button
        // hides. If the receiver reports "B", the play button shows instead. A null loadedInfo
        // throws and is caught.
        boolean readyToPlay = loadedInfo.equals(playingInfo);
        titleView.setVisibility(readyToPlay ? View.VISIBLE : View.GONE);
        playOnCastButton.setVisibility(readyToPlay ? View.GONE : View.VISIBLE);
        setDeviceInfo(castContext.getSessionManager().getCurrentCastSession());
      } else if (titleHolder != null) {
        // Detaching the previous observer keeps only one LiveData feeding titles into this view.
        if (observedTitleHolder != null && titleObserver != null) {
          observedTitleHolder.removeObserver(titleObserver);
        }
        // The lambda captures the session from this call, so every later title reports that
        // session's device.
        titleObserver = title -> updateTitle(this, session, title);
        observedTitleHolder = titleHolder;
        // observeForever is not bound to any lifecycle, so this observer stays attached until a
        // later call replaces it.
        titleHolder.observeForever(titleObserver);
      }
    } catch (Exception e) {
      Log.e("CastConnectView", "Could not update cast screen for media", e);
    }
  }

  private void setDeviceInfo(CastSession session) {
    // A null session or device leaves the device label as it was.
    CastDevice device = (session != null) ? session.getCastDevice() : null;
    if (device != null) {
      String castDisplayString = context.getResources()
              .getString(R.string.now_playing_on);
      // The two strings are joined with no separator, so any spacing must come from the
      // now_playing_on resource.
      deviceInfoView.setText(String.format("%s%s", castDisplayString, device.getFriendlyName()));
    }
  }

  // Shows the given title and the device it plays on, hiding the play button
  public static void updateTitle(CastConnectView ccView, CastSession session, String currentTitle) {
    ccView.titleView.setText(currentTitle);
    ccView.titleView.setVisibility(View.VISIBLE);
    ccView.playOnCastButton.setVisibility(View.GONE);
    ccView.setDeviceInfo(session);
  }

  /**
   * Has no methods; ClickHandler relies on the instance set here being a VdoPlayerUIFragment.
   */
  public interface VideoPlayerListener {
  }
}
