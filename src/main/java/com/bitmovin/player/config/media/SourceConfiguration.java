/*
 * Holds an ordered list of SourceItems plus how to play them: a playback order, SEQUENTIAL by
 * default, and a repeat flag, false by default. The first item added is the one getFirstSourceItem
 * returns.
 */
package com.bitmovin.player.config.media;

import com.bitmovin.player.config.Configuration;
import com.bitmovin.player.json.SourceConfigurationAdapter;

import dd.b_2;

import java.util.ArrayList;
import java.util.List;

@b_2(a = SourceConfigurationAdapter.class)
public class SourceConfiguration extends Configuration{
	private PlaybackType playbackType;
	private boolean repeatAll;
	private List<SourceItem> sourceItems;
	
	public SourceConfiguration(){
		playbackType = PlaybackType.SEQUENTIAL;
		repeatAll = false;
		sourceItems = new ArrayList<SourceItem>();
	}
	
	/**
	 * Builds the item from the URL, so a URL that SourceItem cannot classify throws
	 * IllegalArgumentException and nothing is added.
	 */
	public void addSourceItem(String url){
		SourceItem item = new SourceItem(url);
		addSourceItem(item);
	}
	
	public void addSourceItem(SourceItem item){
		sourceItems.add(item);
	}
	
	/**
	 * Removes the first item equal to the argument; an item not in the list is ignored.
	 */
	public void removeSourceItem(SourceItem item){
		if(sourceItems.contains(item)){
			sourceItems.remove(item);
		}
	}
	
	public PlaybackType getPlaybackType() {
		return playbackType;
	}
	
	public void setPlaybackType(PlaybackType playbackType) {
		this.playbackType = playbackType;
	}
	
	@Deprecated
	public boolean getRepeatAll(){
		return isRepeatAll();
	}
	
	public boolean isRepeatAll() {
		return repeatAll;
	}
	
	public void setRepeatAll(boolean repeatAll) {
		this.repeatAll = repeatAll;
	}
	
	/**
	 * Returns null for an empty list instead of throwing.
	 */
	public SourceItem getFirstSourceItem(){
		if(!sourceItems.isEmpty()){
			return sourceItems.get(0);
		}
		return null;
	}
}
