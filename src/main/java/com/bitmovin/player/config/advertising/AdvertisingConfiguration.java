/*
 * Holds the ordered array of ad items that make up a schedule. The no-argument constructor gives
 * an empty array rather than null, and the varargs form stores the given array.
 */
package com.bitmovin.player.config.advertising;

import com.bitmovin.player.config.Configuration;
import com.bitmovin.player.json.AdvertisingScheduleAdapter;

import dd.b_2;
import dd.c_2;

public class AdvertisingConfiguration extends Configuration {
	@c_2(a = "schedule")
	@b_2(a = AdvertisingScheduleAdapter.class)
	private AdItem[] schedule;
	
	public AdvertisingConfiguration(){
		this.schedule = new AdItem[0];
	}
	
	public AdvertisingConfiguration(AdItem... ads){
		this.schedule = ads;
	}

	public AdItem[] getSchedule() {
		return schedule;
	}

}
