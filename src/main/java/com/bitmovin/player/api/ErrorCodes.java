package com.bitmovin.player.api;

/**
 * Internal player error codes
 *
 */
public abstract class ErrorCodes {
    /**
     * Unknown error
     */
    public final static int UNKNOWN_ERROR = 3000;

    /**
     * HTTP response code from the DRM license server
     */
    public final static int DRM_REQUEST_HTTP_STATUS = 3011;

    /**
     * DRM request error
     */
    public final static int DRM_REQUEST_ERROR = 3019;

    /**
     * DRM not supported
     */
    public final static int DRM_UNSUPPORTED = 3021;

    /**
     * Starts the 4000 block, where codes 4000 to 4005 run without gaps, so the next code in this
     * block would be 4006.
     */
    public final static int DRM_SESSION_ERROR = 4000;

    /**
     * File access error
     */
    public final static int FILE_ACCESS = 4001;

    /**
     * Folder is locked
     */
    public static final int LOCKED_FOLDER = 4002;

    /**
     * Nothing here checks that values are unique, and each code is a plain int, so two equal
     * constants could not be told apart.
     */
    public static final int DEAD_LOCK = 4003;

    public static final int DRM_KEY_EXPIRED = 4004;
    public static final int PLAYER_SETUP_ERROR = 4005;

    /**
     * License error
     */
    public static final int LICENSE_ERROR = 1016;
    /**
     * License error: invalid domain
     */
    public static final int LICENSE_ERROR_INVALID_DOMAIN = 1017;
    /**
     * License error: invalid server URL
     */
    public static final int LICENSE_ERROR_INVALID_SERVER_URL = 1018;

    /**
     * Source error
     */
    public static final int SOURCE_ERROR = 1020;
}
