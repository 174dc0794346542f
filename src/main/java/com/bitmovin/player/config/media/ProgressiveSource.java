/*
 * A progressive file source; it extends MediaSource directly, not AdaptiveSource.
 */
package com.bitmovin.player.config.media;

public class ProgressiveSource extends MediaSource {

	public ProgressiveSource(String url) {
		super(MediaSourceType.PROGRESSIVE, url);
	}

}
