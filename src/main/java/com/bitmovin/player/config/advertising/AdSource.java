/*
 * Pairs an ad source type with its tag string. Only the constructor sets them.
 */
package com.bitmovin.player.config.advertising;

public class AdSource {
	private AdSourceType type;
	private String tag;
	
	public AdSource(AdSourceType type, String tag) {
		this.type = type;
		this.tag = tag;
	}

	public AdSourceType getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}
}
