/*
 * Pairs a schedule position string with the ad sources for that slot. The varargs array is stored
 * as passed and returned by the getter.
 */
package com.bitmovin.player.config.advertising;

import com.bitmovin.player.json.AdItemAdapter;

import dd.b_2;

@b_2(a = AdItemAdapter.class)
public class AdItem {
	private AdSource[] sources;
	private String position;
	
	public AdItem(String position, AdSource... sources) {
		this.sources = sources;
		this.position = position;
	}
	
	public AdSource[] getSources() {
		return this.sources;
	}
	
	public String getPosition() {
		return this.position;
	}
}
