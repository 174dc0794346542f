package com.bitmovin.player.offline.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used to select and inspect available options for offline content downloads. Options can be inquired for the list of
 * video, audio and text options.
 */
public final class OfflineContentOptions {

    private List<VideoOfflineOptionEntry> videoOptions;
    private List<AudioOfflineOptionEntry> audioOptions;
    private List<TextOfflineOptionEntry> textOptions;

    OfflineContentOptions(List<VideoOfflineOptionEntry> videoOptions,
                          List<AudioOfflineOptionEntry> audioOptions,
                          List<TextOfflineOptionEntry> textOptions) {

        this.videoOptions = videoOptions;
        this.audioOptions = audioOptions;
        this.textOptions = textOptions;
    }

    /**
     * @return an unmodifiable list of available download options for video tracks.
     */
    public final List<VideoOfflineOptionEntry> getVideoOptions() {
        // A view over the stored list, not a copy: entries stay changeable through setAction, and
        // a null list makes this throw.
        return Collections.unmodifiableList(videoOptions);
    }

    /**
     * @return an unmodifiable list of available download options for audio tracks.
     */
    public final List<AudioOfflineOptionEntry> getAudioOptions() {
        return Collections.unmodifiableList(audioOptions);
    }

    /**
     * @return an unmodifiable list of available download options for text / subtitle tracks.
     */
    public final List<TextOfflineOptionEntry> getTextOptions() {
        return Collections.unmodifiableList(textOptions);
    }

    @Override
    protected final OfflineContentOptions clone() {

        // Each entry is cloned, so state changes on the copy never reach this instance; chosen
        // actions are not carried over.
        List<VideoOfflineOptionEntry> videoOptions = cloneList(this.videoOptions);
        List<AudioOfflineOptionEntry> audioOptions = cloneList(this.audioOptions);
        List<TextOfflineOptionEntry> textOptions = cloneList(this.textOptions);

        return new OfflineContentOptions(videoOptions, audioOptions, textOptions);
    }

    private <T extends OfflineOptionEntry> List<T> cloneList(List<T> source) {

        List<T> targetList = new ArrayList<>();

        // The cast holds because each entry subclass's clone returns its own type.
        for (T entry : source) {
            //noinspection unchecked
            targetList.add((T) entry.clone());
        }
        return targetList;
    }

}
