/*
 * Order options for playing a source list; SourceConfiguration defaults to SEQUENTIAL.
 */
package com.bitmovin.player.config.media;

public enum PlaybackType {
	SEQUENTIAL,
	SHUFFLE
}
