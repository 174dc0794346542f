/*
 * Rebuilds objects from Bundles, reacts to feature switches, ranks codecs and supplies extractors,
 * with the final kind field choosing the branch in each method. For fromBundle, kind 0 yields a
 * MediaItem, 1 a MediaItem.Source, 3 a Sequence.Frame, and any other kind
 * TrackSelector.Parameters. For onEnabledChanged, kind 12 registers three crash-handler feature
 * checks, 13 starts FeatureMonitor, and any other kind collects stored error reports and sends
 * them. rank favours codecs whose name starts with "OMX.google", and kind 7 yields no extractors
 * while other kinds yield one MP4 extractor.
 */
package app.callback3;

import android.net.Uri;
import android.os.Bundle;

import app.callback.ServiceAction;
import app.chain.Chain;
import app.codec.Codecs;
import on.Lists;
import app.convert.Converter;
import app.core.AppContext;
import app.core.FeatureManager;
import app.crash.CrashHandler;
import app.crash.Runtime;
import app.errors.ErrorReport;
import app.errors.ReportFileFilter;
import app.errors.ReportsSentCallback;
import app.extractor.Extractor;
import app.extractor.ExtractorFactory;
import app.extractor.mp4.Mp4Extractor;
import app.guard.ErrorReporter;
import app.metadata.MetadataReader;
import app.metadata.MetadataSource;
import app.monitor.FeatureMonitor;
import app.selection.TrackSelector;
import kotlin.jvm.internal.Intrinsics;
import app.ui.compose.MetaUtils;
import app.util.Comparators;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class DrmWidevineScheme implements Bundleable.BundleableCreator, Codecs.CodecSelector, ExtractorFactory, Converter, Chain.Link, CrashHandler.EventListener {
    /**
     * Picks the branch in every switch below; a kind with no case of its own takes the default
     * branch, so the meaning of a number differs from method to method.
     */
    public final int kind;

    public DrmWidevineScheme(int kind) {
        this.kind = kind;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 0:
                {
                    // A missing media id becomes an empty string rather than null.
                    String mediaId = bundle.getString(MediaItem.KEY_MEDIA_ID, "");
                    Objects.requireNonNull(mediaId);
                    Bundle clippingBundle = bundle.getBundle(MediaItem.KEY_CLIPPING_PROPERTIES);
                    MediaItem.ClippingProperties clippingProperties = clippingBundle == null ? MediaItem.ClippingProperties.UNSET : (MediaItem.ClippingProperties) MediaItem.ClippingProperties.CREATOR.fromBundle(clippingBundle);
                    Bundle paramsBundle = bundle.getBundle(MediaItem.KEY_PARAMS);
                    Params params = paramsBundle == null ? Params.EMPTY : (Params) Params.CREATOR.fromBundle(paramsBundle);
                    Bundle sessionBundle = bundle.getBundle(MediaItem.KEY_SESSION);
                    MediaItem.Session2 session = sessionBundle == null ? MediaItem.Session2.UNSET : (MediaItem.Session2) MediaItem.Session.CREATOR.fromBundle(sessionBundle);
                    Bundle sourceBundle = bundle.getBundle(MediaItem.KEY_SOURCE);
                    MediaItem.Source source = sourceBundle == null ? MediaItem.Source.EMPTY : (MediaItem.Source) MediaItem.Source.CREATOR.fromBundle(sourceBundle);
                    Bundle extrasBundle = bundle.getBundle(MediaItem.KEY_EXTRAS);
                    MediaItem.Extras extras = extrasBundle == null ? null : (MediaItem.Extras) MediaItem.Extras.CREATOR.fromBundle(extrasBundle);
                    return new MediaItem(mediaId, session, extras, clippingProperties, params, source);
                }
            case 1:
                {
                    // Uri, name and extras are copied as read; any key that is absent leaves that
                    // builder field null.
                    MediaItem.Source.Builder builder = new MediaItem.Source.Builder();
                    builder.uri = (Uri) bundle.getParcelable(MediaItem.Source.KEY_URI);
                    builder.name = bundle.getString(MediaItem.Source.KEY_NAME);
                    builder.extras = bundle.getBundle(MediaItem.Source.KEY_EXTRAS);
                    return new MediaItem.Source(builder);
                }
            case 3:
                {
                    // Missing keys fall back to the defaults given here, so an empty bundle gives
                    // index 0, position 0, placeholder false, duration -9223372036854775807 and
                    // state PlaybackState.NONE.
                    int index = bundle.getInt(Sequence.Frame.KEY_INDEX, 0);
                    long durationUs = bundle.getLong(Sequence.Frame.KEY_DURATION, -9223372036854775807L);
                    long positionUs = bundle.getLong(Sequence.Frame.KEY_POSITION, 0L);
                    boolean placeholder = bundle.getBoolean(Sequence.Frame.KEY_PLACEHOLDER, false);
                    Bundle stateBundle = bundle.getBundle(Sequence.Frame.KEY_STATE);
                    PlaybackState state = stateBundle != null ? (PlaybackState) PlaybackState.CREATOR.fromBundle(stateBundle) : PlaybackState.NONE;
                    Sequence.Frame frame = new Sequence.Frame();
                    // The first two arguments are passed as null; only the fields read from the
                    // bundle are filled in.
                    frame.set(null, null, index, durationUs, positionUs, state, placeholder);
                    return frame;
                }
            default:
                {
                    TrackSelector.Parameters defaults = TrackSelector.Parameters.DEFAULT;
                    // The builder takes the whole bundle, so the Parameters fields are read there
                    // rather than here.
                    TrackSelector.Parameters.Builder builder = new TrackSelector.Parameters.Builder(bundle);
                    return new TrackSelector.Parameters(builder);
                }
        }
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        switch (this.kind) {
            case 12:
                {
                    AppContext appContext = AppContext.INSTANCE;
                    // The three checks are registered only when the flag passed in and
                    // FeatureManager.isEnabled() are both true.
                    if (enabled && FeatureManager.isEnabled()) {
                        CrashHandler crashHandler = CrashHandler.INSTANCE;
                        CrashHandler.Feature crashFeature = CrashHandler.Feature.CrashReport;
                        CrashHandler.checkFeature(new ServiceAction(12), crashFeature);
                        CrashHandler.Feature errorFeature = CrashHandler.Feature.ErrorReport;
                        // The kind-14 instance matches no case in onEnabledChanged, so whenever
                        // that method runs on it, the report-sending default branch is taken.
                        CrashHandler.checkFeature(new DrmWidevineScheme(14), errorFeature);
                        CrashHandler.Feature anrFeature = CrashHandler.Feature.AnrReport;
                        CrashHandler.checkFeature(new CallbackAdapter(15), anrFeature);
                    }
                    return;
                }
            case 13:
                if (enabled) {
                    FeatureMonitor monitor = FeatureMonitor.INSTANCE;
                    if (!ErrorReporter.isDisabled(FeatureMonitor.class)) {
                        try {
                            // The flag is set before start(); if start() throws, the Throwable
                            // goes to ErrorReporter.handle and the flag stays true.
                            FeatureMonitor.enabled = true;
                            FeatureMonitor.INSTANCE.start();
                        } catch (Throwable th) {
                            ErrorReporter.handle(FeatureMonitor.class, th);
                        }
                    }
                }
                return;
            default:
                if (enabled) {
                    AppContext appContext = AppContext.INSTANCE;
                    if (FeatureManager.isEnabled() && !Runtime.isRestricted()) {
                        File reportDir = MetaUtils.getReportDir();
                        int i = 0;
                        File[] files;
                        if (reportDir == null) {
                            files = new File[0];
                        } else {
                            files = reportDir.listFiles(new ReportFileFilter());
                            Intrinsics.checkNotNullExpressionValue(files,
                                    "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
                        }
                        ArrayList list = new ArrayList<>();
                        int length = files.length;
                        int fileIndex = 0;
                        while (fileIndex < length) {
                            File reportFile = files[fileIndex];
                            fileIndex++;
                            // Each matching file becomes an ErrorReport, and only reports with
                            // both message and timestamp are kept.
                            ErrorReport report = new ErrorReport(reportFile);
                            // only reports with both parts present are sent
                            if (report.message != null && report.timestamp != null) {
                                list.add(report);
                            }
                        }
                        // The list is sorted with Comparators(5) before the cap, so this order
                        // decides which reports fit in the array.
                        Lists.sortWith(list, new Comparators(5));
                        JSONArray array = new JSONArray();
                        // At most 1000 reports go into the array: with 1200 valid reports, indices
                        // 0 to 999 are sent and the other 200 are not.
                        for (; i < list.size() && i < 1000; i++) {
                            array.put(list.get(i));
                        }
                        // The callback gets the whole sorted list, not only the entries placed in
                        // the array.
                        MetaUtils.sendReports("error_reports", array, new ReportsSentCallback(list));
                    }
                }
                return;
        }
    }

    @Override
    public final int rank(Object obj) {
        Codecs.CodecInfo codecInfo = (Codecs.CodecInfo) obj;
        Pattern pattern = Codecs.PATTERN;
        // Returns 1 for a name such as "OMX.google.h264.decoder" and 0 for any name without that
        // prefix.
        return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 7:
                // Kind 7 gives an empty array; every other kind gets a new Mp4Extractor on each
                // call.
                return new Extractor[0];
            default:
                return new Extractor[]{new Mp4Extractor()};
        }
    }

    @Override
    public final Object readMetadata(MetadataSource source) {
        // The cast throws ClassCastException for a source that is not a MetadataReader; otherwise
        // the result is null.
        MetadataReader reader = (MetadataReader) source;
        return null;
    }

    @Override
    public final Extractor[] createExtractorsFor(Uri uri, Map map) {
        // The uri and map are not read; both branches defer to createExtractors, so the result
        // depends only on kind.
        switch (this.kind) {
            case 7:
                return createExtractors();
            default:
                return createExtractors();
        }
    }
}
