/*
 * Holds an optional receiver stylesheet URL, null by default and serialized under the JSON key
 * receiverStylesheetUrl; the setter stores any value without validation.
 */
package com.bitmovin.player.config;

import serialization.JsonKey;

/**
 * Cast configuration.
 */
public class CastConfiguration extends Configuration {

    @JsonKey(name = "receiverStylesheetUrl")
    private String receiverStylesheetUrl = null;

    public void setReceiverStylesheetUrl(String receiverStylesheetUrl) {
        this.receiverStylesheetUrl = receiverStylesheetUrl;
    }

    public String getReceiverStylesheetUrl() {
        return receiverStylesheetUrl;
    }
}
