/*
 * Lazily creates one Gson with default builder settings on the first getInstance call and returns
 * that same instance afterwards.
 */
package com.bitmovin.player.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonConverter {

    private static Gson gson;

    public static Gson getInstance() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gson = gsonBuilder.create();
        }

        return gson;
    }
}
