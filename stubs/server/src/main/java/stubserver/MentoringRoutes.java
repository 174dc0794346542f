// The app backend's mentoring form as the local stand-in serves it: the form's definition
// (mentoring/form: data/mentoring.json, the fields the app draws) and its submit (the button's
// action path, mentoring/form/submit), which checks the sent values against that definition
// (required fields, including those of a chosen option, and each field's pattern and least
// length) and keeps them for the member (store.mentoringSubmissions).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MentoringRoutes {
    static final String[] PATHS = {"mentoring/form", "mentoring/form/submit"};

    private final Store store;

    MentoringRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        JsonArray form = store.mentoring.has("form") ? store.mentoring.getAsJsonArray("form") : new JsonArray();
        if (route.equals("mentoring/form")) {
            JsonObject root = Json.reply(!form.isEmpty(), form.isEmpty() ? "Failure" : "Success");
            root.getAsJsonArray("result").addAll(form.deepCopy());
            return root;
        }
        JsonObject sent = new JsonObject();
        for (JsonElement section : form) {
            String missing = check(section.getAsJsonObject().getAsJsonArray("data"), req, sent);
            if (missing != null) {
                return Json.reply(false, "Please fill " + missing);
            }
        }
        sent.addProperty("submitted_on", Store.now());
        store.mentoringSubmissions.computeIfAbsent(user.memberId, k -> new JsonArray()).add(sent);
        return Json.reply(true, "Success");
    }

    /** The label of the first field whose value is missing or does not match; null when all pass. */
    private static String check(JsonArray fields, LocalServer.Request req, JsonObject sent) {
        for (JsonElement f : fields) {
            JsonObject field = f.getAsJsonObject();
            if (field.get("type").getAsString().equals("button")) {
                continue;
            }
            String name = field.get("name").getAsString();
            String value = req.get(name);
            boolean required = field.has("required") && field.get("required").getAsBoolean();
            boolean choice = field.get("type").getAsString().equals("dropdown");
            JsonObject rule = !choice && field.getAsJsonArray("data").size() > 0 ? field.getAsJsonArray("data").get(0).getAsJsonObject() : new JsonObject();
            String pattern = rule.has("regex") && rule.get("regex").getAsBoolean() ? rule.get("regex_text").getAsString() : null;
            // the pattern lets each beginning of a value through as it is typed; min_length asks for the whole of it
            int least = rule.has("min_length") ? rule.get("min_length").getAsInt() : 0;
            if (required && value.isEmpty() || !value.isEmpty() && (pattern != null && !value.matches(pattern) || value.length() < least)) {
                return field.get("label").getAsString();
            }
            sent.addProperty(name, value);
            if (choice) {
                for (JsonElement o : field.getAsJsonArray("data")) {
                    JsonObject option = o.getAsJsonObject();
                    String optionValue = option.get("value").getAsString();
                    boolean chosen = optionValue.equals(value) || optionValue.matches("\\d+") && value.matches("\\d+(\\.0)?")
                            && Integer.parseInt(optionValue) == (int) Double.parseDouble(value);
                    if (chosen && option.has("children")) {
                        String missing = check(option.getAsJsonArray("children"), req, sent);
                        if (missing != null) {
                            return missing;
                        }
                    }
                }
            }
        }
        return null;
    }
}
