/*
 * An HLS source: the given URL tagged with MediaSourceType.HLS.
 */
package com.bitmovin.player.config.media;

public class HLSSource extends AdaptiveSource {

	public HLSSource(String url) {
		super(MediaSourceType.HLS, url);
	}
}
