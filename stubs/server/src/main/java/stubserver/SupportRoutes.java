// The app backend's frequently asked questions as the local stand-in serves them (faq): each reply
// is read from the questions the Store keeps (seeded from data/support.json). complain_section
// keeps each member's complaints (submit_complain) and lists them with the complaint categories
// of data/support.json (fetch_complains). locate/us lists the centres of data/support.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SupportRoutes {
    static final String[] PATHS = {"faq", "complain_section", "locate/us"};

    private final Store store;

    SupportRoutes(Store store) {
        this.store = store;
    }

    /** Every question kept, in order; none kept is a failure with an empty result. */
    JsonObject faq() {
        JsonElement kept = store.support.get("faq");
        boolean any = kept != null && !kept.getAsJsonArray().isEmpty();
        JsonObject root = Json.reply(any, any ? "Success" : "Failure");
        if (any) {
            root.getAsJsonArray("result").addAll(kept.getAsJsonArray().deepCopy());
        }
        return root;
    }

    /** The centres kept, in order, with their address, contacts and map position. */
    JsonObject centres() {
        JsonElement kept = store.support.get("centres");
        JsonObject root = Json.reply(true, "Success");
        if (kept != null) {
            root.getAsJsonArray("result").addAll(kept.getAsJsonArray().deepCopy());
        }
        return root;
    }

    /** fetch_complains: the categories and the member's own complaints; submit_complain: keeps one, Open. */
    JsonObject complaints(Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        JsonArray mine = store.complaints.computeIfAbsent(user.memberId, k -> new JsonArray());
        if ("submit_complain".equals(req.get("op"))) {
            if (req.get("complain_text").isEmpty() || req.get("category").isEmpty()) {
                return Json.reply(false, "Please enter your complaint");
            }
            store.nextComplaintId++;
            JsonObject complaint = Json.obj("id", String.valueOf(store.nextComplaintId), "category", req.get("category"),
                    "complain", req.get("complain_text"), "complain_screenshot", req.get("file_name"), "status", "Open",
                    "received_on", Store.now(), "resolution_comment", "");
            mine.add(complaint);
            return Json.reply(true, "Complaint submitted", complaint);
        }
        JsonObject listed = new JsonObject();
        JsonElement categories = store.support.get("complaint_categories");
        listed.add("category", categories == null ? new JsonObject() : categories.deepCopy());
        listed.add("user_complain", mine.deepCopy());
        return Json.reply(true, "Success", listed);
    }
}
