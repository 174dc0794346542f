/*
 * Decides whether the player controls offer a clear-storage option. It collects media names from a
 * status list captured at construction and from the list delivered to onStatuses. Names that the
 * offline database marks as pending deletion are dropped. The option shows when at least one name
 * remains.
 */
package app.player5;

import java.util.ArrayList;
import java.util.List;

import app.offline.OfflineDatabase;
import download.DownloadStatus;
import download.OfflineDownloadManager;

public final class StatusDialogListener implements OfflineDownloadManager.StatusCallback {

    public final PlayerControlView2.PlayerEventListener runHolder;
    public final PlayerControlView2 owner;
    /**
     * Captured when the listener is made and combined with each later callback's list, which never
     * replaces it.
     */
    public final List statusList;

    public StatusDialogListener(PlayerControlView2.PlayerEventListener runHolder, PlayerControlView2 owner, List statusList) {
        this.runHolder = runHolder;
        this.owner = owner;
        this.statusList = statusList;
    }

    @Override
    public void onStatuses(List statusList1) {
        PlayerControlView2.PlayerEventListener eventListener = runHolder;
        PlayerControlView2 control = owner;
        List previousStatuses = statusList;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventListener, "$this_run");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(control, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previousStatuses, "$statusList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusList1, "statusList1");

        // Fetched once per callback, so both loops filter against the same set.
        List pendingIds = OfflineDatabase
                .getInstance(control.getContext())
                .getPendingDeletionIds();

        ArrayList mediaIds = new ArrayList();

        // With the old list {a,b}, the new list {b,c} and pending {a,b}, only c remains and the
        // option shows; with pending {a,b,c} it hides. A name found in both lists is added twice,
        // which doesn't matter because only emptiness is checked.
        for (Object next : previousStatuses) {
            DownloadStatus downloadStatus = (DownloadStatus) next;
            // A null entry in either list throws here rather than being skipped.
            kotlin.jvm.internal.Intrinsics.checkNotNull(downloadStatus);
            if (!pendingIds.contains(downloadStatus.mediaSource.name)) {
                String mediaId = downloadStatus.mediaSource.name;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaId, "downloadStatus.mediaSource.name");
                mediaIds.add(mediaId);
            }
        }

        for (Object next2 : statusList1) {
            DownloadStatus downloadStatus2 = (DownloadStatus) next2;
            kotlin.jvm.internal.Intrinsics.checkNotNull(downloadStatus2);
            if (!pendingIds.contains(downloadStatus2.mediaSource.name)) {
                String mediaId = downloadStatus2.mediaSource.name;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaId, "downloadStatus.mediaSource.name");
                mediaIds.add(mediaId);
            }
        }

        boolean hasClearableMedia = !mediaIds.isEmpty();
        control.setShowClearStorageOption(hasClearableMedia);
    }
}
