/*
 * Maps a SourceConfiguration to JSON as a single source item object rather than a list.
 * Deserializing decodes the whole element as one SourceItem through the context and wraps it in a
 * new configuration. Serializing emits only the first item, so any further items are dropped in a
 * round trip.
 */
package com.bitmovin.player.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SourceConfigurationAdapter implements JsonDeserializer<com.bitmovin.player.config.media.SourceConfiguration>, JsonSerializer<com.bitmovin.player.config.media.SourceConfiguration> {

    @Override
    public com.bitmovin.player.config.media.SourceConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeSourceConfiguration(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(com.bitmovin.player.config.media.SourceConfiguration src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeSourceConfiguration(src, typeOfSrc, context);
    }

    /**
     * The same JSON element is decoded with plain SourceItem.class as the requested type. A null
     * result leaves the configuration with no items instead of failing.
     */
    public com.bitmovin.player.config.media.SourceConfiguration deserializeSourceConfiguration(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        com.bitmovin.player.config.media.SourceConfiguration sourceConfiguration = new com.bitmovin.player.config.media.SourceConfiguration();
        com.bitmovin.player.config.media.SourceItem sourceItem = context.deserialize(json, com.bitmovin.player.config.media.SourceItem.class);

        if (sourceItem != null) {
            sourceConfiguration.addSourceItem(sourceItem);
        }

        return sourceConfiguration;
    }

    /**
     * Returns null when the configuration has no first item; with several items, only the one
     * returned by getFirstSourceItem is written.
     */
    public JsonElement serializeSourceConfiguration(com.bitmovin.player.config.media.SourceConfiguration src, Type typeOfSrc, JsonSerializationContext context) {
        com.bitmovin.player.config.media.SourceItem sourceItem = src.getFirstSourceItem();
        if (sourceItem != null) {
            return context.serialize(sourceItem, com.bitmovin.player.config.media.SourceItem.class);
        }

        return null;
    }
}
