package json.value;

import com.google.gson.Gson;

/**
 * Turns a reply's JSON text into the app's model classes with Gson.
 */
public final class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(Class<T> type, String json) {
        return fromJson(type, json);
    }
}
