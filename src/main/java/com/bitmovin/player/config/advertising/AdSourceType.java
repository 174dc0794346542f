/*
 * Lists the ad source kinds; IMA is its only constant.
 */
package com.bitmovin.player.config.advertising;

import dd.c_2;

public enum AdSourceType {
	@c_2(a = "ima")
	IMA
}
