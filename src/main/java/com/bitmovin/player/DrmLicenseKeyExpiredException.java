package com.bitmovin.player;

/**
 * Thrown when the validity period of a DRM license key has expired.
 */
public class DrmLicenseKeyExpiredException extends RuntimeException {
}
