/*
 * Runs offline downloads and deletions of media content as an Android service, driven by process
 * events from a shared offline event emitter. Each request is handled on a worker thread: it
 * checks permission, locks the content folder, obtains or refreshes a Widevine license when the
 * source has DRM, merges the requested options with the stored ones and turns them into download
 * and delete tasks. Both kinds of task run on one priority thread pool and report back through
 * onProgress and onCompleted. Those update per-content progress, the stored options and the
 * notification, and post events to listeners on the main thread.
 */
package com.bitmovin.player.offline.service;

import drm.DrmUnsupportedException;
import drm.LicenseSession;

import logging.Logger;
import logging.LoggerFactory;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.config.drm.DRMConfiguration;
import com.bitmovin.player.config.drm.WidevineConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.json.JsonConverter;
import com.bitmovin.player.offline.ContentLock;
import com.bitmovin.player.offline.ContentLockManager;
import com.bitmovin.player.offline.DownloadProgress;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.OfflineStorageUtil;
import com.bitmovin.player.offline.event.OfflineEventEmitter;
import com.bitmovin.player.offline.event.data.CompletedEvent;
import com.bitmovin.player.offline.event.data.OfflineErrorEvent;
import com.bitmovin.player.offline.event.data.OptionsAvailableEvent;
import com.bitmovin.player.offline.event.data.ProcessEvent;
import com.bitmovin.player.offline.event.data.ProgressEvent;
import com.bitmovin.player.offline.event.listener.OnCompletedListener;
import com.bitmovin.player.offline.event.listener.OnOptionsAvailableListener;
import com.bitmovin.player.offline.event.listener.OnProcessListener;
import com.bitmovin.player.offline.event.listener.OnProgressListener;
import com.bitmovin.player.offline.handler.ContentHandler;
import com.bitmovin.player.offline.handler.ContentHandlerFactory;
import com.bitmovin.player.offline.handler.FileGeneratingContentHandler;
import com.bitmovin.player.offline.options.AudioOfflineOptionEntry;
import com.bitmovin.player.offline.options.OfflineContentOptions;
import com.bitmovin.player.offline.options.OfflineOptionEntry;
import com.bitmovin.player.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.options.OfflineOptionUtil;
import com.bitmovin.player.offline.options.TextOfflineOptionEntry;
import com.bitmovin.player.offline.options.VideoOfflineOptionEntry;
import com.bitmovin.player.offline.task.OfflineTask;
import com.bitmovin.player.offline.task.TaskListener;
import com.bitmovin.player.offline.task.TaskStatus;
import com.bitmovin.player.offline.task.TaskType;
import com.bitmovin.player.services.ServiceFactory;
import com.bitmovin.player.services.ServiceLocator;
import com.bitmovin.player.services.ServiceScope;
import com.bitmovin.player.services.config.ConfigService;
import com.bitmovin.player.services.config.DefaultConfigService;
import com.bitmovin.player.services.error.DefaultErrorService;
import com.bitmovin.player.services.error.ErrorService;
import com.bitmovin.player.services.event.EventEmitter;
import com.bitmovin.player.services.permission.DefaultPermissionService;
import com.bitmovin.player.services.permission.PermissionService;
import com.bitmovin.player.services.permission.PermissionState;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the TaskListener of every task it queues, so task progress and completion come back to
 * this service.
 */
public class BitmovinContentService extends Service implements TaskListener {
    private static final Logger LOG = LoggerFactory.getLogger(BitmovinContentService.class);
    /**
     * Built in initServices; the get methods below return null until it exists.
     */
    private ServiceLocator serviceRegistry;
    /**
     * Every event and error emission is posted through this handler onto the main thread.
     */
    private Handler mainHandler;
    private String userAgent;
    /**
     * Fixed-size priority pool shared by the task queue and the write queue.
     */
    private ExecutorService executor;
    private OfflineTaskQueue taskQueue;
    private ContentWriteQueue writeQueue;
    private NotificationHelper notificationHelper;

    /**
     * Backed by a dedicated HandlerThread, so processing and completion bookkeeping run one at a
     * time, in posting order.
     */
    private Handler workerHandler;
    /**
     * Progress per content folder path; a missing key means nothing is tracked for that content,
     * and an empty map lets the service leave the foreground.
     */
    private Map<String, DownloadProgress> progressByContent;
    /**
     * Content handlers cached per content folder path, so merging, task creation and status paths
     * reuse one handler; an entry is dropped once its content's progress is finished.
     */
    private Map<String, ContentHandler> storageByContent;

    private OnProcessListener processListener = new OnProcessListener() {
        @Override
        public void onProcess(final ProcessEvent event) {
            // Handing the work to the worker thread keeps the permission wait, license requests
            // and file I/O of processContent off the emitter's calling thread; the notification is
            // refreshed after the tasks have been queued.
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    processContent(event.getOfflineContent(), event.getOfflineContentOptions());
                    notifyProgress();
                }
            });
        }
    };

    private OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public void onError(ErrorEvent event) {
            // Only code 1016 stops the service, and processContent reports this same code when
            // permission is not granted; other codes are left to other listeners.
            if (event.getCode() == 1016) {
                notificationHelper.showError(event.getMessage());
                LOG.error(event.getMessage());
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        // Built first because both queues created below run on this executor.
        executor = newExecutor(getPoolSize());

        // The worker looper serializes processContent and completion handling, which share the
        // progress and handler maps.
        HandlerThread handlerThread = new HandlerThread("ServiceHandler");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        progressByContent = new HashMap<>();
        storageByContent = new HashMap<>();
        notificationHelper = new NotificationHelper(this);

        // Must run before the config provider is queried below, since every get method returns
        // null while the registry is unset.
        initServices();

        taskQueue = new OfflineTaskQueue(executor, getConfigProvider().getOfflineConfig());
        writeQueue = new ContentWriteQueue(executor);

        // Read once here and reused for handler creation and every license request.
        userAgent = getConfigProvider().getUserAgent();

        // Attached last, so no process event can arrive before the queues, maps and user agent
        // exist.
        registerListeners();
    }

    @Override
    public void onDestroy() {
        // Detaching both listeners stops new process requests from reaching this instance once the
        // system tears it down.
        unregisterListeners();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding yields no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // start requests are pending; the intent itself is not read.
        return START_NOT_STICKY;
    }

    /**
     * Runs on the worker thread for one process request and stops at the first failure after
     * reporting its code: 1016 without permission, 3021 when DRM is configured but no Widevine
     * setup is usable, 4002 when the content lock is busy, 4000 or 3019 on license failures, 4001
     * on option file I/O. A failed lock release is reported as 4003. The resulting tasks are
     * handed to the queues only after the lock has been released.
     */
    private void processContent(OfflineContent content, OfflineContentOptions options) {
        if (!isPermissionGranted()) {
            reportError(content, 1016);
            return;
        }

        ContentHandler storage = getContentStorage(content);
        // Creates the content folder, with parents, before any license or option file is written
        // into it; an existing folder is left as it is.
        new File(content.getContentFolder()).mkdirs();
        SourceItem sourceItem = content.getSourceItem();
        DRMConfiguration drmConfiguration = null;
        // A source without DRM configurations skips licensing; one that has some but no Widevine
        // entry fails with 3021.
        if (sourceItem.getDrmConfigurations().size() > 0) {
            drmConfiguration = sourceItem.getDrmConfiguration(WidevineConfiguration.UUID);
            if (drmConfiguration == null) {
                reportError(content, 3021);
                return;
            }
        }

        // The lock is looked up by folder path, so requests and completions for the same content
        // exclude each other while reading and writing its stored options.
        ContentLock status = ContentLockManager.getInstance().getLock(content.getContentFolder());
        if (!status.acquire()) {
            reportError(content, 4002, content.getContentFolder());
            return;
        }

        if (drmConfiguration != null) {
            try {
                byte[] licenseKey;

                // A stored ".drm" file means a license was already acquired for this content
                if (!new File(content.getContentFolder(), ".drm").exists()) {
                    // First run: the license is requested with the handler's DRM init data and
                    // stored in the folder; a failed save is reported as 4001 and processing goes
                    // on with the downloaded key.
                    licenseKey = OfflineStorageUtil.downloadLicense(storage.getDrmInitData(),
                            drmConfiguration.getLicenseUrl(), userAgent);
                    try {
                        OfflineStorageUtil.saveLicense(content.getContentFolder(), licenseKey);
                    } catch (IOException e) {
                        reportError(content, 4001, e.getMessage());
                    }
                } else {
                    // Later runs reuse the stored license and refresh it against the license
                    // server instead of acquiring a new one.
                    licenseKey = OfflineStorageUtil.loadLicense(content.getContentFolder());
                    OfflineStorageUtil.refreshLicense(licenseKey, drmConfiguration.getLicenseUrl(), userAgent);
                }
            } catch (DrmUnsupportedException e) {
                reportError(content, 3021);
                return;
            } catch (LicenseSession.SessionException e) {
                reportError(content, 4000, e.getMessage());
                return;
            } catch (IOException | InterruptedException e) {
                reportError(content, 3019);
                return;
            }
        }

        List<OfflineTask> changes;
        try {
            // Requested options are merged into the handler's current state; the merged result
            // drives cancellation, task creation and what gets saved.
            OfflineContentOptions updated = storage.mergeOptions(options);
            Iterator<OfflineOptionEntry> iterator = collectEntries(updated).iterator();
            while (iterator.hasNext()) {
                OfflineOptionEntry entry = iterator.next();
                // Entries marked for deletion first have any queued work cancelled and their
                // progress dropped, so a pending download no longer counts toward the content's
                // progress.
                if (entry.getAction() == OfflineOptionEntryAction.DELETE) {
                    taskQueue.cancelEntry(content, entry);
                    updateEntryProgress(content, entry);
                }
            }
            // Tasks come from the merged options, and saving right after keeps the stored options
            // matching what is about to be queued.
            changes = storage.createTasks(updated);
            OfflineStorageUtil.saveOptions(content.getContentFolder(), updated);

            // File-generating handlers have their file rewritten here only when at least one
            // delete task exists; after downloads it is rewritten in onCompleted.
            if (storage instanceof FileGeneratingContentHandler && hasDeletions(changes)) {
                writeOptions(content, (FileGeneratingContentHandler) storage, updated);
            }

            // Listeners get the merged options before any task has run.
            emitOptionsAvailable(content, updated);
        } catch (IOException e) {
            reportError(content, 4001, e.getMessage());
            return;
        } finally {
            // Being in finally, the release happens on success and on the 4001 path alike; a
            // failed release is reported but does not prevent the tasks from being applied.
            if (!status.release()) {
                reportError(content, 4003, content.getContentFolder());
            }
        }

        // Tasks are queued outside the lock, since their completions take the same lock on the
        // worker thread.
        applyChanges(changes, content);
    }

    /**
     * Called by a running task: it updates the content's progress with the task type and posts the
     * new fraction to progress listeners. Only download progress also refreshes the notification,
     * posted to the worker thread.
     */
    @Override
    public void onProgress(OfflineTask change, TaskStatus progress) {
        DownloadProgress entryProgress = getProgress(change.getContent());
        entryProgress.update(change.getType());
        emitProgress(change.getContent(), entryProgress.getProgress());

        if (change.getType() == TaskType.DOWNLOAD) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyProgress();
                }
            });
        }
    }

    /**
     * Posts progress first, then moves the rest onto the worker thread under the content lock: it
     * sets the finished entry's state, copies that state into the options reloaded from disk, then
     * either deletes the whole content or saves options, generated file and error metadata, and
     * finally emits completed or options-available.
     */
    @Override
    public void onCompleted(final OfflineTask change,
                            final TaskStatus result) {
        DownloadProgress entryProgress = getProgress(change.getContent());
        entryProgress.update(change.getType());
        emitProgress(change.getContent(), entryProgress.getProgress());
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                OfflineContent content = change.getContent();
                OfflineOptionEntry entry = change.getEntry();
                // Any error gives INCONSISTENT whatever the task type; otherwise a download gives
                // DOWNLOADED and a delete NOT_DOWNLOADED. For example, a download that finishes
                // with two errors ends INCONSISTENT, not DOWNLOADED.
                if (result.getErrorCount() != 0) {
                    OfflineOptionUtil.setState(entry, OfflineOptionEntryState.INCONSISTENT);
                } else if (change.getType() == TaskType.DOWNLOAD) {
                    OfflineOptionUtil.setState(entry, OfflineOptionEntryState.DOWNLOADED);
                } else if (change.getType() == TaskType.DELETE) {
                    OfflineOptionUtil.setState(entry, OfflineOptionEntryState.NOT_DOWNLOADED);
                }

                ContentLock status = ContentLockManager.getInstance().getLock(content.getContentFolder());
                if (!status.acquire()) {
                    reportError(content, 4002, content.getContentFolder());
                    return;
                }

                OfflineContentOptions updated;
                try {
                    // The inner try covers only loading; returning there still runs the outer
                    // finally, so the lock is released and the notification and foreground state
                    // are updated even when the stored options cannot be read.
                    try {
                        updated = OfflineStorageUtil.loadOptions(content.getContentFolder());
                    } catch (IOException e) {
                        return;
                    }

                    // Matched by id within the same kind of list, since the task's entry and the
                    // reloaded options are separate objects.
                    OfflineOptionEntry updatedEntry = findMatchingEntry(entry, updated);
                    if (updatedEntry != null) {
                        // A delete result is applied only while the stored entry is still
                        // DELETING, so it does not overwrite a state the stored options have moved
                        // to since; download results are always applied.
                        if (change.getType() != TaskType.DELETE || updatedEntry.getState() == OfflineOptionEntryState.DELETING) {
                            OfflineOptionUtil.setState(updatedEntry, entry.getState());
                        }
                    }

                    // When every entry is NOT_DOWNLOADED the content is released and its whole
                    // folder removed, so nothing is saved back for it.
                    if (!hasDownloadedEntries(updated)) {
                        OfflineStorageUtil.releaseContent(content);
                        OfflineStorageUtil.deleteFile(new File(content.getContentFolder()));
                    } else {
                        // Write failures in this branch are swallowed; the completion still goes
                        // on to emit events and release the lock.
                        ContentHandler storage = getContentStorage(content);
                        if (storage instanceof FileGeneratingContentHandler) {
                            try {
                                writeOptions(content, (FileGeneratingContentHandler) storage, updated);
                            } catch (IOException ignored) {
                            }
                        }

                        try {
                            OfflineStorageUtil.saveOptions(content.getContentFolder(), updated);
                        } catch (IOException ignored) {
                        }

                        // Error details are written only for entries that ended INCONSISTENT, to
                        // the handler's status path for that entry.
                        try {
                            if (entry.getState() == OfflineOptionEntryState.INCONSISTENT) {
                                writeMetadata(content, change);
                            }
                        } catch (IOException ignored) {
                        }
                    }

                    // Finished content drops its cached handler, so a later request creates a new
                    // one, and gets a completed event; unfinished content gets the updated options
                    // instead.
                    if (getProgress(content).isFinished()) {
                        storageByContent.remove(content.getContentFolder());
                        emitCompleted(change.getContent(), updated);
                    } else {
                        emitOptionsAvailable(change.getContent(), updated);
                    }
                } finally {
                    // Runs on every path, including the early return after a failed load.
                    if (!status.release()) {
                        reportError(change.getContent(), 4003, change.getContent().getContentFolder());
                    }

                    if (change.getType() == TaskType.DOWNLOAD) {
                        notifyProgress();
                    }
                    // Clearing finished progress first lets stopForegroundIfIdle see an empty map
                    // and leave the foreground.
                    clearIfAllDone();
                    stopForegroundIfIdle();
                }
            }
        });
    }

    /**
     * Builds a global-scope registry holding the shared offline emitter and the error, config and
     * permission services that the get methods below look up by type.
     */
    private void initServices() {
        serviceRegistry = new ServiceFactory().create(ServiceScope.GLOBAL);

        OfflineEventEmitter eventEmitter = OfflineEventEmitter.getInstance();
        serviceRegistry.register(eventEmitter);

        DefaultErrorService errorService = new DefaultErrorService(serviceRegistry, this);
        serviceRegistry.register(errorService);

        DefaultConfigService configService = new DefaultConfigService(serviceRegistry, this);
        serviceRegistry.register(configService);

        DefaultPermissionService permissionManager = new DefaultPermissionService(serviceRegistry);
        serviceRegistry.register(permissionManager);
    }

    /**
     * Returns false when no permission service is registered; otherwise the worker thread yields
     * in a loop while the state is PENDING, and only GRANTED counts as permission.
     */
    private boolean isPermissionGranted() {
        PermissionService permissionManager = getPermissionManager();
        if (permissionManager == null) {
            return false;
        }

        // Block until the permission check has been resolved
        while (permissionManager.getState() == PermissionState.PENDING) {
            Thread.yield();
        }

        return permissionManager.getState() == PermissionState.GRANTED;
    }

    /**
     * The same listener objects must be passed to add and remove, which is why they are kept in
     * fields.
     */
    private void registerListeners() {
        EventEmitter eventEmitter = OfflineEventEmitter.getInstance();
        eventEmitter.addEventListener(processListener);
        eventEmitter.addEventListener(errorListener);
    }

    private void unregisterListeners() {
        EventEmitter eventEmitter = OfflineEventEmitter.getInstance();
        eventEmitter.removeEventListener(processListener);
        eventEmitter.removeEventListener(errorListener);
    }

    private void updateEntryProgress(OfflineTask change) {
        updateEntryProgress(change.getContent(), change.getEntry());
    }

    /**
     * Removes one entry id from the content's progress and drops the whole progress object once
     * its entry count reaches zero. Content with no tracked progress is left alone, so calling
     * this for an entry never added does nothing.
     */
    private void updateEntryProgress(OfflineContent content, OfflineOptionEntry entry) {
        DownloadProgress entryProgress = progressByContent.get(content.getContentFolder());
        if (entryProgress == null) {
            return;
        }

        entryProgress.removeEntry(entry.getId());

        if (entryProgress.getEntryCount() == 0) {
            removeProgress(content);
        }
    }

    private void removeProgress(OfflineContent content) {
        progressByContent.remove(content.getContentFolder());
    }

    private void stopForegroundIfIdle() {
        if (progressByContent.size() == 0) {
            // stopForeground(false) leaves the foreground state but keeps the notification;
            // clearIfAllDone dismisses the notification separately.
            stopForeground(false);
        }
    }

    /**
     * DOWNLOAD tasks are registered in progress and given to the task queue; DELETE tasks first
     * leave the task queue, then replace the entry's progress with the delete's status and go to
     * the write queue. Example: deleting the only tracked entry of a content removes its progress
     * object in updateEntryProgress, and getProgress then creates a fresh one holding just the
     * delete. Other task types are ignored. The listener is set before queueing so the first
     * callback can reach this service.
     */
    private void applyChanges(List<OfflineTask> changes, OfflineContent content) {
        for (OfflineTask change : changes) {
            switch (change.getType()) {
                case DOWNLOAD:
                    change.setListener(this);
                    getProgress(content).addEntry(change.getEntry().getId(), change.getStatus());
                    taskQueue.add(change);
                    break;
                case DELETE:
                    taskQueue.remove(change);
                    updateEntryProgress(change);
                    change.setListener(this);
                    getProgress(content).addEntry(change.getEntry().getId(), change.getStatus());
                    writeQueue.add(change);
                    break;
            }
        }
    }

    /**
     * Creates and stores a progress object on first use for a folder, so callers never get null;
     * onProgress and onCompleted therefore recreate progress for content whose progress was
     * cleared.
     */
    private DownloadProgress getProgress(OfflineContent content) {
        DownloadProgress entryProgress = progressByContent.get(content.getContentFolder());
        if (entryProgress == null) {
            entryProgress = new DownloadProgress(content);
            progressByContent.put(content.getContentFolder(), entryProgress);
        }

        return entryProgress;
    }

    /**
     * Caches one handler per folder path, created with the service's user agent on first use.
     */
    private ContentHandler getContentStorage(OfflineContent content) {
        ContentHandler storage = storageByContent.get(content.getContentFolder());
        if (storage == null) {
            storage = ContentHandlerFactory.create(content, userAgent);
            storageByContent.put(content.getContentFolder(), storage);
        }

        return storage;
    }

    /**
     * Chooses the video, audio or text list by the entry's runtime type and returns the first
     * entry with an equal id, or null; an entry of any other type searches an empty list and
     * yields null.
     */
    private OfflineOptionEntry findMatchingEntry(OfflineOptionEntry entry, OfflineContentOptions content) {
        List<OfflineOptionEntry> entries = new ArrayList<>();
        if (entry instanceof VideoOfflineOptionEntry) {
            entries.addAll(content.getVideoOptions());
        } else if (entry instanceof AudioOfflineOptionEntry) {
            entries.addAll(content.getAudioOptions());
        } else if (entry instanceof TextOfflineOptionEntry) {
            entries.addAll(content.getTextOptions());
        }

        for (OfflineOptionEntry optionEntry : entries) {
            if (entry.getId().equals(optionEntry.getId())) {
                return optionEntry;
            }
        }
        return null;
    }

    /**
     * True as soon as one delete task is found; an empty list gives false.
     */
    private boolean hasDeletions(List<OfflineTask> changes) {
        for (OfflineTask change : changes) {
            if (change.getType() == TaskType.DELETE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any state other than NOT_DOWNLOADED counts, so entries still DELETING or INCONSISTENT keep
     * the content folder alive.
     */
    private boolean hasDownloadedEntries(OfflineContentOptions options) {
        for (OfflineOptionEntry optionEntry : collectEntries(options)) {
            if (optionEntry.getState() != OfflineOptionEntryState.NOT_DOWNLOADED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens video, audio and text entries into one new list in that order; changing that list
     * leaves the options' own lists unchanged.
     */
    private List<OfflineOptionEntry> collectEntries(OfflineContentOptions options) {
        List<OfflineOptionEntry> entries = new ArrayList<>();
        entries.addAll(options.getVideoOptions());
        entries.addAll(options.getAudioOptions());
        entries.addAll(options.getTextOptions());
        return entries;
    }

    private void notifyProgress() {
        // The values are placed in a new list before being handed to the notification helper, so
        // later additions or removals in the map do not alter the list it receives.
        ArrayList<DownloadProgress> progresses = new ArrayList<>(progressByContent.values());
        notificationHelper.showProgress(progresses);
    }

    /**
     * An empty map counts as all done. Once every tracked content is finished, all progress is
     * forgotten and the notification dismissed; a single unfinished content keeps every entry,
     * finished ones included, in the map.
     */
    private void clearIfAllDone() {
        boolean allDone = true;
        for (DownloadProgress entryProgress : progressByContent.values()) {
            if (!entryProgress.isFinished()) {
                allDone = false;
                break;
            }
        }

        if (allDone) {
            progressByContent.clear();
            notificationHelper.dismiss();
        }
    }

    /**
     * Does nothing for a task without errors; otherwise serializes the status's error list as JSON
     * into the file at the handler's status path for the entry, replacing its contents.
     */
    private void writeMetadata(OfflineContent content, OfflineTask change) throws IOException {
        if (change.getStatus().getErrorCount() == 0) {
            return;
        }

        ContentHandler storage = getContentStorage(content);
        File jsonFile = new File(storage.getStatusFilePath(change.getEntry()));

        FileWriter output = new FileWriter(jsonFile);
        try {
            JsonConverter.getInstance().toJson(change.getStatus().getErrors(), output);
        } finally {
            output.close();
        }
    }

    /**
     * Asks the handler to generate the file for these options and writes it into the content
     * folder under the returned name. A null content means the file should not exist: an existing
     * one is deleted, and an IOException is thrown if that deletion fails.
     */
    private void writeOptions(OfflineContent content, FileGeneratingContentHandler storage, OfflineContentOptions options) throws IOException {
        EntryProgress entryProgress = storage.generateFile(options);
        File jsonFile = new File(content.getContentFolder(), entryProgress.getFileName());
        if (entryProgress.getContent() == null) {
            if (jsonFile.exists() && !jsonFile.delete()) {
                throw new IOException("Could not delete " + jsonFile.getPath());
            }
            return;
        }

        // FileWriter truncates any previous file, and close runs in finally so the handle is
        // released even when write throws.
        FileWriter output = new FileWriter(jsonFile);
        try {
            output.write(entryProgress.getContent());
        } finally {
            output.close();
        }
    }

    /**
     * Drops the report when no error service is registered; otherwise formatting, logging and
     * emission happen on the main thread, with additionalInfo passed through to formatMessage.
     */
    private void reportError(final OfflineContent content, final int code, final String... additionalInfo) {
        final ErrorService errorEmitter = getErrorEmitter();
        if (errorEmitter != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String message = errorEmitter.formatMessage(code, additionalInfo);

                    LOG.error(message);

                    OfflineErrorEvent errorEvent = new OfflineErrorEvent(code, message, content);
                    errorEmitter.emitError(errorEvent);
                }
            });
        }
    }

    /**
     * Options go through OfflineOptionUtil.copy on the calling thread, and that result is what
     * completed listeners receive on the main thread; without a registered emitter nothing is
     * posted.
     */
    private void emitCompleted(final OfflineContent content, OfflineContentOptions options) {
        final EventEmitter emitter = getEmitter();
        final OfflineContentOptions offlineContentOptions = OfflineOptionUtil.copy(options);

        if (emitter != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    emitter.emit(OnCompletedListener.class, new CompletedEvent(content, offlineContentOptions));
                }
            });
        }
    }

    /**
     * The progress value is posted as given to progress listeners on the main thread; without a
     * registered emitter it is dropped.
     */
    private void emitProgress(final OfflineContent content, final float progress) {
        final EventEmitter emitter = getEmitter();

        if (emitter != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    emitter.emit(OnProgressListener.class, new ProgressEvent(content, progress));
                }
            });
        }
    }

    /**
     * Same pattern as emitCompleted, for options-available listeners.
     */
    private void emitOptionsAvailable(final OfflineContent content, OfflineContentOptions options) {
        final EventEmitter emitter = getEmitter();
        final OfflineContentOptions offlineContentOptions = OfflineOptionUtil.copy(options);

        if (emitter != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    emitter.emit(OnOptionsAvailableListener.class, new OptionsAvailableEvent(content, offlineContentOptions));
                }
            });
        }
    }

    /**
     * These lookups return null before initServices has built the registry; the emit and error
     * helpers check for that.
     */
    private EventEmitter getEmitter() {
        if (serviceRegistry == null) {
            return null;
        }
        return serviceRegistry.get(EventEmitter.class);
    }

    private ErrorService getErrorEmitter() {
        if (serviceRegistry == null) {
            return null;
        }
        return serviceRegistry.get(ErrorService.class);
    }

    private ConfigService getConfigProvider() {
        if (serviceRegistry == null) {
            return null;
        }
        return serviceRegistry.get(ConfigService.class);
    }

    private PermissionService getPermissionManager() {
        if (serviceRegistry == null) {
            return null;
        }
        return serviceRegistry.get(PermissionService.class);
    }

    /**
     * One thread fewer than the processor count, clamped to 1 through 4. Examples: 8 processors
     * give min(4, 7) = 4; 2 give 1; a single processor gives min(4, 0) = 0, raised to 1.
     */
    private int getPoolSize() {
        return Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors() - 1));
    }

    /**
     * Core and maximum size are equal with zero keep-alive, so the pool stays at a fixed size.
     * Waiting work sits in a PriorityBlockingQueue of initial capacity 11 ordered by
     * TaskPriorityComparator, and both newTaskFor overrides wrap each task in a PriorityFuture
     * carrying its priority.
     */
    private ExecutorService newExecutor(final int poolSize) {
        // PriorityTask instances get priority 1, all other work priority 10
        return new ThreadPoolExecutor(poolSize, poolSize,
                0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(11, new TaskPriorityComparator())) {
            @Override
            protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
                RunnableFuture<T> futureTask = super.newTaskFor(runnable, value);
                return new PriorityFuture<>(futureTask, (runnable instanceof PriorityTask) ? 1 : 10);
            }

            @Override
            protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                RunnableFuture<T> futureTask = super.newTaskFor(callable);
                return new PriorityFuture<>(futureTask, (callable instanceof PriorityTask) ? 1 : 10);
            }
        };
    }
}
