package com.bitmovin.player.api;

/**
 * Internal player warning codes
 *
 */
public class WarningCodes {

    /**
     * Warning UnsupportedCodec: The requested format is not supported.
     */
    public final static int UNSUPPORTED_CODEC_OR_FORMAT = 5002;

}
