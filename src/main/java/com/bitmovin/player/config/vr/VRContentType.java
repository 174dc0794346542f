package com.bitmovin.player.config.vr;

import serialization.JsonKey;

/**
 * The different types of VR Content Format inputs supported by the Player
 */
public enum VRContentType {
    /**
     * Each constant is read from and written to JSON as its lower-case key.
     */
    @JsonKey(value = "none")
    NONE,
    @JsonKey(value = "sbs")
    SBS,
    @JsonKey(value = "single")
    SINGLE,
    @JsonKey(value = "tab")
    TAB
}
