/*
 * Holds UI styling settings: the UI is enabled by default, the deprecated error flag defaults to
 * on, the CSS and JS default to files bundled in the app's assets, and the supplemental CSS is
 * null. Fields map to the JSON keys ux, errors, css, supplemental_css and js.
 */
package com.bitmovin.player.config;

import serialization.JsonKey;

public class StyleConfiguration extends Configuration {
    @JsonKey(name = "ux")
    private boolean uiEnabled = true;

    @JsonKey(name = "errors")
    @Deprecated
    private boolean showErrors = true;

    @JsonKey(name = "css")
    private String playerUiCss = "file:///android_asset/bitmovinplayer-ui.css";

    @JsonKey(name = "supplemental_css")
    private String supplementalPlayerUiCss = null;

    @JsonKey(name = "js")
    private String playerUiJs = "file:///android_asset/bitmovinplayer-ui.js";

    @Deprecated
    public boolean getUiEnabled() {
        return isUiEnabled();
    }

    public void setUiEnabled(boolean uiEnabled) {
        this.uiEnabled = uiEnabled;
    }

    @Deprecated
    public boolean getShowErrors() {
        return showErrors;
    }

    @Deprecated
    public void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
    }

    public boolean isUiEnabled() {
        return uiEnabled;
    }

    /**
     * getShowErrors and isShowErrors read the same field, so they always agree.
     */
    @Deprecated
    public boolean isShowErrors() {
        return showErrors;
    }

    public String getPlayerUiCss() {
        return playerUiCss;
    }

    public void setPlayerUiCss(String playerUiCss) {
        this.playerUiCss = playerUiCss;
    }

    public String getPlayerUiJs() {
        return playerUiJs;
    }

    public void setPlayerUiJs(String playerUiJs) {
        this.playerUiJs = playerUiJs;
    }

    public String getSupplementalPlayerUiCss() {
        return supplementalPlayerUiCss;
    }

    public void setSupplementalPlayerUiCss(String supplementalPlayerUiCss) {
        this.supplementalPlayerUiCss = supplementalPlayerUiCss;
    }
}
