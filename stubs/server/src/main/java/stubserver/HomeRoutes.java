// The app backend's home feeds as the local stand-in serves them: home/main (banners, live classes
// and tests, courses, announcements, special packages), home/trending, live_pre_main and the
// location report (user/analytics), the likes and views of trending items (like/stats,
// increment/value). Each reply is computed from the catalogue in data/home.json,
// the clock and the signed-in user; current_affairs/home lists the catalogue's current-affairs sections.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class HomeRoutes {
    static final String[] PATHS = {"home/main", "home/trending", "live_pre_main", "user/analytics", "help/support", "current_affairs/home", "tnc",
            "like/stats", "increment/value", "student_test_status"};

    /** The fields of a trending item that name a file: sent as a URL on this server's files route. */
    private static final String[] FILE_FIELDS = {"location", "file_loc", "icon_loc"};

    private static final long MINUTE = 60_000L;

    private static final String[] TEST_PAPERS = {"max_marks", "syllabus", "reading_list", "watermark", "pass_req",
            "question_paper", "question_paper_hindi", "question_paper_combined", "answer_format",
            "answer_format_hindi", "answer_format_combined", "discussion_video"};

    private final Store store;

    HomeRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        switch (route) {
            case "user/analytics": return analytics(user, req);
            case "home/main": return main(user);
            case "home/trending": return trending(user, req);
            case "like/stats": return like(user, req);
            case "increment/value": return view(req);
            case "student_test_status": return testStatus(user, req);
            case "help/support": return helpSupport();
            case "current_affairs/home": return currentAffairsHome();
            case "tnc": return terms();
            default: return livePreMain();
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static boolean bought(Store.User user, String packageId) {
        return user != null && user.purchases.contains(packageId);
    }

    private JsonArray list(String key) {
        JsonElement e = store.home.get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** A copy of a catalogue entry with start_time/end_time set from its offsets to the start. */
    private JsonObject timed(JsonObject item) {
        JsonObject o = item.deepCopy();
        long start = store.homeEpoch + o.remove("startOffsetMin").getAsLong() * MINUTE;
        long end = start + o.remove("durationMin").getAsLong() * MINUTE;
        o.addProperty("start_time", time(start));
        o.addProperty("end_time", time(end));
        return o;
    }

    private static long millis(JsonObject o, String key) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.get(key).getAsString()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long buffer(JsonObject o, String key) {
        return o.has(key) ? Long.parseLong(o.get(key).getAsString()) * MINUTE : 0;
    }

    private JsonObject main(Store.User user) {
        long now = System.currentTimeMillis();
        JsonObject feed = new JsonObject();
        feed.add("banners", list("banners"));
        feed.add("videos", list("videos"));
        JsonArray courses = new JsonArray();
        JsonArray special = new JsonArray();
        for (JsonElement e : list("courses")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            boolean isSpecial = c.has("special") && c.remove("special").getAsBoolean();
            String pid = c.get("package_id").getAsString();
            c.addProperty("purchased", bought(user, pid) ? "1" : "0");
            courses.add(c);
            if (isSpecial && !bought(user, pid)) {
                special.add(c);
            }
        }
        feed.add("courses", courses);
        // The package tests still open, in the test-details form (local_test_name, local_scheduled, EndDate).
        JsonArray liveTests = new JsonArray();
        for (JsonElement e : openTests()) {
            JsonObject t = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.add("test_id", t.get("test_id"));
            d.add("package_id", t.get("package_id"));
            d.add("local_test_name", t.get("title"));
            d.add("local_scheduled", t.get("start_time"));
            d.add("EndDate", t.get("end_time"));
            // In seconds, as the test screens read it (TestStartHandler formats it with TimeUtils.formatDuration).
            d.addProperty("test_duration", String.valueOf((millis(t, "end_time") - millis(t, "start_time")) / 1000));
            d.add("total_questions", t.get("total_questions"));
            // Results and ranks follow the test's close; the papers and notes come from the catalogue.
            d.add("result_date", t.get("end_time"));
            d.add("rank_end_date", t.get("end_time"));
            for (String key : TEST_PAPERS) {
                d.addProperty(key, t.has(key) ? t.get(key).getAsString() : "");
            }
            liveTests.add(d);
        }
        feed.add("live_test", liveTests);
        // Classes on now, within their buffers, of the packages the user paid for.
        JsonArray liveClasses = new JsonArray();
        for (JsonElement e : list("liveClasses")) {
            JsonObject c = timed(e.getAsJsonObject());
            boolean on = millis(c, "start_time") - buffer(c, "start_buffer") <= now
                    && now <= millis(c, "end_time") + buffer(c, "end_buffer");
            if (on && bought(user, c.get("package_id").getAsString())) {
                liveClasses.add(c);
            }
        }
        feed.add("live_class_detail", liveClasses);
        JsonArray analytics = new JsonArray();
        analytics.add(Json.obj("location", store.home.has("analyticsLocation") ? store.home.get("analyticsLocation").getAsString() : "off"));
        feed.add("analytics_track", analytics);
        feed.add("announcements", list("announcements"));
        if (store.home.has("studentCareContact")) {
            feed.add("student_care_contact", store.home.get("studentCareContact"));
        }
        // Left out when the user has every special package, which hides the section.
        if (special.size() > 0) {
            feed.add("special_packages", special);
        }
        return Json.reply(true, "Success", feed);
    }

    private JsonObject trending(Store.User user, LocalServer.Request req) {
        JsonObject lists = store.home.has("trending") ? store.home.getAsJsonObject("trending") : new JsonObject();
        JsonObject feed = new JsonObject();
        String today = time(System.currentTimeMillis()).substring(0, 10);
        for (String key : lists.keySet()) {
            JsonArray items = lists.getAsJsonArray(key);
            if (key.equals("news_today")) {
                JsonArray todays = new JsonArray();
                for (JsonElement e : items) {
                    JsonObject n = e.getAsJsonObject().deepCopy();
                    String date = time(store.homeEpoch + n.remove("dayOffset").getAsLong() * 24 * 60 * MINUTE).substring(0, 10);
                    if (date.equals(today)) {
                        n.addProperty("time", date);
                        todays.add(n);
                    }
                }
                items = todays;
            }
            JsonArray shown = new JsonArray();
            for (JsonElement e : items) {
                shown.add(counted(e.getAsJsonObject(), user, req));
            }
            feed.add(key, shown);
        }
        // Positions "0", "1", ... name the sections in display order; empty ones are left out.
        JsonObject order = new JsonObject();
        int position = 0;
        for (JsonElement e : list("trendingOrder")) {
            String key = e.getAsString();
            if (feed.has(key) && feed.getAsJsonArray(key).size() > 0) {
                order.addProperty(String.valueOf(position++), key);
            }
        }
        JsonArray priority = new JsonArray();
        priority.add(order);
        feed.add("priority_order", priority);
        return Json.reply(true, "Success", feed);
    }

    /**
     * A copy of a trending item with its file names as URLs on the files route, its like and view
     * counts raised by the likes and views kept here, and its like flag for this user.
     */
    private JsonObject counted(JsonObject item, Store.User user, LocalServer.Request req) {
        JsonObject o = item.deepCopy();
        String base = "http://" + req.host + req.path.substring(0, req.path.lastIndexOf("home/trending")) + "files/";
        for (String field : FILE_FIELDS) {
            if (o.has(field) && !o.get(field).getAsString().contains("://")) {
                o.addProperty(field, base + o.get(field).getAsString());
            }
        }
        String id = (o.has("id") ? o.get("id") : o.has("res_id") ? o.get("res_id") : o.get("test_id")).getAsString();
        int likes = 0;
        for (Map<String, String> liked : store.likes.values()) {
            likes += liked.containsKey(id) ? 1 : 0;
        }
        add(o, "total_like", likes);
        add(o, o.has("view") ? "view" : "total_count", store.views.getOrDefault(id, 0));
        boolean mine = user != null && store.likes.getOrDefault(user.memberId, Map.of()).containsKey(id);
        String flag = o.has("isLiked") ? "isLiked" : "like";
        if (mine && o.has(flag)) {
            if (o.get(flag).getAsJsonPrimitive().isBoolean()) {
                o.addProperty(flag, true);
            } else {
                o.addProperty(flag, "True");
            }
        }
        return o;
    }

    /** Adds n to a count, keeping it a number or a string as the catalogue has it. */
    private static void add(JsonObject o, String key, int n) {
        if (!o.has(key) || n == 0) {
            return;
        }
        long total = o.get(key).getAsLong() + n;
        if (o.get(key).getAsJsonPrimitive().isNumber()) {
            o.addProperty(key, total);
        } else {
            o.addProperty(key, String.valueOf(total));
        }
    }

    /** Keeps a member's like of a resource; updated is false when the member had liked it already. */
    private JsonObject like(Store.User user, LocalServer.Request req) {
        if (user == null || req.get("resource_id").isEmpty()) {
            return Json.reply(false, "Failure");
        }
        Map<String, String> liked = store.likes.computeIfAbsent(user.memberId, k -> new LinkedHashMap<>());
        boolean updated = !liked.containsKey(req.get("resource_id"));
        liked.putIfAbsent(req.get("resource_id"), req.get("type"));
        JsonObject root = Json.reply(true, "Success");
        root.getAsJsonObject("response").addProperty("updated", updated);
        return root;
    }

    /** Counts one more view (a download) of a resource. */
    private JsonObject view(LocalServer.Request req) {
        if (req.get("id").isEmpty()) {
            return Json.reply(false, "Failure");
        }
        store.views.merge(req.get("id"), 1, Integer::sum);
        return Json.reply(true, "Success");
    }

    /**
     * Where a member stands with a test, as the package-test card asks before starting it: the
     * attempt kept for the member (store.testAttempts), else status "0", not taken. Whether the
     * member may take it is the test screen's check (pt/test/detail, paid_user).
     */
    private JsonObject testStatus(Store.User user, LocalServer.Request req) {
        if (user == null || req.get("test_id").isEmpty()) {
            return Json.reply(false, "Failure");
        }
        Map<String, String> attempt = store.testAttempts.getOrDefault(user.memberId, Map.of())
                .getOrDefault(req.get("test_id"), Map.of());
        JsonObject root = new JsonObject();
        root.add("response", Json.status(true, "Success"));
        root.add("result", Json.obj("status", attempt.getOrDefault("status", "0"),
                "appeared_on", attempt.getOrDefault("appeared_on", ""),
                "remote_addr", attempt.getOrDefault("remote_addr", ""),
                "note_flag", attempt.getOrDefault("note_flag", "")));
        return root;
    }

    /** The about, refund, privacy and terms pages the drawer's About and Help screens show, from the catalogue. */
    private JsonObject helpSupport() {
        JsonObject root = Json.reply(true, "Success");
        if (store.home.has("helpSupport")) {
            root.getAsJsonArray("result").add(store.home.get("helpSupport"));
        }
        return root;
    }

    /** The terms and conditions page (the catalogue's terms of use), as the terms screen reads it. */
    private JsonObject terms() {
        JsonObject root = Json.reply(true, "Success");
        if (store.home.has("helpSupport")) {
            root.getAsJsonArray("result").add(Json.obj("tnc", store.home.getAsJsonObject("helpSupport").get("terms_of_use").getAsString()));
        }
        return root;
    }

    /** The current-affairs sections, in catalogue order; none kept is a failure with an empty result. */
    private JsonObject currentAffairsHome() {
        JsonArray sections = list("currentAffairsHome");
        JsonObject root = Json.reply(sections.size() > 0, sections.size() > 0 ? "Success" : "Failure");
        root.getAsJsonArray("result").addAll(sections.deepCopy());
        return root;
    }

    /** Keeps a location the app reports; a request without one is refused. */
    private JsonObject analytics(Store.User user, LocalServer.Request req) {
        String location = req.get("location");
        if (location.isEmpty()) {
            return Json.reply(false, "Failure");
        }
        store.locations.computeIfAbsent(user == null ? "" : user.memberId, k -> new java.util.ArrayList<>()).add(location);
        return Json.reply(true, "Success");
    }

    /** Live tests that have not ended yet, with start_time and end_time. */
    private JsonArray openTests() {
        long now = System.currentTimeMillis();
        JsonArray open = new JsonArray();
        for (JsonElement e : list("liveTests")) {
            JsonObject t = timed(e.getAsJsonObject());
            if (millis(t, "end_time") > now) {
                open.add(t);
            }
        }
        return open;
    }

    /** The live tests card: open tests, with "time" the server's clock. */
    private JsonObject livePreMain() {
        JsonObject root = Json.reply(true, "Success");
        JsonArray result = root.getAsJsonArray("result");
        for (JsonElement e : openTests()) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("time", Store.now());
            result.add(t);
        }
        return root;
    }
}
