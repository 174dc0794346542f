package app.player4;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import app.bookmarks.ClassroomVideoBookmarksHolder;
import app.valbetro.ItemInfo;
import app.callback3.TrackFormat;
import app.concurrent.DrmRequest;
import app.drm.DrmSession;
import app.drm.MediaDrmSession;
import app.lifecycle.LiveDataHolder;
import app.lists.EmptyListProvider;
import app.lists.ListCallback;
import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.ClassroomVideoBookmarksLoadCall;
import app.api2.DatabaseHelper;
import app.task.LoadEventData;
import app.task.MediaPeriodSource;
import app.task.MediaProvider;
import app.text.TextJoiner;
import app.work.Completer;
import fbsdk.core.AppContext;
import fbsdk.core.SdkException;
import fbsdk.core.UserSettings;
import fbsdk.crash.ErrorReporter;
import fbsdk.events.AppEventStore;
import fbsdk.events.EventLoggerImpl;
import fbsdk.events.EventStoreTask;
import fbsdk.events.UserDataStore;
import fbsdk.internal.AppSettings;
import fbsdk.internal.ConfigStore;
import fbsdk.internal.CrashHandler;
import fbsdk.internal.EventQueue;
import fbsdk.internal.SdkUtils;
import fbsdk.ondevice.OnDeviceInitTask;
import fbsdk.ondevice.OnDeviceProcessor;
import fbsdk.tracking.LifecycleTracker;
import fbsdk.tracking.SessionLogger;
import download.DownloadSession;

/**
 * Runs one of several deferred tasks, selected by {@code kind}, on the given target, payload and extra.
 */
public final class TaskRunnable implements Runnable
{
    /**
     * kind picks the switch branch, and any value outside 0 to 5 runs the default. The types of
     * target, payload and extra must match that branch, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target,payload,extra;

    public TaskRunnable(final int kind,final  Object target,final  Object payload,final  Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
            switch (this.kind) {
                // Builds a POST with op "delete" and an empty body, using the item's position as
                // both start and end. It runs synchronously on this thread and posts the response
                // to the holder.
                default: {
                    final ClassroomVideoBookmarksHolder classroomVideoBookmarksHolder = (ClassroomVideoBookmarksHolder)this.target;
                    final String videoId = (String)this.payload;
                    final ItemInfo itemInfo = (ItemInfo)extra;
                    final ClassroomVideoBookmarksHolder target = classroomVideoBookmarksHolder;
                    final String s = videoId;
                    final ItemInfo itemInfo2 = itemInfo;
                    final LiveDataHolder<ApiResponse> liveData = target.responseData;
                    final ApiClient apiClient = target.apiClient;
                    apiClient.getClass();
                    final ApiRequest requests = new ApiRequest(ApiRequest.RequestType.POST, new ClassroomVideoBookmarksLoadCall(apiClient));
                    final HashMap<String, Object> params = new HashMap<String, Object>();
                    requests.params = params;
                    params.put("video_id", s);
                    requests.params.put("note_heading", itemInfo2.getHeading());
                    requests.params.put("note_body", "");
                    requests.params.put("start", itemInfo2.getPosition());
                    requests.params.put("end", itemInfo2.getPosition());
                    requests.params.put("op", "delete");
                    requests.params.put("rsrc_type", "class");
                    final Map<String, Object> paramMap = requests.params;
                    final String value = String.valueOf(109);
                    paramMap.put("version", value);
                    // String.valueOf turns a missing session entry into the text "null" rather
                    // than failing.
                    requests.params.put("session_id", String.valueOf(DatabaseHelper.getSessionInfo().get("session_id")));
                    requests.params.put("platform", "Android");
                    liveData.postValue(apiClient.execute(requests));
                    return;
                }
                // The region path is appended only for a non-empty region. Null or empty keeps the
                // plain meta URL.
                case 5: {
                    final DownloadSession downloadSession = (DownloadSession)this.target;
                    final String videoId = (String)this.payload;
                    final String region = (String)extra;
                    downloadSession.getClass();
                    String api_URL = "https://dev.ralronia.com/api/meta/" + videoId;
                    if (region != null && !region.isEmpty()) {
                        api_URL = TextJoiner.join(api_URL, "/player/", region);
                    }
                    downloadSession.loader.request(api_URL, new Object(), downloadSession.callback);
                    return;
                }
                // Order matters here. Cached settings are read before fresh ones overwrite them.
                // Gatekeepers are stored and parsed next, then activation runs, and the load
                // status is set last.
                case 4: {
                    final Context context = (Context)this.target;
                    final String settingsKey = (String)this.payload;
                    final String applicationId = (String)extra;
                    final EventQueue eq = EventQueue.INSTANCE;
                    final SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0);
                    AppSettings settings = null;
                    // If the cached string is not valid JSON, settings stays null and the cached
                    // copy is ignored.
                    String string = sharedPreferences.getString(settingsKey, (String)null);
                    if (!SdkUtils.isNullOrEmpty(string)) {
                        if (string == null) {
                            throw new IllegalStateException("Required value was null.".toString());
                        }
                        JSONObject settingsJson = null;
                        try {
                            settingsJson = new JSONObject(string);
                        }
                        catch (JSONException ex) {
                            final SdkUtils sdkUtils = SdkUtils.INSTANCE;
                            final AppContext sdkContext = AppContext.INSTANCE;
                        }
                        if (settingsJson != null) {
                            EventQueue.INSTANCE.getClass();
                            settings = EventQueue.parseSettings(settingsJson, applicationId);
                        }
                    }
                    EventQueue.INSTANCE.getClass();
                    // Fetched settings always replace the cache, even when a cached copy was
                    // parsed.
                    final JSONObject fetchedSettings = EventQueue.fetchSettings();
                    EventQueue.parseSettings(fetchedSettings, applicationId);
                    sharedPreferences.edit().putString(settingsKey, fetchedSettings.toString()).apply();
                    // Only the cached copy's non-empty updateMessage can set warningShown, and
                    // only once.
                    if (settings != null) {
                        final String l = settings.updateMessage;
                        if (!EventQueue.warningShown && l != null && l.length() > 0) {
                            EventQueue.warningShown = true;
                        }
                    }
                    final ConfigStore configStore = ConfigStore.INSTANCE;
                    configStore.getClass();
                    final JSONObject gatekeepers = ConfigStore.fetchGatekeepers();
                    final Context get1 = AppContext.getContext();
                    // Gatekeepers are stored per application id, under the key prefix followed by
                    // the id.
                    final String format = FormatHelper.format(new Object[] { applicationId }, 1, "com.facebook.internal.APP_GATEKEEPERS.%s", "java.lang.String.format(format, *args)");
                    get1.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0).edit().putString(format, gatekeepers.toString()).apply();
                    ConfigStore.parseGatekeepers(gatekeepers, applicationId);
                    final SessionLogger sessionLogger = SessionLogger.INSTANCE;
                    final Context get2 = AppContext.getContext();
                    final String appId = AppContext.getApplicationId();
                    // Activation needs auto logging enabled and an Application context. It throws
                    // SdkException if the SDK is not initialized yet.
                    if (UserSettings.isAutoLogEnabled() && get2 instanceof Application) {
                        final Application application = (Application)get2;
                        final ScheduledThreadPoolExecutor backgroundExecutor = EventLoggerImpl.backgroundExecutor;
                        if (!AppContext.isInitialized()) {
                            throw new SdkException("The Facebook sdk must be initialized before calling activateApp");
                        }
                        final AppEventStore eventStore = AppEventStore.INSTANCE;
                        // Loading of the event store is queued only while it is not yet loaded,
                        // creating the logger executor if it is absent.
                        if (!AppEventStore.loaded) {
                            if (EventLoggerImpl.getExecutor() == null) {
                                EventLoggerImpl.Companion.initExecutor();
                            }
                            final Executor executor = EventLoggerImpl.getExecutor();
                            if (executor == null) {
                                throw new IllegalStateException("Required value was null.".toString());
                            }
                            executor.execute(new EventStoreTask(0));
                        }
                        final UserDataStore userDataStore = UserDataStore.INSTANCE;
                        // Each step is skipped while the error reporter marks its class as
                        // crashing. Its failures go to the reporter instead of propagating.
                        if (!ErrorReporter.isCrashing(UserDataStore.class)) {
                            try {
                                if (!UserDataStore.initialized.get()) {
                                    UserDataStore.INSTANCE.initStore();
                                }
                            }
                            catch (Throwable t) {
                                ErrorReporter.handleThrowable(UserDataStore.class, t);
                            }
                        }
                        final AppContext appContext = AppContext.INSTANCE;
                        if (!ErrorReporter.isCrashing(AppContext.class)) {
                            try {
                                final Context applicationContext = application.getApplicationContext();
                                if (applicationContext != null) {
                                    AppContext.getExecutor().execute(new DispatchTask(7, applicationContext, appId));
                                    final CrashHandler crashHandler = CrashHandler.INSTANCE;
                                    if (CrashHandler.isEnabled(CrashHandler.ReportType.OnDeviceEventProcessing)) {
                                        if (OnDeviceProcessor.isSupported()) {
                                            if (!ErrorReporter.isCrashing(OnDeviceProcessor.class)) {
                                                try {
                                                    final Context context2 = AppContext.getContext();
                                                    AppContext.getExecutor().execute(new OnDeviceInitTask(context2, appId));
                                                }
                                                catch (Throwable t) {
                                                    ErrorReporter.handleThrowable(OnDeviceProcessor.class, t);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            catch (Throwable t) {
                                ErrorReporter.handleThrowable(AppContext.class, t);
                            }
                        }
                        LifecycleTracker.start(application, appId);
                    }
                    // The status is SUCCESS only if settings for this application id reached
                    // settingsMap. Callbacks are notified after it is set.
                    EventQueue.loadState.set(EventQueue.settingsMap.containsKey(applicationId) ? EventQueue.Status.SUCCESS : EventQueue.Status.ERROR);
                    EventQueue.INSTANCE.notifyCallbacks();
                    return;
                }
                case 3: {
                    final EmptyListProvider emptyListProvider = (EmptyListProvider)this.target;
                    final Completer completer2 = (Completer)this.payload;
                    final ListCallback listCallback = (ListCallback)extra;
                    emptyListProvider.getClass();
                    completer2.complete();
                    listCallback.getClass();
                    throw null;
                }
                case 2: {
                    final MediaPeriodSource.Key key = (MediaPeriodSource.Key)this.target;
                    final MediaPeriodSource mediaPeriodSource = (MediaPeriodSource)this.payload;
                    final LoadEventData loadEventInfo = (LoadEventData)extra;
                    // The key's two parts and the load data are forwarded unchanged.
                    mediaPeriodSource.onMediaEvent(key.first, key.second, loadEventInfo);
                    return;
                }
                case 1: {
                    final MediaDrmSession drmSession = (MediaDrmSession)this.target;
                    final DrmRequest drmRequest = (DrmRequest)this.payload;
                    final DrmSession drmSession2 = (DrmSession)extra;
                    final TrackFormat format2 = MediaDrmSession.DEFAULT_FORMAT;
                    drmSession.getClass();
                    // The request is completed with the session result, or failed with any
                    // throwable. The session is released on the owner's dispatcher either way.
                    try {
                        drmRequest.complete(drmSession2.getResult());
                    }
                    catch (Throwable t) {
                        drmRequest.fail(t);
                    }
                    finally {
                        drmSession2.release(drmSession.eventDispatcher);
                    }
                    return;
                }
                case 0: {
                    final PlayerHost.EventForwarder forwarder = (PlayerHost.EventForwarder)this.target;
                    final Pair pair = (Pair)this.payload;
                    final Exception error = (Exception)extra;
                    // payload must be a Pair of Integer and PeriodId, or the casts throw.
                    forwarder.owner.analytics.onSessionError((Integer)pair.first, (MediaProvider.PeriodId)pair.second, error);
                    return;
                }
            }
    }
}
