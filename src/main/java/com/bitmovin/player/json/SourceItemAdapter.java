/*
 * Converts a SourceItem to and from a JSON object. Reading picks one source kind by the first key
 * present, in the order dash, hls, smooth, progressive. When the requested type is
 * OfflineSourceItem it builds that class with a drm_key, then applies the optional poster,
 * options, title, description, vr and drm keys. Writing mirrors those keys from the item's type
 * and fields and adds drm_key for offline items. Reading recognizes only a widevine DRM entry,
 * while writing can also emit playready.
 */
package com.bitmovin.player.json;

import drm.DrmConstants;

import com.bitmovin.player.config.drm.DRMConfiguration;
import com.bitmovin.player.config.drm.WidevineConfiguration;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.config.vr.VRContentType;
import com.bitmovin.player.offline.OfflineSourceItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SourceItemAdapter implements JsonDeserializer<com.bitmovin.player.config.media.SourceItem>, JsonSerializer<com.bitmovin.player.config.media.SourceItem> {

    @Override
    public com.bitmovin.player.config.media.SourceItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeSourceItem(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(com.bitmovin.player.config.media.SourceItem src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeSourceItem(src, typeOfSrc, context);
    }

    /**
     * typeOfT decides which class is built, so a caller that wants offline data must request
     * OfflineSourceItem.class. Any other requested type yields a plain SourceItem, and drm_key is
     * ignored.
     */
    public com.bitmovin.player.config.media.SourceItem deserializeSourceItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        com.bitmovin.player.config.media.SourceItem sourceItem;

        // The checks are ordered, so an object with both a dash and an hls key becomes a DASH item
        // and the hls key is ignored.
        if (jsonObject.has("dash")) {
            com.bitmovin.player.config.media.DASHSource dashSource = new com.bitmovin.player.config.media.DASHSource(jsonObject.getAsJsonPrimitive("dash").getAsString());

            if (typeOfT.equals(OfflineSourceItem.class)) {
                byte[] drmKey = readDrmKey(context, jsonObject);
                sourceItem = new OfflineSourceItem(dashSource, drmKey);
            } else {
                sourceItem = new com.bitmovin.player.config.media.SourceItem(dashSource);
            }
        } else if (jsonObject.has("hls")) {
            com.bitmovin.player.config.media.HLSSource hlsSource = new com.bitmovin.player.config.media.HLSSource(jsonObject.getAsJsonPrimitive("hls").getAsString());

            if (typeOfT.equals(OfflineSourceItem.class)) {
                byte[] drmKey = readDrmKey(context, jsonObject);
                sourceItem = new OfflineSourceItem(hlsSource, drmKey);
            } else {
                sourceItem = new com.bitmovin.player.config.media.SourceItem(hlsSource);
            }
        } else if (jsonObject.has("smooth")) {
            com.bitmovin.player.config.media.SmoothSource smoothSource = new com.bitmovin.player.config.media.SmoothSource(jsonObject.getAsJsonPrimitive("smooth").getAsString());

            if (typeOfT.equals(OfflineSourceItem.class)) {
                byte[] drmKey = readDrmKey(context, jsonObject);
                sourceItem = new OfflineSourceItem(smoothSource, drmKey);
            } else {
                sourceItem = new com.bitmovin.player.config.media.SourceItem(smoothSource);
            }
        } else if (jsonObject.has("progressive")) {
            com.google.gson.JsonElement progressiveElement = jsonObject.get("progressive");
            List<com.bitmovin.player.config.media.ProgressiveSource> progressiveSources = new ArrayList<>();
            // Three shapes are accepted: an array of {url} objects, a bare url string, or a single
            // {url} object. For example, [{"url":"a.mp4"},{"url":"b.mp4"}] yields two sources in
            // array order.
            if (progressiveElement instanceof JsonArray) {
                for (com.google.gson.JsonElement urlElement : progressiveElement.getAsJsonArray()) {
                    progressiveSources.add(new com.bitmovin.player.config.media.ProgressiveSource(urlElement.getAsJsonObject().getAsJsonPrimitive("url").getAsString()));
                }
            } else if (progressiveElement.isJsonPrimitive()) {
                // A single progressive source is serialized as a plain url
                progressiveSources.add(new com.bitmovin.player.config.media.ProgressiveSource(progressiveElement.getAsString()));
            } else {
                progressiveSources.add(new com.bitmovin.player.config.media.ProgressiveSource(progressiveElement.getAsJsonObject().getAsJsonPrimitive("url").getAsString()));
            }

            if (typeOfT.equals(OfflineSourceItem.class)) {
                byte[] drmKey = readDrmKey(context, jsonObject);
                sourceItem = new OfflineSourceItem(progressiveSources, drmKey);
            } else {
                sourceItem = new com.bitmovin.player.config.media.SourceItem(progressiveSources);
            }
        } else {
            // An object with none of the four source keys is rejected before any optional field is
            // read.
            throw new JsonParseException("No source is provided");
        }

        // Each optional field is applied only when its key exists; otherwise the item keeps its
        // own default.
        if (jsonObject.has("poster")) {
            sourceItem.setPosterSource(jsonObject.getAsJsonPrimitive("poster").getAsString());
        }

        // options is read whether or not a poster is present, although serializeSourceItem writes
        // it only together with a poster.
        if (jsonObject.has("options")) {
            JsonObject optionsObject = jsonObject.getAsJsonObject("options");

            if (optionsObject.has("persistentPoster")) {
                sourceItem.setPersistentPoster(optionsObject.getAsJsonPrimitive("persistentPoster").getAsBoolean());
            }
        }

        if (jsonObject.has("title")) {
            sourceItem.setTitle(jsonObject.getAsJsonPrimitive("title").getAsString());
        }

        if (jsonObject.has("description")) {
            sourceItem.setDescription(jsonObject.getAsJsonPrimitive("description").getAsString());
        }

        if (jsonObject.has("vr")) {
            // The context decodes the vr object. A null result keeps whatever VR configuration the
            // item already has.
            VRConfiguration vrConfiguration = context.deserialize(jsonObject.get("vr"), VRConfiguration.class);
            if (vrConfiguration != null) {
                sourceItem.setVrConfiguration(vrConfiguration);
            }
        }

        // Only widevine becomes a DRM configuration here, with its license URL read from LA_URL
        // inside it; other DRM keys such as playready are not read.
        if (jsonObject.has("drm")) {
            JsonObject drmObject = jsonObject.getAsJsonObject("drm");
            if (drmObject.has("widevine")) {
                String widevineLicenseServerUrl = drmObject.getAsJsonObject("widevine").getAsJsonPrimitive("LA_URL").getAsString();
                sourceItem.addDRMConfiguration(new WidevineConfiguration(widevineLicenseServerUrl));
            }

            // Headers are read from a headers array directly under drm and given to every
            // configuration the item holds at this point. This is why the step runs after widevine
            // is added.
            if (drmObject.has("headers")) {
                HashMap<String, String> headers = this.parseHeaders(drmObject);
                for (DRMConfiguration drmConfiguration : sourceItem.getDrmConfigurations()) {
                    drmConfiguration.setHttpHeaders(headers);
                }
            }
        }

        return sourceItem;
    }

    /**
     * Expects headers to be a JSON array of {name, value} objects; the cast fails for any other
     * shape. An entry with an empty name is skipped, and a repeated name keeps the last value, so
     * two entries named Auth leave only the second.
     */
    private HashMap<String, String> parseHeaders(JsonObject drmObject) {
        JsonArray jsonArray = (JsonArray) drmObject.get("headers");

        HashMap<String, String> headers = new HashMap<>();
        for (JsonElement headerElement : jsonArray) {
            JsonObject headerObject = headerElement.getAsJsonObject();

            String key = headerObject.getAsJsonPrimitive("name").getAsString();
            String value = headerObject.getAsJsonPrimitive("value").getAsString();

            if (key != null && !key.isEmpty() && value != null) {
                headers.put(key, value);
            }
        }
        return headers;
    }

    /**
     * Writes one source key chosen by the item's type. A null url writes no source key, and types
     * outside the four cases write none either.
     */
    public JsonElement serializeSourceItem(com.bitmovin.player.config.media.SourceItem src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // Sources
        switch (src.getType()) {
            case DASH:
                final String dashUrl = src.getDashSource().getUrl();
                if (dashUrl != null) {
                    jsonObject.addProperty("dash", dashUrl);
                }
                break;

            case HLS:
                final String hlsUrl = src.getHlsSource().getUrl();
                if (hlsUrl != null) {
                    jsonObject.addProperty("hls", hlsUrl);
                }
                break;

            case PROGRESSIVE:
                final List<com.bitmovin.player.config.media.ProgressiveSource> progressiveSources = src.getProgressiveSources();

                // More than one progressive source becomes an array of {url} objects, exactly one
                // becomes a bare url string, and an empty list writes nothing.
                // deserializeSourceItem accepts both of the written shapes.
                if (progressiveSources.size() > 1) {
                    final JsonArray progressiveArray = new JsonArray();
                    for (com.bitmovin.player.config.media.ProgressiveSource progressiveSource : progressiveSources) {
                        final JsonObject progressiveSourceObject = new JsonObject();
                        progressiveSourceObject.addProperty("url", progressiveSource.getUrl());
                        progressiveArray.add(progressiveSourceObject);
                    }
                    jsonObject.add("progressive", progressiveArray);
                } else if (progressiveSources.size() == 1) {
                    jsonObject.addProperty("progressive", progressiveSources.get(0).getUrl());
                }
                break;

            case SMOOTH:
                final String smoothUrl = src.getSmoothSource().getUrl();
                if (smoothUrl != null) {
                    jsonObject.addProperty("smooth", smoothUrl);
                }
                break;
        }

        // options, holding persistentPoster, is written only alongside a poster that has a url.
        if (src.getPosterSource() != null && src.getPosterSource().getUrl() != null) {
            jsonObject.addProperty("poster", src.getPosterSource().getUrl());

            final JsonObject optionsObject = new JsonObject();
            optionsObject.addProperty("persistentPoster", src.isPosterPersistent());
            jsonObject.add("options", optionsObject);
        }

        if (src.getTitle() != null) {
            jsonObject.addProperty("title", src.getTitle());
        }

        if (src.getDescription() != null) {
            jsonObject.addProperty("description", src.getDescription());
        }

        // The drm key is added only when the item has configurations, though
        // serializeDrmConfigurations may still return an empty object if none of them qualify.
        final List<DRMConfiguration> drmConfigurations = src.getDrmConfigurations();
        if (drmConfigurations.size() > 0) {
            final JsonObject drmObject = serializeDrmConfigurations(drmConfigurations);
            jsonObject.add("drm", drmObject);
        }

        // VR settings are written only for content types other than NONE, so a default
        // VRConfiguration adds no vr key.
        if (src.getVrConfiguration() != null && src.getVrConfiguration().getVrContentType() != VRContentType.NONE) {
            JsonElement vrConfigJsonTree = context.serialize(src.getVrConfiguration());
            jsonObject.add("vr", vrConfigJsonTree);
        }

        // Offline items also carry drm_key, serialized from getDrmId through the context;
        // readDrmKey decodes it back as a byte array.
        if (src instanceof OfflineSourceItem) {
            final JsonElement drmIdJsonTree = context.serialize(((OfflineSourceItem) src).getDrmId());
            jsonObject.add("drm_key", drmIdJsonTree);
        }

        return jsonObject;
    }

    /**
     * Each configuration is named by comparing its UUID with the Widevine and PlayReady constants,
     * and one with no match or no license URL is skipped. Each named entry holds LA_URL and, when
     * its header map is non-empty, a headers array of {name, value} objects. If two configurations
     * share a name, only the later one is kept, since JsonObject.add replaces an existing key.
     */
    private JsonObject serializeDrmConfigurations(List<DRMConfiguration> drmConfigurations) {
        final JsonObject drmJsonObject = new JsonObject();

        for (DRMConfiguration drmConfiguration : drmConfigurations) {
            String drmName = null;

            if (drmConfiguration.getUuid() == WidevineConfiguration.UUID) {
                drmName = "widevine";
            }

            if (drmConfiguration.getUuid() == DrmConstants.PLAYREADY_UUID) {
                drmName = "playready";
            }

            if (drmName != null && drmConfiguration.getLicenseUrl() != null) {
                final JsonObject drmObject = new JsonObject();
                drmObject.addProperty("LA_URL", drmConfiguration.getLicenseUrl());

                if (drmConfiguration.getHttpHeaders() != null && drmConfiguration.getHttpHeaders().size() > 0) {
                    final JsonArray jsonHeaders = new JsonArray();

                    for (java.util.Map.Entry<String, String> header : drmConfiguration.getHttpHeaders().entrySet()) {
                        JsonObject headerObject = new JsonObject();
                        headerObject.addProperty("name", header.getKey());
                        headerObject.addProperty("value", header.getValue());
                        jsonHeaders.add(headerObject);
                    }
                    drmObject.add("headers", jsonHeaders);
                }

                drmJsonObject.add(drmName, drmObject);
            }
        }

        return drmJsonObject;
    }

    /**
     * Returns null when drm_key is absent, so an offline item read without that key gets a null
     * key.
     */
    private byte[] readDrmKey(JsonDeserializationContext context, JsonObject jsonObject) {
        byte[] drmKey = null;
        if (jsonObject.has("drm_key")) {
            drmKey = context.deserialize(jsonObject.get("drm_key"), byte[].class);
        }
        return drmKey;
    }
}
