/*
 * Media source kinds; SourceItem uses them to choose which source field is filled.
 */
package com.bitmovin.player.config.media;

public enum MediaSourceType {
	DASH,
	SMOOTH,
	HLS,
	PROGRESSIVE
}
