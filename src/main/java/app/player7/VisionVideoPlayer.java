package app.player7;

import a6.g_2;
import a6.k_2;

import android.app.Activity;
import android.content.Context;

import app.player4.j0_2;
import app.player4.m_2;

import app.player3.PlayerSource;
import app.player3.Track;

import kotlin.Unit;

import app.player2.PlayerControls;
import app.player2.ScreenMode;
import app.player2.VideoPlayer;

import app.task.p0;

import app.callback3.g0_2;
import app.callback3.h_2;
import app.callback3.w;

import kotlin.jvm.functions.Function1;

/**
 * source and controls may be null, so every use checks them first.
 */
public final class VisionVideoPlayer implements VideoPlayer {
   public PlayerSource source;
   public PlayerControls controls;
   public final Context context;
   public final m_2 player;
   public final g_2 trackSelector;
   public final Function1<Boolean, Unit> onPlayingChanged;
   public ScreenMode screenMode;

   public VisionVideoPlayer(Context context, m_2 player, g_2 trackSelector, HudVisibilityHandler onPlayingChanged) {
      this.context = context;
      this.player = player;
      this.trackSelector = trackSelector;
      this.onPlayingChanged = onPlayingChanged;
      this.screenMode = ScreenMode.WINDOWED;
   }

   /**
    * Any failure becomes INVALID_STATE and is thrown unchecked through rethrow.
    */
   public final void setSpeed(float speed) {
      try {
         try {
            m_2 player = this.player;
            g0_2 parameters = new g0_2(speed);
            ((j0_2)player).d(parameters);
            PlayerSource source = this.source;
            if(source != null) {
               source.settings.speed = speed;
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
         throw rethrow(thrown);
      }
   }

   @Override
   public final void play() {
      ((j0_2)this.player).v0(true);
      PlayerControls controls = this.controls;
      if(controls != null) {
         controls.play();
      }

      // Listeners hear about the change only after the player and controls are updated.
      this.onPlayingChanged.invoke(Boolean.TRUE);
   }

   @Override
   public final void setScreenMode(ScreenMode mode) {
      Context context = this.context;
      Activity activity;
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
            // 3846 = 2 | 4 | 256 | 512 | 1024 | 2048: hide navigation, fullscreen, layout stable,
            // layout hide navigation, layout fullscreen and immersive sticky.
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
            break;
         default:
            break;
         }

         this.screenMode = mode;
         PlayerControls controls = this.controls;
         if(controls != null) {
            controls.applyScreenMode(mode);
         }
      }
   }

   /**
    * An unsupported track throws before anything changes. If mapped info or track groups are
    * missing, the specific override is skipped, but the parameters are still applied and the track
    * recorded.
    */
   public final void selectTrack(Track track) {
      try {
         g_2 trackSelector = this.trackSelector;
         if(!track.isSupported) {
            throw new PlayerException(PlayerException.ErrorType.UNSUPPORTED_TRACK);
         }

         g_2.c_2 parameters = trackSelector.a();
         g_2.c_2.a_2 builder = new g_2.c_2.a_2(parameters);
         if(track.isAuto) {
            builder.j(track.rendererIndex);
         } else {
            builder.j(track.rendererIndex);
            builder.o(track.rendererIndex, false);
            k_2.a_2 mappedTrackInfo = trackSelector.c;
            if(mappedTrackInfo != null) {
               int rendererIndex = track.rendererIndex;
               p0 trackGroups = mappedTrackInfo.c[rendererIndex];
               if(trackGroups != null) {
                  builder.p(rendererIndex, trackGroups, new g_2.d_2(track.groupIndex, 0, new int[]{track.trackIndex}));
               }
            }
         }

         trackSelector.o(new g_2.c_2(builder));
         PlayerSource source = this.source;
         if(source != null) {
            Track.Type trackType = track.type;
            // One track per type; a new selection replaces the earlier one.
            source.settings.selectedTracks.put(trackType, track);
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
      ((j0_2)this.player).v0(false);
      PlayerControls controls = this.controls;
      if(controls != null) {
         controls.hideControls();
      }

      this.onPlayingChanged.invoke(Boolean.FALSE);
   }

   /**
    * Positions are in milliseconds and clamped to [0, duration]. For example, with duration 60000,
    * -500 becomes 0 and 90000 becomes 60000.
    */
   @Override
   public final void seekTo(long position) {
      try {
         long currentPosition = ((j0_2)this.player).getCurrentPosition();
         long duration = ((j0_2)this.player).l0();
         if(position < 0L) {
            position = 0L;
         } else if(position > duration) {
            position = duration;
         }

         try {
            ((h_2)this.player).a0(5, position);
            PlayerControls controls = this.controls;
            if(controls != null) {
               long offsetSeconds = (position - currentPosition) / 1000;
               controls.pausePlayback();
            }
            return;
         } catch (w e) {
            e.printStackTrace();
            // A seek failure is reported as ILLEGAL_SEEK_POSITION.
            throw new PlayerException(PlayerException.ErrorType.ILLEGAL_SEEK_POSITION);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void start() {
      ((j0_2)this.player).e();
   }

   @Override
   public final long getCurrentPosition2() {
      // Integer division truncates, so 59999 ms reports as 59 s. getDuration does the same.
      return ((j0_2)this.player).getCurrentPosition() / 1000;
   }

   @Override
   public final long getDuration() {
      return ((j0_2)this.player).l0() / 1000;
   }

   @Override
   public final boolean isPlaying() {
      return ((j0_2)this.player).f();
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
