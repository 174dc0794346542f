/*
 * Shared parent of the DASH, HLS and Smooth sources; passes type and URL up.
 */
package com.bitmovin.player.config.media;

public abstract class AdaptiveSource extends MediaSource {

	public AdaptiveSource(MediaSourceType type, String url) {
		super(type, url);
	}

}
