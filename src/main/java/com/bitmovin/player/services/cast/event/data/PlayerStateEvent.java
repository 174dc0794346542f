/*
 * Player event that wraps one PlayerState value, set once in the constructor and returned
 * unchanged by the getter; nothing here checks it for null.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.cast.PlayerState;

import serialization.JsonKey;

public class PlayerStateEvent extends BitmovinPlayerEvent {
    @JsonKey("playerState")
    private PlayerState playerState;

    public PlayerStateEvent(PlayerState playerState) {
        this.playerState = playerState;
    }

    public PlayerState getPlayerState() {
        return this.playerState;
    }
}
