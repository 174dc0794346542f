/*
 * Seek bar that draws a marker at every chapter start and passes drag, key and focus events to a
 * PlayerControlView2. It registers itself as its own change listener. It reaches the control view
 * through scrubListener, which it casts to PlayerControlView2.SeekBarListener and reads through
 * its this$0 field. Starting a scrub hides the transport buttons and stops auto-hide. Dragging
 * moves the time and chapter labels over the thumb. Releasing seeks the player and restarts the
 * hide timer. Before any draw with two or more chapters, chapters, duration and thumb must all be
 * set.
 */
package com.ralronia.aegis.ui.view.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.ralronia.aegis.player.PlayerImpl;

import app.player.config.PlayerOptions;

import app.player5.PlayerControlView2;

import java.util.List;

import player.model.Chapter;

import strings.StringHelpers;

import app.player.util.PlayerUtils;

public class CustomAppCompatSeekbar extends AppCompatSeekBar
  implements SeekBar.OnSeekBarChangeListener {

  /**
   * Must be a PlayerControlView2.SeekBarListener, because every handler casts it. While it is
   * null, the touch, key and focus handlers change nothing on the control view.
   */
  public OnScrubListener scrubListener;

  public List<Chapter> chapters;
  /**
   * The chapter start times are parsed as longs and divided by this value, so both must use the
   * same unit and the value must be non-zero when markers are drawn.
   */
  public long duration;

  /**
   * The drawable stamped at each chapter start; it is separate from the bar's own thumb.
   */
  public Drawable thumb;

  public CustomAppCompatSeekbar(
    final Context context,
    @Nullable final AttributeSet attrs
  ) {
    super(context, attrs);
    // The bar handles its own change events; outside code supplies its listener through
    // setSeekBarChangeListener instead.
    super.setOnSeekBarChangeListener(this);
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    // Draw the thumb drawable at every chapter start
    if (chapters == null || chapters.isEmpty()) return;

    final int chapterCount = chapters == null ? 0 : chapters.size();
    // A single chapter draws no marker.
    if (chapterCount <= 1) return;

    final int width = thumb.getIntrinsicWidth();
    final int height = thumb.getIntrinsicHeight();
    // An intrinsic size below zero falls back to a half-size of 1. A 24 px wide drawable gets
    // bounds from -12 to 12, centred on the canvas origin.
    final int halfWidth = width >= 0 ? width / 2 : 1;
    final int halfHeight = height >= 0 ? height / 2 : 1;
    thumb.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);

    final float trackWidth =
      getWidth() - getPaddingStart() - getPaddingEnd();
    // For example, a 1000 px track, paddingStart 16, a first start of 30000 and a duration of
    // 600000 give 1000*30000/600000 + 16 = 66 px. A start time that is not numeric throws
    // NumberFormatException.
    final float leftPx =
      (trackWidth * Long.parseLong(chapters.get(0).startTime)) / duration +
      getPaddingStart();
    final int save = canvas.save();

    canvas.translate(leftPx, (float) getHeight() / 2);
    // Each pass draws at the current chapter and then moves right by the gap to the next one. The
    // draw after the loop marks the last chapter, so every chapter, the first included, gets one
    // marker.
    for (int i = 1; i < chapterCount; ++i) {
      thumb.draw(canvas);

      final float deltaPx =
        (trackWidth *
          (Long.parseLong(chapters.get(i).startTime) -
            Long.parseLong(chapters.get(i - 1).startTime))) /
        duration;
      canvas.translate(deltaPx, 0);
    }
    thumb.draw(canvas);
    canvas.restoreToCount(save);
  }

  @Override
  public final void onFocusChanged(
    boolean gainFocus,
    int direction,
    @Nullable Rect previouslyFocusedRect
  ) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    // Losing focus ends a key-driven scrub the way onStopTrackingTouch does, but without seeking.
    // If seeking is not allowed, savedProgress is put back on the bar.
    if (!gainFocus) {
      if (scrubListener != null) {
        PlayerControlView2.SeekBarListener listener =
          (PlayerControlView2.SeekBarListener) scrubListener;
        PlayerControlView2 view = listener.this$0;
        view.isScrubbing = false;
        if (!view.canSeek()) {
          view.seekBar.setProgress(view.savedProgress);
        }
        PlayerControlView2.onScrubFinished(view);
        view.resetHideTimer();
      }
    }
  }

  public interface OnScrubListener {}

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Centre, space and enter finish a scrub and seek. Any other key, including the arrow keys
    // that the super call then uses to move the bar, starts or continues one.
    if (
      keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
      keyCode == KeyEvent.KEYCODE_SPACE ||
      keyCode == KeyEvent.KEYCODE_ENTER
    ) {
      onStopTrackingTouch(this);
    } else {
      onStartTrackingTouch(this);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onProgressChanged(
    final SeekBar seekBar,
    final int progress,
    final boolean fromUser
  ) {
    if (scrubListener != null) {
      PlayerControlView2.SeekBarListener listener =
        (PlayerControlView2.SeekBarListener) scrubListener;
      // Programmatic progress updates leave the labels alone; only user changes move them.
      if (fromUser) {
        PlayerControlView2 view = listener.this$0;
        int max = view.seekBar.getMax();
        float offset = 0.0F;
        // With max 0 the offset stays 0, which avoids dividing by zero.
        if (max != 0) {
          // centre the label on the thumb, clamped to the seek bar edges
          int labelWidth;
          // The chapter label's width is used when it holds non-blank text; otherwise the time
          // label's width is used.
          if (
            view.tvScrubbingChapterName.getText() != null &&
            StringHelpers.trim(view.tvScrubbingChapterName.getText()).length() > 0
          ) {
            labelWidth = view.tvScrubbingChapterName.getWidth();
          } else {
            labelWidth = view.scrubTimeText.getWidth();
          }
          int halfLabel = labelWidth / 2;
          int seekBarWidth = view.seekBar.getWidth();
          int rightLimit = seekBarWidth - halfLabel;
          // Example: width 800, max 1000, progress 500 gives thumbX 400. A 120 px label gives
          // halfLabel 60, so the offset is 400. Progress 20 (thumbX 16) clamps to 60, and thumbX
          // 780 clamps to 800-120+60 = 740.
          float thumbX = progress * (float) seekBarWidth / max;
          if (thumbX < halfLabel) {
            offset = 0.0F + halfLabel;
          } else if (thumbX >= rightLimit) {
            offset = (float) seekBarWidth - labelWidth + halfLabel;
          } else {
            offset = thumbX - (float) halfLabel + halfLabel;
          }
        }
        view.scrubTimeText.setTranslationX(offset);
        view.tvScrubbingChapterName.setTranslationX(offset);
        view.scrubTimeText.setText(PlayerUtils.formatTime(progress));
        // The chapter label stays visible only when a name exists and chapterNamesEnabled is
        // exactly TRUE; in every other case it is hidden below.
        String chapterName = listener.chapterNameAt(progress);
        if (chapterName != null) {
          PlayerOptions options = view.playerOptions;
          if (options != null && Boolean.TRUE.equals(options.chapterNamesEnabled)) {
            view.tvScrubbingChapterName.setText(chapterName);
            view.tvScrubbingChapterName.setVisibility(View.VISIBLE);
            return;
          }
        }
        view.tvScrubbingChapterName.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void onStartTrackingTouch(final SeekBar seekBar) {
    if (scrubListener != null) {
      getProgress();
      PlayerControlView2.SeekBarListener listener =
        (PlayerControlView2.SeekBarListener) scrubListener;
      PlayerControlView2 view = listener.this$0;
      view.isScrubbing = true;
      view.scrubTimeText.setVisibility(View.VISIBLE);
      view.rewindButton.setVisibility(View.INVISIBLE);
      view.forwardButton.setVisibility(View.INVISIBLE);
      view.playPauseButton.setVisibility(View.INVISIBLE);
      view.previousButton.setVisibility(View.INVISIBLE);
      view.nextButton.setVisibility(View.INVISIBLE);
      view.settingsButton.setVisibility(View.INVISIBLE);
      // Removing hideRunnable keeps the controls on screen for the whole scrub; resetHideTimer
      // restarts it when the scrub ends.
      view.removeCallbacks(view.hideRunnable);
    }
  }

  @Override
  public final void onStopTrackingTouch(final SeekBar seekBar) {
    if (scrubListener != null) {
      int progress = getProgress();
      PlayerControlView2.SeekBarListener listener =
        (PlayerControlView2.SeekBarListener) scrubListener;
      PlayerControlView2 view = listener.this$0;
      view.isScrubbing = false;
      PlayerImpl player = view.player;
      if (player != null) {
        // The raw progress value is passed to seekTo without scaling, so the bar's max must be in
        // the player's position units.
        player.seekTo(progress);
      }
      PlayerControlView2.onScrubFinished(view);
      view.resetHideTimer();
    }
  }

  public void setSeekBarChangeListener(final OnScrubListener onScrubListener) {
    this.scrubListener = onScrubListener;
  }
}
