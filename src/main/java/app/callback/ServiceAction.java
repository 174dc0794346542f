/*
 * A single class implementing several unrelated interfaces, where kind picks the behaviour of
 * fromBundle, read and onToggle and is passed on as it is by invoke. fromBundle rebuilds a flag
 * rating, an integer triple or a track group from a Bundle, while matchesHeader, selectCodec and
 * the extractor factories ignore kind. onToggle either queues a background work task or, for other
 * kinds, installs the crash handler and uploads stored crash-shield reports. An instance has to be
 * built with the kind that matches the interface it is used through.
 */
package app.callback;

import android.net.Uri;
import android.os.Bundle;

import app.codec.CodecInfo;
import app.codec.CodecList;
import app.convert.Converter;
import app.core.ActionQueue;
import app.core.Checks;
import app.core.Platform;
import app.crash.CrashHandler;
import app.extract.Extractor;
import app.extract.Extractors;
import app.flags.Flags;
import app.formats.FormatExtractor;
import app.input.BufferedInput;
import app.input.Input;
import app.internal.Environment;
import app.internal.FeatureManager;
import app.internal.Validation;
import app.lang.ReportFiles;
import app.media.Bundleable;
import app.media.FlagRating;
import app.media.IntTriple;
import app.media.Rating;
import app.media.TrackGroup;
import app.callback3.Tracks;
import app.primitives.ArrayDefaults;
import app.reports.InstrumentReport;
import app.reports.ReportCallback;
import app.reports.ReportFileFilter;
import app.sdk.ApiRequest;
import app.sdk.BatchTask;
import app.sdk.RequestBatch;
import app.sdk.Sdk;
import app.sdk.UserSettings;
import app.shield.CrashGuard;
import app.state.BundleCreator;
import app.tags.TagDecoder;
import app.tasks.StartupTasks;
import app.threadcheck.ThreadChecker;
import app.work.WorkTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceAction implements ActionQueue.Action, Bundleable.Creator, CodecList.Matcher, Extractors, TagDecoder.FramePredicate, Converter, FeatureManager.Callback {

    public final int kind;

    public ServiceAction(int kind) {
        this.kind = kind;
    }

    public ServiceAction(int kind, long time, ControllerCallback.EventInfo eventInfo) {
        this.kind = kind;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Kind 0 gives a flag rating, kind 1 an integer triple, and any other kind a track group.
        switch (kind) {
            case 0:
                // A missing type field reads as -1 and fails the check, so only bundles typed 0
                // are accepted.
                Checks.checkArgument(bundle.getInt(Rating.FIELD_TYPE, -1) == 0);
                // The stored value is read only when the rated flag is set; otherwise an unrated
                // rating is returned.
                return bundle.getBoolean(FlagRating.FIELD_RATED, false) ? new FlagRating(bundle.getBoolean(FlagRating.FIELD_VALUE, false))
                        : new FlagRating();
            case 1:
                return new IntTriple(bundle.getInt(IntTriple.FIELD_FIRST, 0), bundle.getInt(IntTriple.FIELD_SECOND, 0), bundle.getInt(IntTriple.FIELD_THIRD, 0));
            default:
                {
                    String groupKey = Tracks.Group.FIELD_GROUP;
                    BundleCreator creator = TrackGroup.CREATOR;
                    Bundle groupBundle = bundle.getBundle(Tracks.Group.FIELD_GROUP);
                    // The group bundle is required; its absence throws NullPointerException here.
                    Objects.requireNonNull(groupBundle);
                    TrackGroup group = (TrackGroup) creator.fromBundle(groupBundle);
                    // The fallback arrays passed here hold one zero or false entry per track in
                    // the decoded group.
                    int[] values = ArrayDefaults.intArrayOr(bundle.getIntArray(Tracks.Group.FIELD_TRACK_VALUES), new int[group.length]);
                    boolean[] flags = ArrayDefaults.booleanArrayOr(bundle.getBooleanArray(Tracks.Group.FIELD_TRACK_FLAGS), new boolean[group.length]);
                    boolean groupFlag = bundle.getBoolean(Tracks.Group.FIELD_GROUP_FLAG, false);
                    return new Tracks.Group(group, groupFlag, values, flags);
                }
        }
    }

    // Accepts the frame ids COMM and MLLT; with major version 2 the last id byte is not compared.
    @Override
    public boolean matchesHeader(int version, int first, int second, int third, int fourth) {
        // Since && binds tighter than ||, this is two alternatives, each made of three exact byte
        // checks plus a fourth that the version can waive.
        return first == 67 && second == 79 && third == 77 && (fourth == 77 || version == 2)
                || first == 77 && second == 76 && third == 76 && (fourth == 84 || version == 2);
    }

    // 1 for codecs named OMX.google* or c2.android*, -1 for the raw MTK audio decoder below API 26, else 0.
    @Override
    public int selectCodec(Object candidate) {
        CodecInfo info = (CodecInfo) candidate;
        Pattern pattern = CodecList.PATTERN;
        String name = info.name;
        // The prefix test comes first, so a matching software codec scores 1 even below API 26;
        // the raw decoder check needs an exact name match.
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                ? Platform.SDK_VERSION < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0 : 1;
    }

    @Override
    public Object read(Input input) {
        // Kind 8 requires a BufferedInput and reads everything at once; any other kind reads only
        // the next item.
        switch (kind) {
            case 8:
                return ((BufferedInput) input).readAll();
            default:
                return input.readNext();
        }
    }

    public Extractor[] createExtractors() {
        // Returns a new single-element array with a fresh extractor on every call.
        return new Extractor[]{new FormatExtractor()};
    }

    @Override
    public Extractor[] createExtractorsFor(Uri uri, Map map) {
        return this.createExtractors();
    }

    @Override
    public void invoke(Object listener) {
        int kind = this.kind;
        ((ControllerCallback) listener).onModeChanged(kind);
    }

    @Override
    public void onToggle(boolean enabled) {
        // A false argument does nothing in either branch.
        switch(this.kind) {
        case 11:
            if (enabled) {
                StartupTasks tasks = StartupTasks.INSTANCE;
                if (!CrashGuard.isDisabled(StartupTasks.class)) {
                    try {
                        // Kind 11 submits one work task to the SDK executor, inside a CrashGuard
                        // stage so a Throwable is handed to CrashGuard.handle.
                        WorkTask task = new WorkTask(3);
                        Environment environment = Environment.INSTANCE;
                        try {
                            Sdk.getExecutor().execute(task);
                        } catch (Exception e) {}
                    } catch (Throwable e) {
                        CrashGuard.handle(StartupTasks.class, e);
                    }
                }
            }
            return;
        default:
            if (enabled) {
                // Holding the lock keeps the null check and the installation together, so
                // concurrent toggles cannot both see null and install two handlers.
                synchronized (CrashHandler.lock) {
                    Sdk sdk = Sdk.INSTANCE;
                    if (UserSettings.isLoggingEnabled()) {
                        CrashHandler.Reports.sendStored();
                    }
                    if (CrashHandler.instance == null) {
                        // The previous default handler is passed to the new one, which then
                        // replaces it as the process-wide default.
                        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance = new CrashHandler(previousHandler));
                    }
                }
                FeatureManager features = FeatureManager.INSTANCE;
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    Flags.crashShieldActive = true;
                    // Stored reports are collected only when logging is enabled and the
                    // environment is not restricted.
                    if (UserSettings.isLoggingEnabled() && !Environment.isRestricted()) {
                        File crashDir = ReportFiles.getReportDir();
                        File[] files;
                        // A missing report directory and a failed listing both yield an empty
                        // array, so the loop runs zero times.
                        if (crashDir == null) {
                            files = new File[0];
                        } else {
                            files = crashDir.listFiles(new ReportFileFilter());
                            if (files == null) {
                                files = new File[0];
                            }
                        }
                        ArrayList list = new ArrayList<>();
                        int length = files.length;
                        int i = 0;
                        while (i < length) {
                            File file = files[i];
                            i++;
                            InstrumentReport report = new InstrumentReport(file);
                            if (report.isValid()) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("crash_shield", report.toString());
                                    String tag = ApiRequest.TAG;
                                    // With an app id of 123 this gives the path 123/instruments;
                                    // the one-element array supplies the format's varargs.
                                    String path = String.format("%s/instruments",
                                            Arrays.copyOf(new Object[]{Sdk.getAppId()}, 1));
                                    // Each valid report gets its own POST, whose JSON body has a
                                    // single crash_shield key holding the report text, and its own
                                    // ReportCallback.
                                    list.add(ApiRequest.Factory.createPost(null, path, object, new ReportCallback(report)));
                                } catch (JSONException e) {}
                            }
                        }
                        // All requests go into one batch; when no report was valid, nothing is
                        // sent.
                        if (!list.isEmpty()) {
                            RequestBatch batch = new RequestBatch(list);
                            String tag = ApiRequest.TAG;
                            Validation.check(batch);
                            // The batch is passed to Validation.check before it runs on the SDK
                            // executor.
                            new BatchTask(batch).executeOnExecutor(Sdk.getExecutor(), new Void[0]);
                        }
                    }
                    // CrashGuard is enabled whenever the CrashShield feature is on, whether or not
                    // any reports were found or sent.
                    CrashGuard.enabled = true;
                }
                FeatureManager threadFeatures = FeatureManager.INSTANCE;
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                    int mode = ThreadChecker.mode;
                }
            }
            return;
        }
    }
}
