package com.bitmovin.player.api.event.data;

import android.graphics.Bitmap;

import com.bitmovin.player.config.track.Cue;
import com.bitmovin.player.json.CueEnterEventAdapter;

import dd.b_2;

import util.Checks;

/**
 * Fired when a cue is entered
 *
 */
@b_2(a = CueEnterEventAdapter.class)
public class CueEnterEvent extends BitmovinPlayerEvent {

    /**
     * Never null after construction. The first two constructors always build a new Cue, and the
     * third passes its argument through Checks.checkNotNull first. That is why the getters
     * dereference cue without a check.
     */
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
    public CueEnterEvent(double start, double end, String html, String text) {
        // Start and end are passed on unchecked, so an end before the start is not rejected here.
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
    public CueEnterEvent(double start, double end, Bitmap image) {
        this.cue = new Cue(start, end, image);
    }

    /**
     * @param cue
     *         The entered cue. Can not be <code>null</code>.
     */
    public CueEnterEvent(Cue cue) {
        // Runs before the assignment, so a null cue meets the check before it could ever be
        // stored.
        Checks.checkNotNull(cue);
        this.cue = cue;
    }

    /**
     * @return The starting time of the cue in seconds.
     */
    public double getStart() {
        // The third constructor stores the caller's own Cue object, so every getter reads from
        // that same instance.
        return cue.getStart();
    }

    /**
     * @return The ending time of the cue in seconds.
     */
    public double getEnd() {
        return cue.getEnd();
    }

    /**
     * Returns the html tagged content of the cue. Can be <code>null</code> (e.g. if an image cue is entered).
     */
    public String getHtml() {
        return cue.getHtml();
    }

    /**
     * Returns the text content of the cue. Can be <code>null</code> (e.g. if an image cue is entered).
     */
    public String getText() {
        return cue.getText();
    }

    /**
     * Returns a bitmap instance of the image cue. Can be <code>null</code> (e.g. if an text cue is entered).
     */
    public Bitmap getImage() {
        return cue.getImage();
    }

    /**
     * @return The entered cue.
     */
    public Cue getCue() {
        return cue;
    }
}
