/*
 * Pairs an integer message type with a payload, serialized under the JSON keys type and data; the
 * constants name three type values, but the constructor accepts any int.
 */
package com.bitmovin.player.cast.data;

import serialization.JsonKey;

public class RemoteControlMessage {
    public static final int SOURCE_SETUP = 0;
    public static final int PLAYER_API_METHODCALL = 1;
    public static final int CUSTOM_DATA = 2;

    @JsonKey(name="type") private int type;
    @JsonKey(name="data") private RemoteControlData data;

    public RemoteControlMessage(int type, RemoteControlData data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public RemoteControlData getData() {
        return data;
    }
}
