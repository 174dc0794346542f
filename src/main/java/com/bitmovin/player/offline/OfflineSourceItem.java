/*
 * A SourceItem that also carries a DRM identifier as a byte array. Each constructor hands its own
 * source form to the matching superclass constructor and then stores drmId: a URL, one adaptive
 * source, one progressive source, or a list of progressive sources. The annotation binds this type
 * to SourceItemAdapter for serialization.
 */
package com.bitmovin.player.offline;

import com.bitmovin.player.config.media.AdaptiveSource;
import com.bitmovin.player.config.media.ProgressiveSource;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.json.SourceItemAdapter;

import java.util.ArrayList;

import serialization.AdapterBinding;

@AdapterBinding(value = SourceItemAdapter.class)
public class OfflineSourceItem extends SourceItem {

    private byte[] drmId;

    public OfflineSourceItem(String url, byte[] drmId) {
        super(url);
        this.drmId = drmId;
    }

    public OfflineSourceItem(AdaptiveSource adaptiveSource, byte[] drmId) {
        super(adaptiveSource);
        this.drmId = drmId;
    }

    public OfflineSourceItem(ProgressiveSource source, byte[] drmId) {
        super(source);
        this.drmId = drmId;
    }

    public OfflineSourceItem(ArrayList<ProgressiveSource> progressiveSources, byte[] drmId) {
        super(progressiveSources);
        this.drmId = drmId;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that changes its bytes
     * changes this item's DRM identifier.
     */
    public byte[] getDrmId() {
        return drmId;
    }

    public void setDrmId(byte[] drmId) {
        this.drmId = drmId;
    }

}
