package app.callback;

import app.player.listeners.DispatchClickListener;
import app.player.listeners.ViewClickDispatcher;
import app.player.listeners.ViewClickListener;
import app.player5.ClearStorageDialog;

import download.DownloadStatus;
import download.OfflineDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Status callback of the clear-storage dialog: target and payload must hold the types onStatuses
 * casts them to.
 */
public final class TaskAdapter implements OfflineDownloadManager.StatusCallback {
    // the other callback roles (media3 track selection, player events, Play Integrity cache, datatransport upload) were library code merged here by the minifier; the app never constructs them
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onStatuses(final List list) {
        ClearStorageDialog dialog = (ClearStorageDialog) this.target;
        // The payload list is changed here: the new statuses are appended to it. Ids from the old
        // statuses are collected first, so ids and statuses stay in the same order.
        List statuses = (List) this.payload;
        ArrayList ids = new ArrayList<>();
        for (DownloadStatus status : (List<DownloadStatus>) statuses) {
            ids.add(status.mediaSource.name);
        }
        for (DownloadStatus status : (List<DownloadStatus>) list) {
            ids.add(status.mediaSource.name);
        }
        statuses.addAll(list);
        dialog.refreshStorageStats(ids, statuses);
        // The listeners are set again on every status callback: older than a month, all, older
        // than 7 days.
        dialog.binding.deleteLastMonthIcon.setOnClickListener(new DispatchClickListener(3, dialog));
        dialog.binding.deleteAllIcon.setOnClickListener(new ViewClickDispatcher(2, dialog));
        dialog.binding.deleteLast7Icon.setOnClickListener(new ViewClickListener(3, dialog));
    }

    public TaskAdapter(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
