package com.bitmovin.player.api;

/**
 * Fullscreen and poster image controls, kept apart from PlayerAPI. The two interfaces declare no
 * methods in common.
 */
public interface UserInterfaceAPI {

    /**
     * Enters fullscreen mode.
     */
    void enterFullscreen();

    /**
     * Exits fullscreen mode.
     */
    void exitFullscreen();

    /**
     * Checks, if player is in fullscreen mode.
     *
     * @return true, if in fullscreen mode
     */
    boolean isFullscreen();


    /**
     * Sets the player's poster image
     *
     * @param url the string locator of the image
     * @param fitWithAspectRatio whether the image should be fitted keeping its aspect ratio
     */
    void setPosterImage(final String url, boolean fitWithAspectRatio);


}
