package com.bitmovin.player.offline;

import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.offline.options.OfflineContentOptions;

/**
 * Callbacks for the jobs of one manager; each names the SourceItem it concerns. The expected flow
 * is getOptions, then onOptionsAvailable, then process with the chosen options, followed by
 * onProgress updates and finally onCompleted or onError. onDrmLicenseUpdated answers
 * renewOfflineLicense.
 */
public interface OfflineContentManagerListener {

    /**
     * Called when the offline manager has downloaded all the content.
     *
     * @param sourceItem            The media {@link com.bitmovin.player.config.media.SourceItem} for which the offline
     *                              manager completed.
     * @param selectedOfflineOption The {@link OfflineContentOptions} that have been used to download the content.
     */
    void onCompleted(SourceItem sourceItem, OfflineContentOptions selectedOfflineOption);

    /**
     * Called when an error occurred during the job processing.
     *
     * @param sourceItem The media {@link com.bitmovin.player.config.media.SourceItem} for which the offline manager
     *                   errored.
     * @param errorEvent The reported error event.
     */
    void onError(SourceItem sourceItem, ErrorEvent errorEvent);

    /**
     * Called when available {@link OfflineContentOptions} have been gathered and selected options should be passed back
     * to the {@link OfflineContentManager#process(OfflineContentOptions)} method.
     *
     * @param sourceItem           The media {@link com.bitmovin.player.config.media.SourceItem} for which the offline
     *                             options are available.
     * @param offlineContentOption The available options.
     */
    void onOptionsAvailable(SourceItem sourceItem, OfflineContentOptions offlineContentOption);

    /**
     * Called when the progress of the current job has changed.
     *
     * @param sourceItem The media {@link com.bitmovin.player.config.media.SourceItem} for which the progress emitted.
     * @param progress   The progress of the offline manager for the current {@link SourceItem}.
     */
    void onProgress(SourceItem sourceItem, float progress);

    /**
     * Called when a DRM license has been renewed.
     *
     * @param sourceItem The media {@link com.bitmovin.player.config.media.SourceItem} for which the drm license updated.
     */
    void onDrmLicenseUpdated(SourceItem sourceItem);
}
