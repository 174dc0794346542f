package com.bitmovin.player.api.event.data;

import android.graphics.Bitmap;

import com.bitmovin.player.config.track.Cue;
import com.bitmovin.player.json.CueExitEventAdapter;

import dd.b_2;

import util.Checks;

/**
 * Fired when a cue is exited
 *
 */
@b_2(a = CueExitEventAdapter.class)
public class CueExitEvent extends BitmovinPlayerEvent {

    private Cue cue;

    /**
     * @param start
     *         The starting time of the cue in seconds.
     * @param end
     *         The ending time of the cue in seconds.
     * @param html
     *         Html content of the cue. Can be <code>null</code>.
     * @param text
     *         Text content of the cue. Can be <code>null</code>.
     */
    public CueExitEvent(double start, double end, String html, String text) {
        // Start and end are passed on as given, and no ordering between them is enforced in this
        // class.
        this.cue = new Cue(start, end, html, text);
    }

    /**
     * @param start
     *         The starting time of the cue in seconds.
     * @param end
     *         The ending time of the cue in seconds.
     * @param image
     *         A bitmap image for the cue. Can be <code>null</code> if no image is defined for the cue.
     */
    public CueExitEvent(double start, double end, Bitmap image) {
        // Builds a new Cue even when the image is null. The field is still non-null afterward.
        this.cue = new Cue(start, end, image);
    }

    /**
     * @param cue
     *         The exited cue. Can not be <code>null</code>.
     */
    public CueExitEvent(Cue cue) {
        // Checked before it is stored, so getters never receive a null cue from this path.
        Checks.checkNotNull(cue);
        this.cue = cue;
    }

    /**
     * @return The starting time of the cue in seconds.
     */
    public double getStart() {
        // All getters go through cue. A Cue passed to the third constructor is shared, not copied,
        // so they read the caller's object.
        return cue.getStart();
    }

    /**
     * @return The ending time of the cue in seconds.
     */
    public double getEnd() {
        return cue.getEnd();
    }

    /**
     * Returns the html tagged content of the cue. Can be <code>null</code> (e.g. if an image cue is exited).
     */
    public String getHtml() {
        return cue.getHtml();
    }

    /**
     * Returns the text content of the cue. Can be <code>null</code> (e.g. if an image cue is exited).
     */
    public String getText() {
        return cue.getText();
    }

    /**
     * Returns a bitmap instance of the image cue. Can be <code>null</code> (e.g. if an text cue is exited).
     */
    public Bitmap getImage() {
        return cue.getImage();
    }

    /**
     * @return The exited cue.
     */
    public Cue getCue() {
        return cue;
    }
}
