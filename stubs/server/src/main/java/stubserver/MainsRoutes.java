// The app backend's mains test series as the local stand-in serves them: the member's packages and
// their tests (mains_data), the packages and tests an answer script may be uploaded for
// (mains/upload/get_package_test), the record of an uploaded script (mains/key/store), good copies
// (good_copies) and a test's marks and ranks (mains/rank/details). Each reply is computed from the
// catalogue in data/mains.json, the clock, the packages the member bought and the scripts kept.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainsRoutes {
    static final String[] PATHS = {"mains_data", "mains/upload/get_package_test", "mains/key/store", "good_copies",
            "mains/rank/details"};

    /** The paper fields of a test, sent as the catalogue names them. */
    private static final String[] PAPERS = {"syllabus", "discussion_video", "question_paper", "answer_sheet_blank",
            "answer_format", "answer_format_hindi"};

    private final Store store;

    MainsRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        switch (route) {
            case "mains_data":
                return "package_student_details".equals(req.get("op")) ? tests(user, req.get("package_id")) : packages(user, false);
            case "mains/upload/get_package_test":
                return "list_tests".equals(req.get("op")) ? uploadableTests(user, req.get("pid")) : packages(user, true);
            case "mains/key/store": return keepScript(user, req.get("answer"));
            case "good_copies": return goodCopies(user, req.get("pid"));
            default: return ranks(user, req.get("tid"));
        }
    }

    private JsonArray list(String key) {
        return store.mains.has(key) ? store.mains.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject object(String key) {
        return store.mains.has(key) ? store.mains.getAsJsonObject(key) : new JsonObject();
    }

    /** The catalogue's package with this id, when the member bought it; else null. */
    private JsonObject boughtPackage(Store.User user, String packageId) {
        for (JsonElement e : list("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("package_id").getAsString().equals(packageId) && user.purchases.contains(packageId)) {
                return p;
            }
        }
        return null;
    }

    private long testTime(JsonObject test) {
        return store.homeEpoch + test.get("startOffsetMin").getAsLong() * 60_000L;
    }

    private Map<String, String> script(Store.User user, String testId) {
        Map<String, Map<String, String>> mine = store.answerScripts.get(user.memberId);
        return mine == null || !mine.containsKey(testId) ? new LinkedHashMap<>() : mine.get(testId);
    }

    /** The bought packages: in full for the package list, as id and name for the upload form. */
    private JsonObject packages(Store.User user, boolean forUpload) {
        JsonObject root = Json.reply(true, "Success");
        for (JsonElement e : list("packages")) {
            JsonObject p = e.getAsJsonObject();
            String id = p.get("package_id").getAsString();
            if (!user.purchases.contains(id)) {
                continue;
            }
            JsonObject row = Json.obj("package_id", id, "package_name", p.get("package_name").getAsString());
            if (!forUpload) {
                row.addProperty("status", "1");
                row.addProperty("total_tests", p.getAsJsonArray("tests").size());
                row.addProperty("pdf", p.get("pdf").getAsString());
            }
            root.getAsJsonArray("result").add(row);
        }
        return root;
    }

    /** The tests of a bought package, with the member's own answer scripts; none of a package not bought. */
    private JsonObject tests(Store.User user, String packageId) {
        JsonObject pack = boughtPackage(user, packageId);
        if (pack == null) {
            return Json.reply(false, "You have not bought this package");
        }
        JsonObject root = Json.reply(true, "Success");
        for (JsonElement id : pack.getAsJsonArray("tests")) {
            JsonObject t = object("tests").getAsJsonObject(id.getAsString());
            Map<String, String> script = script(user, id.getAsString());
            JsonObject row = Json.obj("id", id.getAsString(), "test_id", id.getAsString(), "test_name", t.get("test_name").getAsString(),
                    "test_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(testTime(t))), "appeared_on", script.getOrDefault("appeared_on", "None"),
                    "answer_script_unchecked", script.getOrDefault("answer_script_unchecked", ""),
                    "answer_script_checked", script.getOrDefault("answer_script_checked", ""));
            for (String paper : PAPERS) {
                row.addProperty(paper, t.has(paper) ? t.get(paper).getAsString() : "");
            }
            if (t.has("pdf_config")) {
                // Each protected paper is stamped with the member's own email.
                JsonObject config = t.getAsJsonObject("pdf_config").deepCopy();
                for (String paper : config.keySet()) {
                    config.getAsJsonObject(paper).addProperty("watermark_text", user.email);
                }
                row.add("pdf_config", config);
            }
            root.getAsJsonArray("result").add(row);
        }
        return root;
    }

    /** The tests of a bought package already held and not yet answered, for the upload form. */
    private JsonObject uploadableTests(Store.User user, String packageId) {
        JsonObject pack = boughtPackage(user, packageId);
        JsonObject root = Json.reply(pack != null, pack != null ? "Success" : "You have not bought this package");
        for (JsonElement id : pack == null ? new JsonArray() : pack.getAsJsonArray("tests")) {
            JsonObject t = object("tests").getAsJsonObject(id.getAsString());
            if (testTime(t) <= System.currentTimeMillis() && !script(user, id.getAsString()).containsKey("answer_script_unchecked")) {
                root.getAsJsonArray("result").add(Json.obj("test_id", id.getAsString(), "local_test_name", t.get("test_name").getAsString()));
            }
        }
        return root;
    }

    /**
     * Records the answer script the app uploaded as "<member>_<test>.pdf" to the student bucket's
     * answercopyunchecked/ folder: only for the member's own name, a test of a bought package, and an
     * object the bucket holds.
     */
    private JsonObject keepScript(Store.User user, String answer) {
        String prefix = user.memberId + "_";
        String testId = answer.startsWith(prefix) && answer.endsWith(".pdf") ? answer.substring(prefix.length(), answer.length() - 4) : "";
        String bucket = store.config.importantInfo.get("bucket_student").getAsString();
        boolean held = false;
        for (JsonElement e : list("packages")) {
            JsonObject p = e.getAsJsonObject();
            held |= p.getAsJsonArray("tests").contains(new JsonPrimitive(testId)) && boughtPackage(user, p.get("package_id").getAsString()) != null;
        }
        if (!held || !store.objects.containsKey(bucket + "/answercopyunchecked/" + answer)) {
            return Json.reply(false, "Answer script not received");
        }
        Map<String, String> script = store.answerScripts.computeIfAbsent(user.memberId, k -> new LinkedHashMap<>())
                .computeIfAbsent(testId, k -> new LinkedHashMap<>());
        script.put("answer_script_unchecked", answer);
        script.put("appeared_on", Store.now());
        return Json.reply(true, "Success");
    }

    /** The good copies of each test of a bought package, by test id. */
    private JsonObject goodCopies(Store.User user, String packageId) {
        JsonObject pack = boughtPackage(user, packageId);
        JsonObject byTest = new JsonObject();
        for (JsonElement id : pack == null ? new JsonArray() : pack.getAsJsonArray("tests")) {
            if (object("good_copies").has(id.getAsString())) {
                byTest.add(id.getAsString(), object("good_copies").get(id.getAsString()).deepCopy());
            }
        }
        JsonObject root = new JsonObject();
        root.add("response", Json.status(pack != null, pack != null ? "Success" : "You have not bought this package"));
        root.add("result", byTest);
        return root;
    }

    /**
     * Marks and ranks of a test: the other candidates' marks of the catalogue and the checked
     * scripts kept here, best first; the member's own marks and rank when their script is checked.
     */
    private JsonObject ranks(Store.User user, String testId) {
        List<String[]> all = new ArrayList<>();
        for (JsonElement e : object("results").has(testId) ? object("results").getAsJsonArray(testId) : new JsonArray()) {
            all.add(new String[] {"", e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("marks").getAsString()});
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> member : store.answerScripts.entrySet()) {
            Map<String, String> script = member.getValue().get(testId);
            Store.User who = store.user(member.getKey());
            if (script != null && script.containsKey("marks") && who != null) {
                all.add(new String[] {who.memberId, (who.firstName + " " + who.lastName).trim(), script.get("marks")});
            }
        }
        all.sort((a, b) -> Double.compare(Double.parseDouble(b[2]), Double.parseDouble(a[2])));
        JsonArray students = new JsonArray();
        JsonObject root = Json.reply(true, "Success");
        double total = 0;
        for (int i = 0; i < all.size(); i++) {
            String[] s = all.get(i);
            students.add(Json.obj("name", s[1], "rank", String.valueOf(i + 1), "marks", s[2]));
            if (i < 100) {
                total += Double.parseDouble(s[2]);
            }
            if (s[0].equals(user.memberId)) {
                root.addProperty("student_marks", s[2]);
                root.addProperty("student_rank", String.valueOf(i + 1));
            }
        }
        JsonObject test = object("tests").has(testId) ? object("tests").getAsJsonObject(testId) : new JsonObject();
        root.addProperty("max_marks", test.has("max_marks") ? test.get("max_marks").getAsString() : "");
        root.addProperty("total_students", String.valueOf(all.size()));
        root.addProperty("highest_marks", all.isEmpty() ? "" : all.get(0)[2]);
        root.addProperty("top 100 avg marks", all.isEmpty() ? "" : String.valueOf(Math.round(total / Math.min(100, all.size()) * 100) / 100.0));
        root.getAsJsonArray("result").add(new JsonObject());
        root.getAsJsonArray("result").get(0).getAsJsonObject().add("student_list", students);
        return root;
    }
}
