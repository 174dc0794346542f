/*
 * Turns a cast JSON message of the form {type, data} into a CastMessage. The numeric type chooses
 * the class for data, and the data element is handed to the Gson context to decode. Both keys must
 * be present and the decoded data must be non-null; otherwise a JsonParseException is thrown.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.cast.PlayerState;
import com.bitmovin.player.cast.data.message.CastMessage;
import com.bitmovin.player.cast.data.message.CastPayload;
import com.bitmovin.player.cast.data.message.CastMethodCallback;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Converts and parses {@link CastMessage} from Json.
 */
public class CastCallbackAdapter implements JsonDeserializer<CastMessage> {

    @Override
    public CastMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeMessage(json, typeOfT, context);
    }

    /**
     * Checks run in a fixed order: missing type, missing data, unknown type, then a null result.
     * For example, {"type": 3, "data": {}} passes the first two checks and fails with Invalid
     * message type.
     */
    public CastMessage deserializeMessage(JsonElement json, Type type, JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        if (!jsonObject.has("type")) {
            throw new JsonParseException("Could not find type");
        }
        final int messageType = jsonObject.get("type").getAsInt();

        if (!jsonObject.has("data")) {
            throw new JsonParseException("Could not find data");
        }
        Object messageData;

        // 0: player status, 1: method call payload, 2: method callback
        switch (messageType) {
            case 0:
                // context.deserialize hands the data element to whatever Gson has for the chosen
                // class, so each message type is parsed by that class's own handling.
                messageData = context.deserialize(jsonObject.get("data"), PlayerState.class);
                break;
            case 1:
                messageData = context.deserialize(jsonObject.get("data"), CastPayload.class);
                break;
            case 2:
                messageData = context.deserialize(jsonObject.get("data"), CastMethodCallback.class);
                break;
            default:
                throw new JsonParseException("Invalid message type");
        }

        // Catches data that decodes to null, such as a data value of JSON null.
        if (messageData == null) {
            throw new JsonParseException("Invalid message data");
        }

        return new CastMessage(messageType, messageData);
    }

}
