package json.value;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a reply's JSON text into the app's model classes with Gson.
 */
public final class JsonMapper {
    private final Gson gson;

    public JsonMapper() {
        this(new Gson());
    }

    public JsonMapper(Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
