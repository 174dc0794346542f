/*
 * Builds a CastMethodCallback from JSON that holds methodCallData and returnValue. The call data
 * is decoded first, and its name is looked up in CastMethodRegistry.methods. The matching
 * CastMethodSpec then supplies the type used to decode returnValue, so the return value's Java
 * type depends on the method named.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.cast.data.message.CastMethodRegistry;
import com.bitmovin.player.cast.data.message.CastMethodCallback;
import com.bitmovin.player.cast.data.message.CastMethodSpec;
import com.bitmovin.player.cast.data.message.CastMethodCall;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializes a {@link CastMethodCallback} from Json.
 */
public class CastMethodCallbackAdapter implements JsonDeserializer<CastMethodCallback> {

    @Override
    public CastMethodCallback deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        return deserializeMethodCallback(jsonElement, type, context);
    }

    public CastMethodCallback deserializeMethodCallback(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();

        if (!jsonObject.has("methodCallData")) {
            throw new JsonParseException("Could not find methodCallData");
        }
        final CastMethodCall callData = context.deserialize(jsonObject.get("methodCallData"), CastMethodCall.class);
        // A name that is absent from the registry gives null here and is rejected below, before
        // returnValue is even checked.
        final CastMethodSpec methodSpec = CastMethodRegistry.methods.get(callData.getName());

        if (methodSpec == null) {
            // Method call not supported
            throw new JsonParseException("Unsupported method callback");
        }
        if (!jsonObject.has("returnValue")) {
            throw new JsonParseException("Could not find returnValue");
        }

        // The context decodes returnValue into the type the spec names, and the result is paired
        // with the call data it answers.
        return new CastMethodCallback<>(callData, context.deserialize(jsonObject.get("returnValue"), methodSpec.getType()));
    }
}
