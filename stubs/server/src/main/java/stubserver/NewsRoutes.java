// The app backend's current affairs, daily news, radio programmes and quizzes as the local stand-in
// serves them (current_affairs, daily_news/months, daily_news, constant_info, air_programmes,
// quiz/sections, quiz) and the live video watcher count (live/youtube/video/viewers). Each reply is
// computed from what the Store keeps (seeded from data/news.json), the member's likes, views and
// test attempts, and the devices that ask.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class NewsRoutes {
    static final String[] PATHS = {"current_affairs", "daily_news/months", "daily_news", "constant_info", "air_programmes",
            "quiz/sections", "quiz", "live/youtube/video/viewers"};

    /** Months a page of daily_news/months lists; quizzes a page of quiz lists. */
    static final int MONTHS_PAGE = 12;
    static final int QUIZ_PAGE = 10;
    /** A device counts as watching a video while it asked for its viewers within this time. */
    static final long WATCHING_MS = 30_000L;

    private final Store store;

    NewsRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        switch (route) {
            case "current_affairs": return currentAffairs(user, req);
            case "daily_news/months": return dailyNewsMonths(req);
            case "daily_news": return dailyNews(user, req);
            case "constant_info": return airRange();
            case "air_programmes": return airProgrammes(user, req);
            case "quiz/sections": return quizSections();
            case "quiz": return quizzes(user, req);
            default: return watchers(req);
        }
    }

    private JsonArray list(String key) {
        JsonElement e = store.news.get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** A month as "yyyy-MM" from a date that starts "yyyy-MM-dd". */
    private static String month(JsonObject o, String key) {
        return text(o, key).length() >= 7 ? text(o, key).substring(0, 7) : "";
    }

    /**
     * A copy of an item as the member sees it: its file as a URL on this server's files route, its
     * like and view counts raised by the likes and views kept here, and its like flag.
     */
    private JsonObject shown(JsonObject item, Store.User user, LocalServer.Request req, String route) {
        JsonObject o = item.deepCopy();
        String location = text(o, "location");
        if (!location.isEmpty() && !location.contains("://")) {
            String prefix = req.path.replaceAll("/+$", "");
            o.addProperty("location", "http://" + req.host + prefix.substring(0, prefix.length() - route.length()) + "files/" + location);
        }
        String id = text(o, "id");
        int likes = 0;
        for (Map<String, String> liked : store.likes.values()) {
            likes += liked.containsKey(id) ? 1 : 0;
        }
        o.addProperty("total_like", o.get("total_like").getAsInt() + likes);
        o.addProperty("total_count", o.get("total_count").getAsInt() + store.views.getOrDefault(id, 0));
        o.addProperty("like", user != null && store.likes.getOrDefault(user.memberId, Map.of()).containsKey(id));
        return o;
    }

    /** The items of one category (category=weekly_focus, english_magazine, magazine, ca ...), newest first as kept. */
    private JsonObject currentAffairs(Store.User user, LocalServer.Request req) {
        String category = req.get("category");
        if (category.isEmpty()) {
            return Json.reply(false, "Please choose a category");
        }
        JsonObject root = Json.reply(true, "Success");
        for (JsonElement e : list("currentAffairs")) {
            if (text(e.getAsJsonObject(), "category").equals(category)) {
                root.getAsJsonArray("result").add(shown(e.getAsJsonObject(), user, req, "current_affairs"));
            }
        }
        return root;
    }

    /** Daily news of a medium ("" for every medium). */
    private List<JsonObject> news(String medium) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list("dailyNews")) {
            if (medium.isEmpty() || text(e.getAsJsonObject(), "medium").equalsIgnoreCase(medium)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The months that have daily news in the medium asked for, newest first, MONTHS_PAGE a page (page from 0). */
    private JsonObject dailyNewsMonths(LocalServer.Request req) {
        TreeSet<String> months = new TreeSet<>(java.util.Comparator.reverseOrder());
        for (JsonObject n : news(req.get("medium"))) {
            months.add(month(n, "date"));
        }
        int page = req.get("page").isEmpty() ? 0 : Integer.parseInt(req.get("page"));
        JsonObject root = Json.reply(true, "Success");
        months.stream().skip((long) page * MONTHS_PAGE).limit(MONTHS_PAGE).forEach(m -> {
            JsonObject info = new JsonObject();
            info.addProperty("month", Integer.parseInt(m.substring(5, 7)));
            info.addProperty("year", Integer.parseInt(m.substring(0, 4)));
            root.getAsJsonArray("result").add(info);
        });
        return root;
    }

    /** The daily news of one month (month, year) in the medium asked for, with their dates as "time". */
    private JsonObject dailyNews(Store.User user, LocalServer.Request req) {
        if (req.get("month").isEmpty() || req.get("year").isEmpty()) {
            return Json.reply(false, "Please choose a month");
        }
        String wanted = String.format("%s-%02d", req.get("year"), Integer.parseInt(req.get("month")));
        JsonObject root = Json.reply(true, "Success");
        for (JsonObject n : news(req.get("medium"))) {
            if (month(n, "date").equals(wanted)) {
                JsonObject item = shown(n, user, req, "daily_news");
                item.addProperty("time", text(n, "date"));
                root.getAsJsonArray("result").add(item);
            }
        }
        return root;
    }

    /** The first and last month that have radio programmes (air_prog_start_month ... air_prog_end_year). */
    private JsonObject airRange() {
        TreeSet<String> months = new TreeSet<>();
        for (JsonElement e : list("air")) {
            months.add(month(e.getAsJsonObject(), "date"));
        }
        if (months.isEmpty()) {
            return Json.reply(false, "No programmes");
        }
        JsonObject root = Json.reply(true, "Success");
        JsonObject response = root.getAsJsonObject("response");
        response.addProperty("air_prog_start_month", String.valueOf(Integer.parseInt(months.first().substring(5, 7))));
        response.addProperty("air_prog_start_year", months.first().substring(0, 4));
        response.addProperty("air_prog_end_month", String.valueOf(Integer.parseInt(months.last().substring(5, 7))));
        response.addProperty("air_prog_end_year", months.last().substring(0, 4));
        return root;
    }

    /** The radio programmes of one month (month, year), in the order kept. */
    private JsonObject airProgrammes(Store.User user, LocalServer.Request req) {
        if (req.get("month").isEmpty() || req.get("year").isEmpty()) {
            return Json.reply(false, "Please choose a month");
        }
        String wanted = String.format("%s-%02d", req.get("year"), Integer.parseInt(req.get("month")));
        JsonObject root = Json.reply(true, "Success");
        for (JsonElement e : list("air")) {
            if (month(e.getAsJsonObject(), "date").equals(wanted)) {
                root.getAsJsonArray("result").add(shown(e.getAsJsonObject(), user, req, "air_programmes"));
            }
        }
        return root;
    }

    private JsonObject quizSections() {
        JsonArray sections = list("quizSections");
        JsonObject root = Json.reply(sections.size() > 0, sections.size() > 0 ? "Success" : "Failure");
        root.getAsJsonArray("result").addAll(sections.deepCopy());
        return root;
    }

    /**
     * One page (page from 0, QUIZ_PAGE a page) of the quizzes of a section (calling_page=quiz,
     * section_id) or of a resource (calling_page=resources, resource_id, resource_type: the type
     * of the quiz's resource_type), each with the member's attempt: status (as the test series
     * reports it), appeared_on, remote_addr, note_flag (store.testAttempts); its questions stay
     * here, counted in total_questions and max_marks.
     */
    private JsonObject quizzes(Store.User user, LocalServer.Request req) {
        boolean ofResource = "resources".equals(req.get("calling_page"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list("quizzes")) {
            JsonObject q = e.getAsJsonObject();
            boolean match = ofResource
                    ? text(q, "resource_id").equals(req.get("resource_id"))
                            && text(q.getAsJsonObject("resource_type"), "type").equals(req.get("resource_type"))
                    : text(q, "section_id").equals(req.get("section_id"));
            if (match) {
                found.add(q);
            }
        }
        int page = req.get("page").isEmpty() ? 0 : Integer.parseInt(req.get("page"));
        JsonObject root = Json.reply(true, "Success");
        for (JsonObject q : found.subList(Math.min(found.size(), page * QUIZ_PAGE), Math.min(found.size(), (page + 1) * QUIZ_PAGE))) {
            JsonObject o = q.deepCopy();
            JsonArray questions = o.remove("questions").getAsJsonArray();
            o.addProperty("total_questions", questions.size());
            o.addProperty("max_marks", questions.size() * o.get("marks").getAsDouble());
            Map<String, String> attempt = user == null ? Map.of()
                    : store.testAttempts.getOrDefault(user.memberId, Map.of()).getOrDefault(text(q, "test_id"), Map.of());
            o.addProperty("status", user == null ? "0" : new PrelimsRoutes(store).status(user.memberId, q));
            o.addProperty("appeared_on", attempt.getOrDefault("appeared_on", ""));
            o.addProperty("remote_addr", attempt.getOrDefault("remote_addr", ""));
            o.addProperty("note_flag", "true".equals(attempt.get("note_flag")));
            root.getAsJsonArray("result").add(o);
        }
        return root;
    }

    /**
     * The viewers of each video asked for (video_id, comma-joined): the devices (by the ANDROID_ID
     * their session was opened with) that asked for it within WATCHING_MS, the asking one included.
     */
    private JsonObject watchers(LocalServer.Request req) {
        Store.Session session = store.session(req.get("session_id"));
        String device = session != null && !session.androidId.isEmpty() ? session.androidId : req.get("session_id");
        long now = System.currentTimeMillis();
        JsonObject root = Json.reply(true, "Success");
        for (String id : req.get("video_id").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Long> seen = store.watchers.computeIfAbsent(id.trim(), k -> new LinkedHashMap<>());
            seen.put(device, now);
            seen.values().removeIf(at -> now - at > WATCHING_MS);
            root.getAsJsonArray("result").add(Json.obj("video_id", id.trim(), "viewers", String.valueOf(seen.size())));
        }
        return root;
    }
}
