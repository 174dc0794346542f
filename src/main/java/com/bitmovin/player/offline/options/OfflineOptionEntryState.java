package com.bitmovin.player.offline.options;

public enum OfflineOptionEntryState {
    /**
     * The asset has been downloaded.
     */
    DOWNLOADED,
    /**
     * The asset is being downloaded.
     */
    DOWNLOADING,
    /**
     * The asset is being deleted.
     */
    DELETING,
    /**
     * No consistent state could be determined for the asset.
     *
     * The actions for fixing the asset are {@link OfflineOptionEntryAction#DELETE}
     * or {@link OfflineOptionEntryAction#DOWNLOAD}.
     */
    INCONSISTENT,
    /**
     * The asset has not been downloaded; setAction rejects DELETE in this state.
     */
    NOT_DOWNLOADED
}
