// The app backend's account details as the local stand-in serves them: get_centre_list (the names
// of the centres in data/support.json), general/details (the universities and optional subjects of
// data/account.json with the member's education), education/update (keeps the member's
// education) and photoid/update (the uploaded photo or photo-ID file name becomes the member's).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {
    static final String[] PATHS = {"get_centre_list", "general/details", "education/update", "photoid/update"};

    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        if (route.equals("get_centre_list")) {
            return centres();
        }
        if (user == null) {
            return Json.reply(false, "Failure");
        }
        switch (route) {
            case "general/details": return general(user);
            case "education/update": return education(user, req);
            default: return photo(user, req);
        }
    }

    /** The centre names as one text, ('A','B'), the form the app takes apart. */
    private JsonObject centres() {
        StringBuilder names = new StringBuilder();
        JsonElement kept = store.support.get("centres");
        for (JsonElement c : kept == null ? new com.google.gson.JsonArray() : kept.getAsJsonArray()) {
            names.append(names.length() == 0 ? "" : ",").append('\'').append(c.getAsJsonObject().get("centre_name").getAsString()).append('\'');
        }
        JsonObject root = Json.reply(true, "Success");
        root.addProperty("result", "(" + names + ")");
        return root;
    }

    private JsonObject general(Store.User u) {
        JsonObject result = new JsonObject();
        for (String list : new String[]{"university", "optional"}) {
            JsonElement kept = store.account.get(list.equals("university") ? "universities" : "optionals");
            result.add(list, kept == null ? new com.google.gson.JsonArray() : kept.deepCopy());
        }
        result.add("education", Json.obj("qualification", u.qualification, "optional_1", u.optional1,
                "last_university", u.lastUniversity, "previous_attempts_count", u.attempts));
        JsonObject root = Json.reply(true, "Success");
        root.add("result", result);
        return root;
    }

    private static boolean listed(JsonElement list, String idKey, String id) {
        for (JsonElement e : list == null ? new com.google.gson.JsonArray() : list.getAsJsonArray()) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A qualification is needed; university and optional must be ones general/details lists. */
    private JsonObject education(Store.User u, LocalServer.Request req) {
        if (req.get("qual").isEmpty() || !listed(store.account.get("universities"), "id", req.get("uni"))
                || !listed(store.account.get("optionals"), "sub_id", req.get("opt"))) {
            return Json.reply(false, "Failure");
        }
        u.qualification = req.get("qual");
        u.lastUniversity = req.get("uni");
        u.optional1 = req.get("opt");
        u.attempts = req.get("count").isEmpty() ? "0" : req.get("count");
        return Json.reply(true, "Success");
    }

    /** A file uploaded to the storage: with type Image the member's photo, with type PhotoId the photo-ID proof. */
    private JsonObject photo(Store.User u, LocalServer.Request req) {
        String name = req.get("photoid");
        boolean uploaded = store.objects.keySet().stream().anyMatch(key -> key.endsWith("/" + name));
        if (name.isEmpty() || !uploaded || !(req.get("type").equals("Image") || req.get("type").equals("PhotoId"))) {
            return Json.reply(false, "Failure");
        }
        if (req.get("type").equals("Image")) {
            u.photo = name;
        } else {
            u.idproof = name;
        }
        return Json.reply(true, "Success");
    }
}
