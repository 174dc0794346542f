/*
 * Converts a ContentTask to and from a JSON object with two string fields, destination and source,
 * each holding the string form of a Uri.
 */
package com.bitmovin.player.json;

import android.net.Uri;

import com.bitmovin.player.offline.task.ContentTask;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ContentTaskAdapter implements JsonDeserializer<ContentTask>, JsonSerializer<ContentTask> {

    @Override
    public ContentTask deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeContentTask(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(ContentTask src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeContentTask(src, typeOfSrc, context);
    }

    /**
     * Both keys must exist and hold strings, and each is parsed back with Uri.parse. The first
     * constructor argument is passed as null, so whatever it carries does not come through JSON.
     */
    public ContentTask deserializeContentTask(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        Uri destinationUri = Uri.parse(jsonObject.get("destination").getAsString());
        Uri sourceUri = Uri.parse(jsonObject.get("source").getAsString());

        return new ContentTask(null, destinationUri, sourceUri);
    }

    /**
     * Writes both Uris with toString, the form that Uri.parse reads back in
     * deserializeContentTask; no other ContentTask state is written.
     */
    public JsonElement serializeContentTask(ContentTask src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("destination", src.getDestination().toString());
        jsonObject.addProperty("source", src.getSource().toString());

        return jsonObject;
    }
}
