package com.bitmovin.player;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import subtitle.SubtitleCue;
import subtitle.SubtitleStyle;

import com.bitmovin.player.api.event.data.CueEnterEvent;
import com.bitmovin.player.api.event.data.CueExitEvent;
import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.listener.OnCueEnterListener;
import com.bitmovin.player.api.event.listener.OnCueExitListener;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.util.ObjectEquality;
import com.bitmovin.player.config.track.Cue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the active cues in a map keyed by player Cue. Each change rebuilds the displayed list from
 * the map values, whose order a HashMap does not define.
 */
public class BitmovinSubtitleView extends SubtitleRendererView {

    private com.google.android.exoplayer2.ui.SubtitleView subtitleView;
    private BitmovinPlayer player;
    private Map<Cue, SubtitleCue> cues;

    public BitmovinSubtitleView(Context context) {
        this(context, null);
    }

    /**
     * The inner subtitle view gets the same attributes and fills this view.
     */
    public BitmovinSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cues = new HashMap<>();
        this.subtitleView = new com.google.android.exoplayer2.ui.SubtitleView(context, attrs);
        this.subtitleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        addView(this.subtitleView);
    }

    /**
     * Sets the player instance.
     *
     * @param player the player instance
     */
    @Override
    public void setPlayer(BitmovinPlayer player) {
        // The listeners are removed from the previous player first, so its cues stop reaching this
        // view.
        if (this.player != null) {
            this.player.removeEventListener(this.cueExitListener);
            this.player.removeEventListener(this.cueEnterListener);
            this.player.removeEventListener(this.sourceLoadedListener);
            this.player.removeEventListener(this.sourceUnloadedListener);
            this.player.removeEventListener(this.errorListener);
        }

        // The shown cues are cleared even when the same player is passed again. Passing null
        // leaves the view empty and detached.
        this.cues.clear();
        this.subtitleView.setCues(new ArrayList<SubtitleCue>(this.cues.values()));

        this.player = player;

        if (this.player == null) {
            return;
        }

        this.player.addEventListener(this.cueExitListener);
        this.player.addEventListener(this.cueEnterListener);
        this.player.addEventListener(this.sourceLoadedListener);
        this.player.addEventListener(this.sourceUnloadedListener);
        this.player.addEventListener(this.errorListener);
    }

    /**
     * Sets the text size in a fixed unit.
     *
     * @param unit     The desired unit, one of the {@link TypedValue} COMPLEX_UNIT_* constants.
     * @param textSize The text size.
     */
    @Override
    public void setFixedTextSize(int unit, float textSize) {
        // When the context is null the system resources are used instead. For example, 16 in
        // COMPLEX_UNIT_SP at a scaledDensity of 2.0 gives 32 pixels.
        Context context = this.subtitleView.getContext();
        // The size is converted to pixels and passed on as an absolute size
        this.subtitleView.a(2, TypedValue.applyDimension(unit, textSize,
                (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics()));
    }

    /**
     * Resets the text size to the default user preset.
     */
    @Override
    public void setUserDefaultTextSize() {
        this.subtitleView.a();
    }

    /**
     * Sets the text size to a fraction of the view's height.
     * <p/>
     * See {@link #setFractionalTextSize(float, boolean)}.
     *
     * @param fractionOfHeight A fraction between 0 and 1 that should be used as a multiplier on the
     *                         view's height, in order to calculate an absolute text size.
     */
    @Override
    public void setFractionalTextSize(float fractionOfHeight) {
        this.subtitleView.setFractionalTextSize(fractionOfHeight);
    }

    /**
     * Sets the text size to a fraction of the view's height, optionally ignoring the view's padding.
     * <p/>
     * Use {@link #setFixedTextSize(int, float)} to specify an absolute text size.
     *
     * @param fractionOfHeight A fraction between 0 and 1 that should be used as a multiplier on the
     *                         view's height, in order to calculate an absolute text size.
     * @param ignorePadding    Set to true if {@code fractionOfHeight} should be interpreted as a
     *                         fraction of this view's height ignoring any padding. False if it should be interpreted
     *                         as a fraction of this view's height after subtracting its padding.
     */
    @Override
    public void setFractionalTextSize(float fractionOfHeight, boolean ignorePadding) {
        this.subtitleView.a(fractionOfHeight, ignorePadding);
    }

    /**
     * Sets whether styling embedded within the track is applied. If false, only user preferences for
     * styling are applied.
     *
     * @param applyEmbeddedStyles True to enable the use embedded styling, false otherwise.
     */
    @Override
    public void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        this.subtitleView.setApplyEmbeddedStyles(applyEmbeddedStyles);
    }

    /**
     * Sets whether font size embedded within the track is applied. If false, only user preferences
     * for font size are applied.
     *
     * @param applyEmbeddedFontSizes {@code true} to enable the use of embedded font sizes, {@code
     *                               false} otherwise.
     */
    @Override
    public void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes) {
        this.subtitleView.setApplyEmbeddedFontSizes(applyEmbeddedFontSizes);
    }

    /**
     * Resets the style attributes to the default user preset.
     */
    @Override
    public void setUserDefaultStyle() {
        this.subtitleView.b();
    }

    /**
     * Sets the text style.
     *
     * @param style The font colors and edge style.
     */
    @Override
    public void setStyle(SubtitleStyle style) {
        this.subtitleView.setStyle(style);
    }

    /**
     * Set the padding of the view as a fraction of the view height.
     *
     * @param bottomPaddingFraction The fraction of the view size.
     */
    @Override
    public void setBottomPaddingFraction(float bottomPaddingFraction) {
        this.subtitleView.setBottomPaddingFraction(bottomPaddingFraction);
    }

    private OnCueEnterListener cueEnterListener = new OnCueEnterListener() {
        @Override
        public void onCueEnter(CueEnterEvent data) {
            addCue(data.getCue());
        }
    };

    private OnCueExitListener cueExitListener = new OnCueExitListener() {
        @Override
        public void onCueExit(CueExitEvent data) {
            removeCue(data.getCue());
        }
    };

    /**
     * On any player error the view detaches itself and clears its cues. No more cues are shown
     * until setPlayer is called again.
     */
    private OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public void onError(ErrorEvent data) {
            setPlayer(null);
        }
    };

    /**
     * Both loading and unloading a source clear the cues, so cues from the previous source never
     * stay on screen.
     */
    private OnSourceUnloadedListener sourceUnloadedListener = new OnSourceUnloadedListener() {
        @Override
        public void onSourceUnloaded(SourceUnloadedEvent event) {
            clearCues();
        }
    };

    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(SourceLoadedEvent event) {
            clearCues();
        }
    };

    private void clearCues() {
        this.cues.clear();
        this.subtitleView.setCues(null);
    }

    /**
     * A cue that enters twice replaces its map entry instead of showing twice. This relies on
     * Cue's equals and hashCode.
     */
    private void addCue(Cue cue) {
        SubtitleCue subtitleCue = ObjectEquality.toSubtitleCue(cue);
        this.cues.put(cue, subtitleCue);
        this.subtitleView.setCues(new ArrayList<SubtitleCue>(this.cues.values()));
    }

    /**
     * Removing a cue that is not in the map changes nothing, but the display is still rebuilt.
     */
    private void removeCue(Cue cue) {
        this.cues.remove(cue);
        this.subtitleView.setCues(new ArrayList<SubtitleCue>(this.cues.values()));
    }
}
