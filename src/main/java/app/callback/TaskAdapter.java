package app.callback;

import android.graphics.Point;

import app.integrity.IntegrityProviderCache;
import app.player.listeners.DispatchClickListener;
import app.player.listeners.ViewClickDispatcher;
import app.player.listeners.ViewClickListener;
import app.player5.ClearStorageDialog;

import collect.ReadOnlyList;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnFailureListener;

import common.ActionQueue;

import download.DownloadStatus;
import download.OfflineDownloadManager;

import events.Observer;

import app.callback3.Format;
import app.callback3.Tracks;

import selection.ImageGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for several callback interfaces. kind picks the branch in invoke, and target and
 * payload must hold the types each method casts them to.
 */
public final class TaskAdapter implements ActionQueue.Action, ImageGrid.Entry.Factory, Observer.Event, SynchronizationGuard.CriticalSection, OnFailureListener, OfflineDownloadManager.StatusCallback {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final ReadOnlyList create(int index, Tracks group, int[] supports) {
        ImageGrid.GridConfig config = (ImageGrid.GridConfig) this.target;
        int[] rendererSupports = (int[]) this.payload;
        int rendererSupport = rendererSupports[index];
        int targetWidth = config.targetWidth;
        int targetHeight = config.targetHeight;
        boolean allowRotation = config.allowRotation;
        int maxPixels;
        // Without a finite target size, maxPixels stays MAX_VALUE and every format counts as
        // within bounds.
        if (targetWidth != Integer.MAX_VALUE && targetHeight != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            // maxPixels becomes the smallest pixel count among formats that reach the fitted size.
            // Formats with a non-positive width or height are skipped.
            for (int i = 0; i < group.length; i++) {
                Format format = group.formats[i];
                int width = format.width;
                if (width > 0) {
                    int height = format.height;
                    if (height > 0) {
                        int boundWidth;
                        int boundHeight;
                        // Swap the target bounds when the format's orientation differs from them
                        if (allowRotation && (width > height) != (targetWidth > targetHeight)) {
                            boundHeight = targetWidth;
                            boundWidth = targetHeight;
                        } else {
                            boundWidth = targetWidth;
                            boundHeight = targetHeight;
                        }
                        // Example: a 1920x1080 format in 1280x720 bounds gives 1382400 for both
                        // products, so the point is 1280 by (1382400+1919)/1920 = 720, and the
                        // truncated 98% limits are 1254 and 705.
                        int scaledWidth = width * boundHeight;
                        int scaledHeight = height * boundWidth;
                        // Fit the format's aspect ratio into the bounds, rounding up
                        Point point;
                        if (scaledWidth >= scaledHeight) {
                            int fittedHeight = (scaledHeight + width - 1) / width;
                            point = new Point(boundWidth, fittedHeight);
                        } else {
                            int fittedWidth = (scaledWidth + height - 1) / height;
                            point = new Point(fittedWidth, boundHeight);
                        }
                        int formatWidth = format.width;
                        int formatHeight = format.height;
                        int pixels = formatWidth * formatHeight;
                        // Accept formats up to 2% smaller than the fitted size
                        if (formatWidth >= (int) (point.x * 0.98F) && formatHeight >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                            maxPixels = pixels;
                        }
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        com.google.common.collect.f_2.a_2 builder = new com.google.common.collect.f_2.a_2<>();
        for (int i = 0; i < group.length; i++) {
            Format format = group.formats[i];
            int width = format.width;
            int height;
            int pixels;
            // A -1 in either dimension marks the size as unknown. Such a format passes only when
            // maxPixels was never lowered.
            if (width != -1 && (height = format.height) != -1) {
                pixels = width * height;
            } else {
                pixels = -1;
            }
            boolean withinBounds = maxPixels == Integer.MAX_VALUE || pixels != -1 && pixels <= maxPixels;
            int support = supports[i];
            builder.c(new ImageGrid.ImageEntry(index, group, i, config, support, rendererSupport, withinBounds));
        }
        return builder.f();
    }

    @Override
    public final void onStatuses(final List list) {
        ClearStorageDialog dialog = (ClearStorageDialog) this.target;
        // The payload list is changed here: the new statuses are appended to it. Ids from the old
        // statuses are collected first, so ids and statuses stay in the same order.
        List statuses = (List) this.payload;
        ArrayList ids = new ArrayList<>();
        for (DownloadStatus status : (List<DownloadStatus>) statuses) {
            ids.add(status.request.id);
        }
        for (DownloadStatus status : (List<DownloadStatus>) list) {
            ids.add(status.request.id);
        }
        statuses.addAll(list);
        dialog.refreshStorageStats(ids, statuses);
        // The listeners are set again on every status callback: older than a month, all, older
        // than 7 days.
        dialog.binding.deleteLastMonthIcon.setOnClickListener(new DispatchClickListener(3, dialog));
        dialog.binding.deleteAllIcon.setOnClickListener(new ViewClickDispatcher(2, dialog));
        dialog.binding.deleteLast7Icon.setOnClickListener(new ViewClickListener(3, dialog));
    }

    @Override
    public final void invoke(final Object o) {
        // Kind 0 pauses, 1 stops, and any other value starts.
        switch (this.kind) {
            case 0: {
                ((ExoMediaPlayer) o).pause();
                break;
            }
            case 1: {
                ((ExoMediaPlayer) o).stop();
                break;
            }
            default: {
                ((ExoMediaPlayer) o).start();
                break;
            }
        }
    }

    @Override
    public final void onFailure(final Exception ex) {
        IntegrityProviderCache cache = (IntegrityProviderCache) this.target;
        OnFailureListener listener = (OnFailureListener) this.payload;
        // pendingTask is cleared only after the listener returns, so an exception from the
        // listener leaves it set.
        listener.onFailure(ex);
        cache.pendingTask = null;
    }

    public TaskAdapter(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object execute() {
        return Uploader.b((Uploader) this.target, (TransportContext) this.payload);
    }
}
