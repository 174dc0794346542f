/*
 * Wraps a single URL string fixed at construction and exposed read-only.
 */
package com.bitmovin.player.config;

public class URLResource {
    private String url;

    public URLResource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
