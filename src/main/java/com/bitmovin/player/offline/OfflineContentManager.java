package com.bitmovin.player.offline;

import android.content.Context;

import com.bitmovin.player.NoConnectionException;
import com.bitmovin.player.OfflineLicenseException;
import com.bitmovin.player.UnsupportedDrmException;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.offline.options.OfflineContentOptions;

import java.io.IOException;

/**
 * Usage: <br>
 * 1. Call the static method to instantiate a new OfflineContentManager <br>
 * 2. Get the options {@link OfflineContentManager#getOptions()} <br>
 * 3. Pass the options to {@link OfflineContentManager#process(com.bitmovin.player.offline.options.OfflineContentOptions)}
 * <br>
 * 4. Call release before discarding the OfflineContentManager
 * {@link OfflineContentManager#release()}
 */
public class OfflineContentManager {

    /**
     * Every public method forwards to this controller; the manager adds no state or checks of its
     * own.
     */
    private OfflineContentController delegate;

    /**
     * Creates and returns an offline content manager which can be used to download, check states and delete offline
     * content.
     *
     * @param sourceItem           Source item to perform offline operations on.
     * @param userId               User id.
     * @param downloadPath         Download path for offline content data.
     * @param offlineContentListener Callbacks for job status.
     * @param context              Context.
     * @return The OfflineContentManager instance.
     */
    public static OfflineContentManager getOfflineContentManager(
        SourceItem sourceItem, String userId, String downloadPath,
        OfflineContentManagerListener offlineContentListener, Context context) {

        // Each call builds a new manager and controller; nothing is shared or cached here.
        return new OfflineContentManager(sourceItem, userId, downloadPath, offlineContentListener, context);
    }

    /**
     * Private so the static factory is the only way to create a manager.
     */
    private OfflineContentManager(SourceItem sourceItem, String userId, String downloadPath,
                                  OfflineContentManagerListener offlineContentListener, Context context) {

        delegate = new OfflineContentController(sourceItem, userId, downloadPath, offlineContentListener, context);
    }

    /**
     * Releases the resources held by this manager when the object is not used anymore.
     */
    public void release() {
        // Per the usage notes this is the last call; the manager is meant to be discarded
        // afterwards.
        delegate.release();
    }

    /**
     * Processes the selected video, audio and subtitle options.
     *
     * @param selectedOptions Options
     * @throws NoConnectionException thrown when there is no connection.
     */
    public void process(OfflineContentOptions selectedOptions) throws NoConnectionException {
        // Expects the options delivered through onOptionsAvailable, with actions set on the
        // entries to download or delete.
        delegate.process(selectedOptions);
    }

    /**
     * Deletes all downloaded or partially downloaded assets.
     */
    public void deleteAll() {
        delegate.deleteAll();

    }

    /**
     * Tries to renew the DRM license for existing downloaded offline assets. Requires a data connection.
     *
     * @throws NoConnectionException thrown when there is no connection.
     */
    public void renewOfflineLicense() throws NoConnectionException {
        delegate.renewOfflineLicense();
    }

    /**
     * Fetches the downloadable options for the provided source item. The available options
     * are delivered in {@link OfflineContentManagerListener#onOptionsAvailable(SourceItem, OfflineContentOptions)}.
     */
    public void getOptions() {
        // Returns nothing; the options arrive later through the listener's onOptionsAvailable, so
        // process can only follow that callback.
        delegate.getOptions();
    }

    /**
     * Returns the remaining offline license duration.
     *
     * @return The DRM license information.
     * @throws UnsupportedDrmException thrown when the DRM scheme is not supported.
     * @throws IOException             thrown if there is a problem with the storage access.
     * @throws OfflineLicenseException thrown when the offline license cannot be read.
     */
    public DrmLicenseInformation getRemainingOfflineLicenseDuration()
        throws UnsupportedDrmException, OfflineLicenseException, IOException {
        // Reads stored license data, which is why storage and DRM exceptions are declared instead
        // of NoConnectionException.
        return delegate.getRemainingOfflineLicenseDuration();
    }

    /**
     * Returns the source item referencing the downloaded content.
     *
     * @return The offline source item.
     * @throws IOException thrown when the offline data cannot be read.
     */
    public OfflineSourceItem getOfflineSourceItem() throws IOException {
        return delegate.getOfflineSourceItem();
    }
}
