// The app backend's course catalogue, cart and enrolments as the local stand-in serves them:
// register/course (subjects by category, each with its packages year by year), info/package/course
// (one package with its options, add-ons and free packages), attributes/detail (what each option
// means), cart/update (each cart line checked against the catalogue: still open, price of the
// chosen options) and course/detail (the packages the member bought). All read from the catalogue
// the Store keeps (data/courses.json) and the member's purchases. paystart.php is the billing
// page: a plain stand-in that is not rebuilt and answers unpaid, so nothing is bought, unless a
// test has set the member's paymentsApproved.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class CourseRoutes {
    static final String[] PATHS = {"register/course", "info/package/course", "attributes/detail", "course/detail",
            "cart/update", "paystart.php"};

    /** The categories in the order the app reads them from register/course's result. */
    private static final String[] CATEGORIES = {"classroom", "mains", "interview", "material", "prelims"};

    /** The fields of a package that register/course lists under its subject. */
    private static final String[] LISTED = {"start", "medium", "mode", "frequency", "year", "package_id", "package_type",
            "package_name", "units", "flexibility", "full_length_test", "sectional_test"};

    private final Store store;

    CourseRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        switch (route) {
            case "register/course": return catalogue();
            case "info/package/course": return packageInfo(req.get("pid"));
            case "attributes/detail": return attributeInfo();
            case "course/detail": return bought(user);
            default: return cartUpdate(user, req.get("arraylist_cart_list"));
        }
    }

    private JsonArray packages() {
        JsonElement e = store.courses.get("packages");
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private JsonObject find(String packageId) {
        for (JsonElement e : packages()) {
            if (e.getAsJsonObject().get("package_id").getAsString().equals(packageId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** result[i] = {category: [subject + {subject name: [its packages]}]}, categories in the app's order. */
    private JsonObject catalogue() {
        JsonObject root = Json.reply(true, "Success");
        JsonObject subjects = store.courses.has("subjects") ? store.courses.getAsJsonObject("subjects") : new JsonObject();
        for (String category : CATEGORIES) {
            JsonArray listed = new JsonArray();
            JsonElement kept = subjects.get(category);
            for (JsonElement s : kept == null ? new JsonArray() : kept.getAsJsonArray()) {
                JsonObject subject = s.getAsJsonObject().deepCopy();
                JsonArray years = new JsonArray();
                for (JsonElement p : packages()) {
                    JsonObject pkg = p.getAsJsonObject();
                    if (text(pkg, "category").equals(category) && text(pkg, "subject_id").equals(text(subject, "subject_id"))) {
                        JsonObject entry = new JsonObject();
                        for (String key : LISTED) {
                            entry.addProperty(key, text(pkg, key));
                        }
                        years.add(entry);
                    }
                }
                subject.add(text(subject, "name"), years);
                listed.add(subject);
            }
            JsonObject section = new JsonObject();
            section.add(category, listed);
            root.getAsJsonArray("result").add(section);
        }
        return root;
    }

    /** The package with its add-ons (paid_packages) and free packages written out; an unknown id gives an empty result. */
    private JsonObject packageInfo(String packageId) {
        JsonObject pkg = find(packageId);
        if (pkg == null) {
            return Json.reply(false, "Failure");
        }
        JsonObject detail = pkg.deepCopy();
        // the detail screen reads it from every package; empty where the catalogue gives none, as register/course lists it
        detail.addProperty("package_type", text(pkg, "package_type"));
        for (String list : new String[]{"paid_packages", "free_packages"}) {
            JsonArray written = new JsonArray();
            for (JsonElement id : pkg.getAsJsonArray(list)) {
                JsonObject other = find(id.getAsString());
                if (other == null) {
                    continue;
                }
                JsonObject entry = Json.obj("package_id", text(other, "package_id"), "package_name", text(other, "package_name"),
                        "program_type", text(other, "category"), "start_date", text(other, "start"), "units", text(other, "units"));
                JsonArray attributes = new JsonArray();
                for (JsonElement a : other.getAsJsonArray("attributes")) {
                    JsonObject attribute = a.getAsJsonObject().deepCopy();
                    // add-ons carry their price as "fees"
                    attribute.add("fees", attribute.remove("fee"));
                    attributes.add(attribute);
                }
                entry.add("attributes", attributes);
                written.add(entry);
            }
            detail.add(list, written);
        }
        return Json.reply(true, "Success", detail);
    }

    private JsonObject attributeInfo() {
        JsonObject root = Json.reply(true, "Success");
        JsonElement info = store.courses.get("attributeInfo");
        root.add("result", info == null ? new JsonObject() : info.deepCopy());
        return root;
    }

    /** result[0] = the member's bought packages by category, each {status 1, package_id, package_name}. */
    private JsonObject bought(Store.User user) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        JsonObject byCategory = new JsonObject();
        for (String category : new String[]{"classroom", "prelims", "material", "mains", "interview"}) {
            byCategory.add(category, new JsonArray());
        }
        for (String id : user.purchases) {
            JsonObject pkg = find(id);
            if (pkg != null) {
                byCategory.getAsJsonArray(text(pkg, "category")).add(
                        Json.obj("status", "1", "package_id", id, "package_name", text(pkg, "package_name")));
            }
        }
        return Json.reply(true, "Success", byCategory);
    }

    /** The fee of the package's option with this language, mode and flexibility (blank ones match), or -1. */
    private static int fee(JsonObject pkg, String language, String mode, String flexibility) {
        for (JsonElement a : pkg.getAsJsonArray("attributes")) {
            JsonObject attribute = a.getAsJsonObject();
            if (text(attribute, "language").equalsIgnoreCase(language) && text(attribute, "mode").equalsIgnoreCase(mode)
                    && text(attribute, "flexibility").equalsIgnoreCase(flexibility)) {
                return attribute.get("fee").getAsInt();
            }
        }
        return -1;
    }

    /**
     * One row per cart line {pid, ppid, medium, mode, flexibility}: active while the package is
     * open for registration, has that option and is not bought yet; fee is that option's price.
     */
    private JsonObject cartUpdate(Store.User user, String cart) {
        JsonObject root = Json.reply(true, "Success");
        if (cart.isEmpty()) {
            return root;
        }
        for (JsonElement e : Json.parse(cart).getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            String id = text(line, "pid");
            JsonObject pkg = find(id);
            int fee = pkg == null ? -1 : fee(pkg, text(line, "medium"), text(line, "mode"), text(line, "flexibility"));
            boolean active = fee >= 0 && text(pkg, "openforreg").equals("1") && (user == null || !user.purchases.contains(id));
            root.getAsJsonArray("result").add(Json.obj("package_id", id, "active", String.valueOf(active),
                    "fee", String.valueOf(Math.max(fee, 0)), "primary_package", text(line, "ppid"), "secondary_package", id));
        }
        return root;
    }

    /**
     * The billing page the payment screen posts params= {mid, total_fees, arraylist_cart_list: [{pid,
     * medium, mode, flexibility, fees}]} to. Its script reports to the app's bridge
     * (Android.handler(message, status)). Payment is not rebuilt here: every order is refused
     * unless a test set the member's paymentsApproved; an approved order whose total is the
     * catalogue's price of its lines records the packages as bought.
     */
    String paymentPage(LocalServer.Request req) {
        String message = "Payment was not completed. No money has been taken.";
        String status = "Failure";
        JsonObject order = req.get("params").isEmpty() ? null : Json.parse(req.get("params")).getAsJsonObject();
        Store.User user = order == null ? null : store.user(text(order, "mid"));
        if (user != null && user.paymentsApproved) {
            int total = 0;
            List<String> ids = new java.util.ArrayList<>();
            for (JsonElement e : order.getAsJsonArray("arraylist_cart_list")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject pkg = find(text(line, "pid"));
                int fee = pkg == null ? -1 : fee(pkg, text(line, "medium"), text(line, "mode"), text(line, "flexibility"));
                total = fee < 0 || total < 0 ? -1 : total + fee;
                ids.add(text(line, "pid"));
            }
            if (total >= 0 && String.valueOf(total).equals(text(order, "total_fees"))) {
                ids.removeAll(user.purchases);
                user.purchases.addAll(ids);
                message = "Payment received. Your courses are ready.";
                status = "Success";
            }
        }
        return "<html><body><p>" + message + "</p><script>Android.handler(" + Json.GSON.toJson(message) + ", "
                + Json.GSON.toJson(status) + ");</script></body></html>";
    }
}
