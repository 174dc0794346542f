// The app backend's frequently asked questions as the local stand-in serves them (faq): each reply
// is read from the questions the Store keeps (seeded from data/support.json).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SupportRoutes {
    static final String[] PATHS = {"faq"};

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
}
