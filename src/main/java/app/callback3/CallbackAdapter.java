/*
 * Gathers several single-method callback interfaces in one class, and the constructor's kind picks
 * the behaviour where a method has more than one. fromBundle uses kind to rebuild one of six value
 * types from Bundle keys: colour info, ad configuration, subtitle configuration, timeline window,
 * cue, or, for any other kind, a track selection override. onCompleted uses kind to start activity
 * monitoring, queue an error report, or enable suggested events, each behind a CrashGuard check.
 * The remaining methods ignore kind and just cast and forward, build extractors, count text length
 * or return a constant. The only instance state is the final kind; everything else touched lives
 * in static fields of other classes.
 */
package app.callback3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.ItemHolder;
import app.container.ContainerExtractor;
import app.crash.CrashGuard;
import app.extractor.Extractor;
import app.extractor.Extractors;
import app.internal.EventQueue;
import app.internal.FeatureManager;
import app.metadata.FrameDecoder;
import app.monitor.ActivityManagerCheck;
import app.monitor.ActivityMonitor;
import app.report.ErrorReportTask;
import app.report.ErrorReporter;
import app.sdk.AppContext;
import app.sdk.SdkSettings;
import app.task.Frame;
import app.text.Cue;
import app.trackselection.DefaultTrackSelector;
import app.util.ActionQueue;
import app.util.Assertions;
import app.util.PlayerComponent;
import tasks.SuggestedEvents;

/**
 * Implements several single-method callbacks in one class; {@link #kind} selects
 * which behaviour an instance has.
 */
public final class CallbackAdapter
        implements
        Bundleable.Creator,
        ActionQueue.Action,
        ActionQueue.PlayerStateListener,
        PlayerComponent,
        Extractors,
        FrameDecoder.FrameFilter,
        FeatureManager.Callback,
        TextInputLayout.LengthCounter {
    /**
     * Read only by fromBundle and onCompleted: kinds 0 to 4 each get a fromBundle branch and every
     * other value gets the selection override, while onCompleted gives 13 and 14 their own
     * branches and sends every other value, including 0 to 4, to the monitor branch.
     */
    public final int kind;

    /**
     * No range check is made, so any int is accepted and simply reaches the default branch of each
     * switch.
     */
    public CallbackAdapter(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Bundleable fromBundle(final Bundle bundle) {
        switch (kind) {
            case 0: {
                // Missing int keys come back as -1 and a missing byte array as null. Note the
                // constructor takes the HDR bytes second, not in the order the keys are read.
                final int colorSpace = bundle.getInt(ColorInfo.FIELD_COLOR_SPACE, -1);
                final int colorRange = bundle.getInt(ColorInfo.FIELD_COLOR_RANGE, -1);
                final int colorTransfer = bundle.getInt(ColorInfo.FIELD_COLOR_TRANSFER, -1);
                final byte[] hdrStaticInfo = bundle.getByteArray(ColorInfo.FIELD_HDR_STATIC_INFO);
                return new ColorInfo(colorSpace, hdrStaticInfo, colorRange, colorTransfer);
            }
            case 1: {
                final Uri adTagUri = (Uri)bundle.getParcelable(MediaItem.AdsConfiguration.FIELD_AD_TAG_URI);
                // Calling getClass on a null reference throws NullPointerException, so a bundle
                // without an ad tag URI fails here. Only the URI is restored; every other builder
                // field keeps its default.
                adTagUri.getClass();
                return new MediaItem.AdsConfiguration(new MediaItem.AdsConfiguration.Builder(adTagUri));
            }
            case 2: {
                final Uri subtitleUri = (Uri)bundle.getParcelable(MediaItem.SubtitleConfiguration.FIELD_URI);
                // Same null check as the ad case: the URI is the one required key, while absent
                // strings stay null and absent flags become 0.
                subtitleUri.getClass();
                final String mimeType = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_MIME_TYPE);
                final String language = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LANGUAGE);
                final int selectionFlags = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_SELECTION_FLAGS, 0);
                final int roleFlags = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_ROLE_FLAGS, 0);
                final String label = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LABEL);
                final String id = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_ID);
                final MediaItem.SubtitleConfiguration.Builder subtitleConfigurationBuilder = new MediaItem.SubtitleConfiguration.Builder(subtitleUri);
                // Builder fields are assigned directly rather than through setters, mirroring the
                // keys read above one for one.
                subtitleConfigurationBuilder.mimeType = mimeType;
                subtitleConfigurationBuilder.language = language;
                subtitleConfigurationBuilder.selectionFlags = selectionFlags;
                subtitleConfigurationBuilder.roleFlags = roleFlags;
                subtitleConfigurationBuilder.label = label;
                subtitleConfigurationBuilder.id = id;
                return new MediaItem.SubtitleConfiguration(subtitleConfigurationBuilder);
            }
            case 3: {
                final Bundle mediaItemBundle = bundle.getBundle(Timeline.Window.FIELD_MEDIA_ITEM);
                MediaItem mediaItem;
                // The nested media item bundle is decoded through MediaItem.CREATOR; when it is
                // missing the window falls back to MediaItem.EMPTY instead of failing.
                if (mediaItemBundle != null) {
                    mediaItem = MediaItem.CREATOR.fromBundle(mediaItemBundle);
                }
                else {
                    mediaItem = MediaItem.EMPTY;
                }
                // The three timestamps here and the duration below share the same large negative
                // default for an absent key, while the default position and the offset into the
                // first period default to 0.
                final long presentationStartTimeMs = bundle.getLong(Timeline.Window.FIELD_PRESENTATION_START_TIME_MS, -9223372036854775807L);
                final long windowStartTimeMs = bundle.getLong(Timeline.Window.FIELD_WINDOW_START_TIME_MS, -9223372036854775807L);
                final long elapsedRealtimeEpochOffsetMs = bundle.getLong(Timeline.Window.FIELD_ELAPSED_REALTIME_EPOCH_OFFSET_MS, -9223372036854775807L);
                final boolean isSeekable = bundle.getBoolean(Timeline.Window.FIELD_IS_SEEKABLE, false);
                final boolean isDynamic = bundle.getBoolean(Timeline.Window.FIELD_IS_DYNAMIC, false);
                final Bundle liveConfigurationBundle = bundle.getBundle(Timeline.Window.FIELD_LIVE_CONFIGURATION);
                MediaItem.LiveConfiguration liveConfiguration;
                if (liveConfigurationBundle != null) {
                    liveConfiguration = MediaItem.LiveConfiguration.CREATOR.fromBundle(liveConfigurationBundle);
                }
                else {
                    // A missing live configuration leaves the field null rather than an empty
                    // configuration.
                    liveConfiguration = null;
                }
                final boolean isPlaceholder = bundle.getBoolean(Timeline.Window.FIELD_IS_PLACEHOLDER, false);
                final long defaultPositionUs = bundle.getLong(Timeline.Window.FIELD_DEFAULT_POSITION_US, 0L);
                final long durationUs = bundle.getLong(Timeline.Window.FIELD_DURATION_US, -9223372036854775807L);
                final int firstPeriodIndex = bundle.getInt(Timeline.Window.FIELD_FIRST_PERIOD_INDEX, 0);
                final int lastPeriodIndex = bundle.getInt(Timeline.Window.FIELD_LAST_PERIOD_INDEX, 0);
                final long positionInFirstPeriodUs = bundle.getLong(Timeline.Window.FIELD_POSITION_IN_FIRST_PERIOD_US, 0L);
                final Timeline.Window timelineWindow = new Timeline.Window();
                // The uid is always FAKE_WINDOW_UID and the third argument is null, so neither is
                // restored from the bundle whatever it contains.
                timelineWindow.set(Timeline.Window.FAKE_WINDOW_UID, mediaItem, null, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration, defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
                // The placeholder flag is not a parameter of set, so it is assigned on the window
                // afterwards.
                timelineWindow.isPlaceholder = isPlaceholder;
                return timelineWindow;
            }
            case 4: {
                final Cue empty = Cue.EMPTY;
                final Cue.Builder cueBuilder = new Cue.Builder();
                final CharSequence charSequence = bundle.getCharSequence(Cue.FIELD_TEXT);
                // Each optional cue field is copied only when present; otherwise the Cue.Builder
                // default stays in place.
                if (charSequence != null) {
                    cueBuilder.text = charSequence;
                }
                final Layout.Alignment textAlignment = (Layout.Alignment)bundle.getSerializable(Cue.FIELD_TEXT_ALIGNMENT);
                if (textAlignment != null) {
                    cueBuilder.textAlignment = textAlignment;
                }
                final Layout.Alignment multiRowAlignment = (Layout.Alignment)bundle.getSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT);
                if (multiRowAlignment != null) {
                    cueBuilder.multiRowAlignment = multiRowAlignment;
                }
                final Bitmap bitmap = (Bitmap)bundle.getParcelable(Cue.FIELD_BITMAP);
                if (bitmap != null) {
                    cueBuilder.bitmap = bitmap;
                }
                // Line and line type are restored as a pair. For example, a bundle holding only
                // FIELD_LINE leaves both the line and the line type at their builder defaults.
                if (bundle.containsKey(Cue.FIELD_LINE) && bundle.containsKey(Cue.FIELD_LINE_TYPE)) {
                    final float line = bundle.getFloat(Cue.FIELD_LINE);
                    final int lineType = bundle.getInt(Cue.FIELD_LINE_TYPE);
                    cueBuilder.line = line;
                    cueBuilder.lineType = lineType;
                }
                if (bundle.containsKey(Cue.FIELD_LINE_ANCHOR)) {
                    cueBuilder.lineAnchor = bundle.getInt(Cue.FIELD_LINE_ANCHOR);
                }
                if (bundle.containsKey(Cue.FIELD_POSITION)) {
                    cueBuilder.position = bundle.getFloat(Cue.FIELD_POSITION);
                }
                if (bundle.containsKey(Cue.FIELD_POSITION_ANCHOR)) {
                    cueBuilder.positionAnchor = bundle.getInt(Cue.FIELD_POSITION_ANCHOR);
                }
                // Text size and its type follow the same rule: both keys must be present or
                // neither is applied.
                if (bundle.containsKey(Cue.FIELD_TEXT_SIZE) && bundle.containsKey(Cue.FIELD_TEXT_SIZE_TYPE)) {
                    final float textSize = bundle.getFloat(Cue.FIELD_TEXT_SIZE);
                    final int textSizeType = bundle.getInt(Cue.FIELD_TEXT_SIZE_TYPE);
                    cueBuilder.textSize = textSize;
                    cueBuilder.textSizeType = textSizeType;
                }
                if (bundle.containsKey(Cue.FIELD_SIZE)) {
                    cueBuilder.size = bundle.getFloat(Cue.FIELD_SIZE);
                }
                if (bundle.containsKey(Cue.FIELD_BITMAP_HEIGHT)) {
                    cueBuilder.bitmapHeight = bundle.getFloat(Cue.FIELD_BITMAP_HEIGHT);
                }
                // Finding a window colour first marks windowColorSet as true.
                if (bundle.containsKey(Cue.FIELD_WINDOW_COLOR)) {
                    cueBuilder.windowColor = bundle.getInt(Cue.FIELD_WINDOW_COLOR);
                    cueBuilder.windowColorSet = true;
                }
                // The explicit flag then wins: if FIELD_WINDOW_COLOR_SET is absent or false,
                // windowColorSet ends up false even though a colour was read. So a bundle with a
                // colour but no flag keeps the colour value and reports it as unset. Swapping this
                // check with the one above would let the colour key turn the flag back on.
                if (!bundle.getBoolean(Cue.FIELD_WINDOW_COLOR_SET, false)) {
                    cueBuilder.windowColorSet = false;
                }
                if (bundle.containsKey(Cue.FIELD_VERTICAL_TYPE)) {
                    cueBuilder.verticalType = bundle.getInt(Cue.FIELD_VERTICAL_TYPE);
                }
                if (bundle.containsKey(Cue.FIELD_SHEAR_DEGREES)) {
                    cueBuilder.shearDegrees = bundle.getFloat(Cue.FIELD_SHEAR_DEGREES);
                }
                return cueBuilder.build();
            }
            default: {
                // Group index and track type default to -1, which checkArgument rejects, so both
                // keys are required. A missing track array is then caught by the getClass null
                // check. The constructor takes the track type before the array.
                final int groupIndex = bundle.getInt(DefaultTrackSelector.SelectionOverride.FIELD_GROUP_INDEX, -1);
                final int[] tracks = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.FIELD_TRACKS);
                final int trackType = bundle.getInt(DefaultTrackSelector.SelectionOverride.FIELD_TRACK_TYPE, -1);
                Assertions.checkArgument(groupIndex >= 0 && trackType >= 0);
                tracks.getClass();
                return new DefaultTrackSelector.SelectionOverride(groupIndex, trackType, tracks);
            }
        }
    }
    
    /**
     * Any holder that is not a Frame.BufferHolder makes the cast throw ClassCastException.
     * Otherwise the held buffer is released, whatever kind is.
     */
    @Override
    public final void accept(final Object holder) {
        ((Frame.BufferHolder)holder).buffer.release();
    }
    
    @Override
    public final Extractor[] createExtractors() {
        // Each call returns a new array holding a new ContainerExtractor, so no two callers share
        // extractor instances.
        return new Extractor[] { new ContainerExtractor() };
    }
    
    @Override
    public final Extractor[] createExtractors(final Uri uri, final Map map) {
        // The URI and map are ignored, so the result is the same as the no-argument overload.
        return this.createExtractors();
    }
    
    @Override
    public final int countLength(final Editable editable) {
        // The count comes straight from TextInputLayout's static helper, with no adjustment here.
        return TextInputLayout.a(editable);
    }
    
    /**
     * The flags argument is unused. A listener that is not an ItemHolder makes the cast throw
     * ClassCastException.
     */
    @Override
    public final void onEventRecorded(final Object listener, final EventFlags flags) {
        // Only the listener type is checked; nothing else happens here.
        final ItemHolder holder = (ItemHolder)listener;
    }
    
    /**
     * The callback is cast and told onEvent, with no check of kind.
     */
    @Override
    public final void invoke(final Object callback) {
        ((EventHandler.RequestCallback)callback).onEvent();
    }
    
    /**
     * When enabled is false every branch does nothing, so only a true argument has any effect.
     */
    @Override
    public final void onCompleted(final boolean enabled) {
        switch (this.kind) {
            // Although default is written first, Java still matches cases 13 and 14 before it;
            // this branch runs only for other kinds.
            default: {
                if (enabled) {
                    final AtomicBoolean startedFlag = ActivityMonitor.started;
                    // The lock together with getAndSet(true) means only the first caller that
                    // finds started false runs the start-up steps. Later calls skip them for as
                    // long as the flag stays true.
                    synchronized (ActivityMonitor.class) {
                        // If CrashGuard already reports ActivityMonitor as crashing, nothing runs.
                        // Otherwise any Throwable is handed to CrashGuard.handle instead of
                        // reaching the caller.
                        if (!CrashGuard.isCrashing(ActivityMonitor.class)) {
                            try {
                                if (!ActivityMonitor.started.getAndSet(true)) {
                                    final AppContext context = AppContext.INSTANCE;
                                    // Pending reports are sent only while SdkSettings reports the
                                    // SDK enabled; scheduling below does not depend on it.
                                    if (SdkSettings.isEnabled()) {
                                        ActivityMonitor.reportPending();
                                    }
                                    // The check task has its own guard and catch, so a failure
                                    // while scheduling is recorded against ActivityManagerCheck
                                    // and never reaches the ActivityMonitor catch.
                                    if (!CrashGuard.isCrashing(ActivityManagerCheck.class)) {
                                        try {
                                            // The first run starts immediately, and each later run
                                            // starts 500 ms after the previous one finishes,
                                            // because the delay is fixed rather than the rate.
                                            ActivityManagerCheck.executor.scheduleWithFixedDelay(ActivityManagerCheck.task, 0L, 500, TimeUnit.MILLISECONDS);
                                        }
                                        catch (Throwable checkError) {
                                            CrashGuard.handle(ActivityManagerCheck.class, checkError);
                                        }
                                    }
                                }
                            }
                            catch (Throwable monitorError) {
                                CrashGuard.handle(ActivityMonitor.class, monitorError);
                            }
                        }
                    }
                }
                break;
            }
            // There is no once-only guard here: every call with true adds a fresh ErrorReportTask
            // and drains the queue, so two calls queue two tasks.
            case 13: {
                final AppContext context = AppContext.INSTANCE;
                if (enabled) {
                    final int status = ErrorReporter.status;
                    if (!CrashGuard.isCrashing(ErrorReporter.class)) {
                        try {
                            EventQueue.pending.add(new ErrorReportTask());
                            EventQueue.processPending();
                        }
                        catch (Throwable reportError) {
                            CrashGuard.handle(ErrorReporter.class, reportError);
                        }
                    }
                }
                break;
            }
            case 14: {
                if (enabled) {
                    final SuggestedEvents instance = SuggestedEvents.INSTANCE;
                    if (!CrashGuard.isCrashing(SuggestedEvents.class)) {
                        try {
                            // The flag is set before initialize, so if initialize throws, the flag
                            // stays true and the error goes to CrashGuard.
                            SuggestedEvents.enabled.set(true);
                            SuggestedEvents.initialize();
                        }
                        catch (Throwable suggestionError) {
                            CrashGuard.handle(SuggestedEvents.class, suggestionError);
                        }
                    }
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Always returns false, whatever version and ids are passed, so no frame is ever intercepted.
     */
    @Override
    public final boolean shouldIntercept(final int majorVersion, final int id0, final int id1, final int id2, final int id3) {
        return false;
    }
}
