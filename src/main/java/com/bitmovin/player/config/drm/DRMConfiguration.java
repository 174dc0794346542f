/*
 * Base type for a DRM setup: a license URL, a UUID naming the DRM system, and an optional map of
 * HTTP headers that starts null. The nested Builder collects these values, and build turns them
 * into a concrete subclass, which in this code can only be a WidevineConfiguration.
 */
package com.bitmovin.player.config.drm;

import an.p_2;

import gt.b_2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class DRMConfiguration {
	private String licenseUrl;
	private UUID uuid;
	private Map<String, String> httpHeaders;

	public DRMConfiguration(String licenseUrl, UUID uuid) {
		this.licenseUrl = licenseUrl;
		this.uuid = uuid;
		httpHeaders = null;
	}

	public String getLicenseUrl() {
		return licenseUrl;
	}

	public UUID getUuid() {
		return uuid;
	}

	public Map<String, String> getHttpHeaders() {
		return httpHeaders;
	}

	public void setHttpHeaders(Map<String, String> httpHeaders) {
		this.httpHeaders = httpHeaders;
	}

	public static class Builder {
		private String licenseUrl;
		private UUID uuid;
		private HashMap<String, String> httpHeaders;

		public Builder licenseUrl(String url) {
			licenseUrl = url;
			return this;
		}

		public Builder uuid(UUID uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder httpHeaders(HashMap<String, String> httpHeaders) {
			this.httpHeaders = httpHeaders;
			return this;
		}

		/**
		 * Creates the map on first use, so a builder that never gets headers hands null to the
		 * built configuration. A repeated key overwrites the earlier value.
		 */
		public Builder putHttpHeader(String key, String value) {
			if (httpHeaders == null) {
				httpHeaders = new HashMap<String, String>();
			}
			httpHeaders.put(key, value);
			return this;
		}

		/**
		 * uuid must be set first, because its toString is called before anything else and a null
		 * uuid throws NullPointerException. If the check against WidevineConfiguration.UUID
		 * passes, this builder's own header map is handed over without a copy, so later puts on
		 * the builder also reach the returned configuration. Any other UUID throws p_2.
		 */
		public DRMConfiguration build() throws p_2 {
			if (b_2.a(uuid.toString(),
					WidevineConfiguration.UUID.toString())) {
				DRMConfiguration config = new WidevineConfiguration(licenseUrl);
				config.setHttpHeaders(httpHeaders);
				return config;
			}else{
				throw new p_2();
			}			
		}
	}
}
