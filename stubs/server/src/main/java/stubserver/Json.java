// JSON helpers for the local stand-in of the app backend (Gson 2.10.1).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Json {
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    static String pretty(Object value) {
        return GSON.toJson(value);
    }

    /** {"status": .., "msg": ..}, the "response" part nearly every reply carries. */
    static JsonObject status(boolean ok, String msg) {
        JsonObject response = new JsonObject();
        response.addProperty("status", ok ? "true" : "false");
        response.addProperty("msg", msg);
        return response;
    }

    /** {"response": {status, msg}, "result": [..]} */
    static JsonObject reply(boolean ok, String msg, JsonElement... result) {
        JsonObject root = new JsonObject();
        root.add("response", status(ok, msg));
        JsonArray array = new JsonArray();
        for (JsonElement e : result) {
            array.add(e);
        }
        root.add("result", array);
        return root;
    }

    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return o;
    }
}
