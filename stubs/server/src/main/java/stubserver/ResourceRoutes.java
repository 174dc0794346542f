// The app backend's study resources as the local stand-in serves them: value-added material by
// category (value/material/data), toppers' copies (toppers_copy), infographics (the list the older
// grid reads and the paged sections the infographics screen asks for), the study and interview
// material of the packages a member bought (material/data, interview/data) and the syllabus pages
// (ias/syllabus). Each reply is computed from data/resources.json, the likes and views the Store
// keeps and the member's purchases; file names become URLs on the server's files route.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ResourceRoutes {
    static final String[] PATHS = {"value/material/data", "toppers_copy", "infographics", "material/data", "interview/data",
            "ias/syllabus"};

    /** Infographics sent per page of the paged list. */
    static final int PAGE = 10;

    private final Store store;

    ResourceRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        switch (route) {
            case "value/material/data": return valueAdded(user, req);
            case "toppers_copy": return toppers(user, req);
            case "infographics": return req.params.containsKey("p_no") ? infographicPage(user, req) : infographics(user, req);
            case "material/data": return material(user, req);
            case "interview/data": return interview(user, req);
            default: return syllabus(req);
        }
    }

    private JsonObject data(String key) {
        JsonElement e = store.resources.get(key);
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    private JsonArray list(String key) {
        JsonElement e = store.resources.get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** A URL on this server's files route for a file name of the catalogue ("" stays ""). */
    static String file(LocalServer.Request req, String name) {
        if (name.isEmpty() || name.contains("://")) {
            return name;
        }
        String path = req.path.replaceAll("/+$", "");
        String base = path.substring(0, path.lastIndexOf(Routes.route(req.path)));
        return "http://" + req.host + base + "files/" + name;
    }

    private int likes(String id) {
        int n = 0;
        for (Map<String, String> liked : store.likes.values()) {
            n += liked.containsKey(id) ? 1 : 0;
        }
        return n;
    }

    private boolean likedBy(Store.User user, String id) {
        return user != null && store.likes.getOrDefault(user.memberId, Map.of()).containsKey(id);
    }

    /** The catalogue's count plus what the Store kept, as text. */
    private static String plus(JsonObject o, String key, int n) {
        return String.valueOf((o.has(key) ? o.get(key).getAsLong() : 0) + n);
    }

    /** result[0]: section title to subtitle to items, of the category asked for, with likes and views counted. */
    private JsonObject valueAdded(Store.User user, LocalServer.Request req) {
        JsonElement category = data("vam").get(req.get("category"));
        if (category == null) {
            return Json.reply(false, "No material in this category");
        }
        JsonObject sections = category.getAsJsonObject().deepCopy();
        for (String title : sections.keySet()) {
            JsonObject subtitles = sections.getAsJsonObject(title);
            for (String subtitle : subtitles.keySet()) {
                for (JsonElement e : subtitles.getAsJsonArray(subtitle)) {
                    JsonObject item = e.getAsJsonObject();
                    String id = item.get("id").getAsString();
                    item.addProperty("location", file(req, item.get("location").getAsString()));
                    item.addProperty("liked", likedBy(user, id) ? "True" : "False");
                    item.addProperty("total_like", plus(item, "total_like", likes(id)));
                    item.addProperty("total_count", plus(item, "total_count", store.views.getOrDefault(id, 0)));
                }
            }
        }
        return Json.reply(true, "Success", sections);
    }

    /** Every topper's copy, in catalogue order, with the member's like flag and the kept counts. */
    private JsonObject toppers(Store.User user, LocalServer.Request req) {
        JsonObject root = Json.reply(true, "Success");
        for (JsonElement e : list("toppers")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String id = item.get("res_id").getAsString();
            item.addProperty("file_loc", file(req, item.get("file_loc").getAsString()));
            item.addProperty("like", likedBy(user, id) ? "True" : "False");
            item.addProperty("total_like", plus(item, "total_like", likes(id)));
            item.addProperty("view", plus(item, "view", store.views.getOrDefault(id, 0)));
            root.getAsJsonArray("result").add(item);
        }
        return root;
    }

    /** An infographic of the catalogue as both lists send it: file URLs, like flag and counts. */
    private JsonObject infographic(Store.User user, LocalServer.Request req, JsonObject kept, boolean flagAsText) {
        JsonObject item = kept.deepCopy();
        String id = item.get("id").getAsString();
        item.addProperty("file_loc", file(req, item.get("file_loc").getAsString()));
        item.addProperty("icon_loc", file(req, item.get("icon_loc").getAsString()));
        if (flagAsText) {
            item.addProperty("like", likedBy(user, id) ? "True" : "False");
        } else {
            item.addProperty("like", likedBy(user, id));
        }
        item.addProperty("total_like", item.get("total_like").getAsInt() + likes(id));
        item.addProperty("view", plus(item, "view", store.views.getOrDefault(id, 0)));
        return item;
    }

    /** The older grid: every infographic, newest first. */
    private JsonObject infographics(Store.User user, LocalServer.Request req) {
        JsonObject root = Json.reply(true, "Success");
        JsonArray all = list("infographics");
        for (int i = all.size() - 1; i >= 0; i--) {
            root.getAsJsonArray("result").add(infographic(user, req, all.get(i).getAsJsonObject(), true));
        }
        return root;
    }

    /**
     * result[0]{infographics, sections}: page p_no of the section sid (every section without one),
     * newest first; the sections are listed when fetch_sections is asked for.
     */
    private JsonObject infographicPage(Store.User user, LocalServer.Request req) {
        JsonArray shown = new JsonArray();
        JsonArray all = list("infographics");
        int page = req.get("p_no").isEmpty() ? 0 : Integer.parseInt(req.get("p_no"));
        int skip = page * PAGE;
        for (int i = all.size() - 1; i >= 0 && shown.size() < PAGE; i--) {
            JsonObject kept = all.get(i).getAsJsonObject();
            if (!req.get("sid").isEmpty() && !req.get("sid").equals(kept.get("section_id").getAsString())) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            shown.add(infographic(user, req, kept, false));
        }
        JsonObject data = new JsonObject();
        data.add("infographics", shown);
        if ("true".equals(req.get("fetch_sections"))) {
            data.add("sections", list("infographicSections").deepCopy());
        }
        return Json.reply(true, "Success", data);
    }

    private static boolean bought(Store.User user, JsonObject pack) {
        return user != null && user.purchases.contains(pack.get("package_id").getAsString());
    }

    /**
     * fetch_materials_list: the study material packages the member bought; fetch_material_data: the
     * PDFs of one of them (material_id), refused for a package not bought.
     */
    private JsonObject material(Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        JsonObject root = Json.reply(true, "Success");
        JsonArray result = root.getAsJsonArray("result");
        for (JsonElement e : list("materials")) {
            JsonObject pack = e.getAsJsonObject();
            if (!bought(user, pack)) {
                continue;
            }
            if ("fetch_material_data".equals(req.get("op"))) {
                if (pack.get("package_id").getAsString().equals(req.get("material_id"))) {
                    result.addAll(pack.getAsJsonArray("files").deepCopy());
                }
            } else {
                JsonObject listed = pack.deepCopy();
                listed.remove("files");
                result.add(listed);
            }
        }
        if ("fetch_material_data".equals(req.get("op")) && result.isEmpty()) {
            return Json.reply(false, "Package not bought");
        }
        return root;
    }

    /** The interview packages the member bought, with their PDF as a URL. */
    private JsonObject interview(Store.User user, LocalServer.Request req) {
        JsonObject root = Json.reply(true, "Success");
        for (JsonElement e : list("interview")) {
            JsonObject pack = e.getAsJsonObject().deepCopy();
            if (bought(user, pack)) {
                pack.addProperty("pdf", file(req, pack.get("pdf").getAsString()));
                root.getAsJsonArray("result").add(pack);
            }
        }
        return root;
    }

    /** The syllabus page op, unless the app's copy (time_stamp) is as new; an unknown page is a failure. */
    private JsonObject syllabus(LocalServer.Request req) {
        JsonElement page = data("syllabus").get(req.get("op"));
        if (page == null) {
            return Json.reply(false, "No syllabus found");
        }
        if (page.getAsJsonObject().get("time_stamp").getAsString().equals(req.get("time_stamp"))) {
            return Json.reply(true, "Up to date");
        }
        return Json.reply(true, "Success", page.deepCopy());
    }
}
