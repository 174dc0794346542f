/*
 * Drives an ExoPlayer behind the VideoPlayer interface, then mirrors each change into the optional
 * PlayerSource's playbackInfo and the optional PlayerControls. Both are public mutable fields that
 * may be null, so every method checks them before use. release and pause also send the new playing
 * flag through onPlayingChanged. Failures surface as PlayerException, which is thrown through
 * rethrow without a throws clause. seekTo takes the player's milliseconds, while
 * getCurrentPosition2 and getDuration report whole seconds.
 */
package app.player7;

import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import android.app.Activity;
import android.content.Context;


import app.player3.PlayerSource;
import app.player3.Track;

import kotlin.Unit;

import app.player2.PlayerControls;
import app.player2.ScreenMode;
import app.player2.VideoPlayer;



import kotlin.jvm.functions.Function1;

public final class VisionVideoPlayer implements VideoPlayer {
   public PlayerSource source;
   public PlayerControls controls;
   public final Context context;
   public final ExoPlayer player;
   public final DefaultTrackSelector trackSelector;
   /**
    * Gets TRUE from release and FALSE from pause; the constructor takes a HudVisibilityHandler,
    * which writes the flag onto the video view's Hud.
    */
   public final Function1<Boolean, Unit> onPlayingChanged;
   public ScreenMode screenMode;

   public VisionVideoPlayer(Context context, ExoPlayer player, DefaultTrackSelector trackSelector, HudVisibilityHandler onPlayingChanged) {
      this.context = context;
      this.player = player;
      this.trackSelector = trackSelector;
      this.onPlayingChanged = onPlayingChanged;
      // Starts WINDOWED; only setScreenMode changes it afterwards.
      this.screenMode = ScreenMode.WINDOWED;
   }

   /**
    * Sets the rate through PlaybackParameters, stores it in the source's playbackInfo when a
    * source is set, then calls the controls. For example, 1.5F plays at one and a half times
    * normal speed. A non-positive speed makes PlaybackParameters throw, and that is printed and
    * replaced by INVALID_STATE.
    */
   public final void setSpeed(float speed) {
      try {
         try {
            ExoPlayer player = this.player;
            PlaybackParameters parameters = new PlaybackParameters(speed);
            player.setPlaybackParameters(parameters);
            PlayerSource source = this.source;
            if(source != null) {
               source.playbackInfo.speed = speed;
            }

            PlayerControls controls = this.controls;
            if(controls != null) {
               controls.toggleFullScreen();
            }
            return;
         } catch (Exception e) {
            e.printStackTrace();
            throw new PlayerException(PlayerException.ErrorType.INVALID_STATE);
         }
      } catch (Throwable thrown) {
         // The outer catch passes the checked PlayerException on through rethrow, so setSpeed does
         // not have to declare it.
         throw rethrow(thrown);
      }
   }

   /**
    * Resumes playback (VideoPlayer names it release).
    */
   @Override
   public final void release() {
      // setPlayWhenReady(true) starts playback once the player is ready, and isPlaying reports
      // this flag rather than whether frames are actually advancing.
      this.player.setPlayWhenReady(true);
      PlayerControls controls = this.controls;
      if(controls != null) {
         controls.play();
      }

      this.onPlayingChanged.invoke(Boolean.TRUE);
   }

   @Override
   public final void setScreenMode(ScreenMode mode) {
      Context context = this.context;
      Activity activity;
      // Only an Activity context has a window; with any other context the call does nothing and
      // leaves screenMode and the controls unchanged.
      if(context instanceof Activity) {
         activity = (Activity)context;
      } else {
         activity = null;
      }

      if(activity != null) {
         switch(mode) {
         case WINDOWED:
            activity.getWindow().getDecorView().setSystemUiVisibility(256);
            break;
         case FULL_SCREEN:
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
            break;
         default:
            break;
         }

         // screenMode is recorded for every mode, including modes the switch leaves without a
         // visibility change.
         this.screenMode = mode;
         PlayerControls controls = this.controls;
         if(controls != null) {
            controls.applyScreenMode(mode);
         }
      }
   }

   /**
    * Rejects an unsupported track with UNSUPPORTED_TRACK before touching the selector. An auto
    * track only clears the overrides on its renderer, so the selector chooses freely. A specific
    * track also re-enables the renderer and pins one track as an override: groupIndex 1 with
    * trackIndex 2 selects the third track of that renderer's second group.
    */
   public final void selectTrack(Track track) {
      try {
         DefaultTrackSelector trackSelector = this.trackSelector;
         if(!track.isSupported) {
            throw new PlayerException(PlayerException.ErrorType.UNSUPPORTED_TRACK);
         }

         DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
         DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
         if(track._isAutoTrack) {
            builder.clearSelectionOverrides(track.renderIndex);
         } else {
            builder.clearSelectionOverrides(track.renderIndex);
            builder.setRendererDisabled(track.renderIndex, false);
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            // Without mapped track info the override is skipped, but the renderer stays enabled
            // and its overrides stay cleared.
            if(mappedTrackInfo != null) {
               int rendererIndex = track.renderIndex;
               TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
               if(trackGroups != null) {
                  builder.setSelectionOverride(rendererIndex, trackGroups, new DefaultTrackSelector.SelectionOverride(track.groupIndex, new int[]{track.trackIndex}, 0));
               }
            }
         }

         // Selector parameters are immutable, so the built copy must be set back for any of the
         // changes above to take effect.
         trackSelector.setParameters(builder.build());
         PlayerSource source = this.source;
         if(source != null) {
            Track.TrackType trackType = track.trackType;
            // Keyed by track type, so a new selection replaces the earlier one of the same type.
            source.playbackInfo.currentTracks.put(trackType, track);
         }

         PlayerControls controls = this.controls;
         if(controls != null) {
            controls.setListener2(track);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void pause() {
      // Mirror of release: clears playWhenReady, updates the controls and reports FALSE to the
      // callback.
      this.player.setPlayWhenReady(false);
      PlayerControls controls = this.controls;
      if(controls != null) {
         controls.pausePlayback();
      }

      this.onPlayingChanged.invoke(Boolean.FALSE);
   }

   /**
    * Clamps the position into 0..duration, in milliseconds, before seeking. With a duration of
    * 60000, -500 becomes 0 and 90000 becomes 60000.
    */
   @Override
   public final void seekTo(long position) {
      try {
         long currentPosition = this.player.getCurrentPosition();
         long duration = this.player.getDuration();
         if(position < 0L) {
            position = 0L;
         } else if(position > duration) {
            position = duration;
         }

         try {
            this.player.seekTo(position);
            PlayerControls controls = this.controls;
            if(controls != null) {
               long offsetSeconds = (position - currentPosition) / 1000;
               controls.pausePlayback();
            }
            return;
         } catch (IllegalSeekPositionException e) {
            e.printStackTrace();
            throw new PlayerException(PlayerException.ErrorType.ILLEGAL_SEEK_POSITION);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void start() {
      // prepare() only loads the media; playback begins once playWhenReady is true, which release
      // sets.
      this.player.prepare();
   }

   @Override
   public final long getCurrentPosition2() {
      // Integer division truncates, so 2999 ms reports as 2 seconds.
      return this.player.getCurrentPosition() / 1000;
   }

   @Override
   public final long getDuration() {
      return this.player.getDuration() / 1000;
   }

   @Override
   public final boolean isPlaying() {
      return this.player.getPlayWhenReady();
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
