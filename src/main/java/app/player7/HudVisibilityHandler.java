/*
 * Single-argument Kotlin function that takes a Boolean playing flag and copies it onto the Hud of
 * the VisionVideoView given at construction, then returns Unit.
 */
package app.player7;

import kotlin.jvm.internal.Lambda;

import hud.Hud;

import in.selmetro.videoview.VisionVideoView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class HudVisibilityHandler extends Lambda implements Function1 {
   public final VisionVideoView videoView;

   public HudVisibilityHandler(VisionVideoView view) {
      super(1);
      videoView = view;
   }

   @Override
   public final Object invoke(Object value) {
      // Unboxing throws NullPointerException on a null argument and ClassCastException on any
      // non-Boolean one.
      boolean playing = (Boolean)value;
      Hud hud = videoView.hud;
      hud.playing = playing;
      return Unit.INSTANCE;
   }
}
