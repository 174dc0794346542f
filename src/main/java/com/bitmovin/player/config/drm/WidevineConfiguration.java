package com.bitmovin.player.config.drm;

import ak.b_2;

import java.util.UUID;

/**
 * Configuration for the Widevine DRM system.
 */
public class WidevineConfiguration  extends DRMConfiguration {
	/**
	 * The UUID for Widevine used as ID.
	 */
	public static final UUID UUID = b_2.e;
	
	/**
	 * Always passes the Widevine UUID, the one Builder.build checks for.
	 */
	public WidevineConfiguration(String licenseUrl) {
		super(licenseUrl, UUID);
	}
}
