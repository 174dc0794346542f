/*
 * A DASH source: the given URL tagged with MediaSourceType.DASH.
 */
package com.bitmovin.player.config.media;

public class DASHSource extends AdaptiveSource {

	public DASHSource(String url) {
		super(MediaSourceType.DASH, url);
	}

}
