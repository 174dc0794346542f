package com.bitmovin.player.config.drm;

import ak.b_2;

import java.util.UUID;

/**
 * Contains all available DRM systems.
 */
public final class DRMSystems {
	
	/**
	 * The UUID for the Widevine DRM handling system.
	 */
	public static final UUID WIDEVINE_UUID = b_2.e;
}
