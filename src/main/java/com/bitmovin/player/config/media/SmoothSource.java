/*
 * A Smooth source: the given URL tagged with MediaSourceType.SMOOTH.
 */
package com.bitmovin.player.config.media;

public class SmoothSource extends AdaptiveSource {

	public SmoothSource(String url) {
		super(MediaSourceType.SMOOTH, url);
	}

}
