package com.bitmovin.player.config;

/**
 * Abstract configuration whose extending models can be retrieved from the {@link PlayerConfiguration}.
 */
public abstract class Configuration {
}
