// The app backend's classroom as the local stand-in serves it: a member's programmes (only those
// bought, plus the demo programmes not bought), a programme's classes, its live class and its
// recordings, a class video's details, handouts, announcements, self test, the member's notes,
// bookmarks, watch progress and questions to the experts, and the month's schedule. Each reply is
// computed from the catalogue of data/classroom.json, the live classes and tests of data/home.json,
// the clock and what the member keeps in Store.classroom.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ClassroomRoutes {
    static final String[] PATHS = {"classroom_data", "package_details_v2/basic", "video_details/advance", "classroom/handouts",
            "classroom_handouts_package", "classroom/announcement", "classroom_self_test/detail", "talk_to_experts", "doubts",
            "doubt/ask", "class/doubt", "student/notes", "classroom/video/bookmarks", "save/watched/video", "classroom/schedule",
            "discussion/video/details", "prelims/announcement", "mains/announcement"};

    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private final Store store;

    ClassroomRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please sign in.");
        }
        ClassroomData.Member member = store.classroom.member(user.memberId);
        switch (route) {
            case "classroom_data": return programmes(user);
            case "package_details_v2/basic": return packageDetails(user, req.get("package_id"));
            case "video_details/advance": return videoDetails(user, member, req.get("video_id"));
            case "classroom/handouts": return handouts(user, req.get("lecture_id"), null);
            case "classroom_handouts_package": return handouts(user, null, req.get("pid"));
            case "classroom/announcement": return req.get("type").isEmpty() ? announcements(req.get("pid")) : discussionAnnouncements(req.get("pid"), req.get("type"));
            case "prelims/announcement": return discussionAnnouncements(req.get("pid"), "prelims_test_discussion");
            case "mains/announcement": return discussionAnnouncements(req.get("pid"), "mains_test_discussion");
            case "discussion/video/details": return discussion(user, req.get("discussion_id"), req.get("video_type"), req);
            case "classroom_self_test/detail": return selfTest(user, req.get("class_id"));
            case "doubts": return doubts(member, req, true);
            case "talk_to_experts": return "fetch".equals(req.get("op")) ? doubts(member, req, false) : ask(user, member, req);
            case "doubt/ask": return ask(user, member, req);
            case "class/doubt": return classDoubts(member);
            case "student/notes": return notes(member.notes, req);
            case "classroom/video/bookmarks": return notes(member.bookmarks, req);
            case "save/watched/video": return watched(user, member, req);
            default: return schedule(user, req);
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private JsonArray list(String key) {
        JsonElement e = store.classroom.catalogue.get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private JsonObject programme(String packageId) {
        for (JsonElement e : list("programmes")) {
            if (e.getAsJsonObject().get("package_id").getAsString().equals(packageId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A programme the member bought, or one with a demo the member may watch. */
    private boolean open(Store.User user, String packageId) {
        JsonObject p = programme(packageId);
        return p != null && (user.purchases.contains(packageId) || p.has("demo"));
    }

    /** The days-from-first-start offset of a catalogue entry as a time of day 10:00. */
    private long dayTime(JsonObject o) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(store.homeEpoch + o.get("dayOffset").getAsLong() * DAY);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    private JsonObject classOf(String videoId) {
        for (JsonElement e : list("classes")) {
            if (e.getAsJsonObject().get("video_id").getAsString().equals(videoId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The live classes of home.json (times as minutes from the first start) with start_time and end_time. */
    private List<JsonObject> liveClasses(String packageId) {
        List<JsonObject> found = new ArrayList<>();
        JsonElement all = store.home.get("liveClasses");
        for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (packageId != null && !c.get("package_id").getAsString().equals(packageId)) {
                continue;
            }
            long start = store.homeEpoch + c.remove("startOffsetMin").getAsLong() * MINUTE;
            c.addProperty("start_time", time(start));
            c.addProperty("end_time", time(start + c.remove("durationMin").getAsLong() * MINUTE));
            found.add(c);
        }
        found.sort((a, b) -> a.get("start_time").getAsString().compareTo(b.get("start_time").getAsString()));
        return found;
    }

    /** The member's programmes: those bought, then the demo programmes not bought; mentoring is open to buyers. */
    private JsonObject programmes(Store.User user) {
        JsonObject root = Json.reply(true, "Success");
        JsonArray demos = new JsonArray();
        for (JsonElement e : list("programmes")) {
            JsonObject p = e.getAsJsonObject();
            String id = p.get("package_id").getAsString();
            JsonObject row = Json.obj("package_id", id, "package_name", p.get("package_name").getAsString(), "pdf", p.get("pdf").getAsString());
            if (user.purchases.contains(id)) {
                root.getAsJsonArray("result").add(row);
            } else if (p.has("demo")) {
                for (Map.Entry<String, JsonElement> flag : p.getAsJsonObject("demo").entrySet()) {
                    row.add(flag.getKey(), flag.getValue());
                }
                demos.add(row);
            }
        }
        root.add("demo_classes", demos);
        JsonObject mentoring = store.classroom.catalogue.getAsJsonObject("mentoring");
        JsonObject state = new JsonObject();
        state.addProperty("state", mentoring.get("open").getAsBoolean() && root.getAsJsonArray("result").size() > 0);
        state.addProperty("name", mentoring.get("name").getAsString());
        root.add("mentoring", state);
        return root;
    }

    private JsonObject chatInfo(String packageId) {
        return Json.obj("package_id", packageId, "room", "classroom_" + packageId);
    }

    private boolean groupChat(Store.User user, String packageId) {
        JsonObject p = programme(packageId);
        return user.purchases.contains(packageId) || p != null && p.has("demo") && "1".equals(p.getAsJsonObject("demo").get("live_chat").getAsString());
    }

    /**
     * A programme's classes held so far, its live class (the first not over, with its buffers),
     * whether its group chat is on and its recordings; nothing for a programme the member may not open.
     */
    private JsonObject packageDetails(Store.User user, String packageId) {
        boolean open = open(user, packageId);
        JsonObject root = Json.reply(open, open ? "Success" : "You have not bought this programme.");
        JsonArray live = new JsonArray();
        JsonArray vods = new JsonArray();
        long now = System.currentTimeMillis();
        if (open) {
            for (JsonElement e : list("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("package_id").getAsString().equals(packageId) && dayTime(c) <= now) {
                    root.getAsJsonArray("result").add(Json.obj("video_id", c.get("video_id").getAsString(),
                            "section_name", c.get("section_name").getAsString(), "local_name", c.get("local_name").getAsString(),
                            "start_time", time(dayTime(c))));
                }
            }
            for (JsonObject c : liveClasses(packageId)) {
                long end = millis(c.get("end_time").getAsString()) + Long.parseLong(c.get("end_buffer").getAsString()) * MINUTE;
                if (end >= now) {
                    JsonObject extra = store.classroom.catalogue.getAsJsonObject("live").getAsJsonObject(c.get("video_id").getAsString());
                    JsonObject row = Json.obj("video_id", c.get("video_id").getAsString(), "local_name", c.get("local_name").getAsString(),
                            "start_time", c.get("start_time").getAsString(), "end_time", c.get("end_time").getAsString(),
                            "actual_starting_time", c.get("start_time").getAsString(), "start_buffer", c.get("start_buffer").getAsString(),
                            "end_buffer", c.get("end_buffer").getAsString(), "webhook_time", "", "webhook_event_type", "",
                            "player_url", extra == null ? "" : extra.get("player_url").getAsString(),
                            "use_webview", extra == null ? "yes" : extra.get("use_webview").getAsString());
                    row.addProperty("watched_duration", 0);
                    live.add(row);
                    break;
                }
            }
            for (JsonElement e : list("vods")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("package_id").getAsString().equals(packageId)) {
                    JsonObject data = Json.obj("caption", v.get("caption").getAsString(), "thumbnailUrl", v.get("thumbnailUrl").getAsString(),
                            "publishAt", time(dayTime(v)), "m3u8", v.get("m3u8").getAsString());
                    data.add("duration", v.get("duration"));
                    JsonObject item = new JsonObject();
                    item.add("data", data);
                    vods.add(item);
                }
            }
        }
        root.add("live_class", live);
        root.addProperty("show_group_chat", open && groupChat(user, packageId));
        root.add("chat_client_meta_info", chatInfo(packageId));
        JsonObject recordings = new JsonObject();
        recordings.add("data", vods);
        JsonObject responseClass = new JsonObject();
        responseClass.add("vods", recordings);
        root.add("response_class", responseClass);
        return root;
    }

    /** A class video of a programme the member may open, with how much of it the member watched. */
    private JsonObject videoDetails(Store.User user, ClassroomData.Member member, String videoId) {
        JsonObject c = classOf(videoId);
        boolean open = c != null && open(user, c.get("package_id").getAsString());
        JsonObject root = Json.reply(open, open ? "Success" : "You have not bought this programme.");
        root.addProperty("show_group_chat", open && groupChat(user, c.get("package_id").getAsString()));
        root.add("chat_client_meta_info", chatInfo(c == null ? "" : c.get("package_id").getAsString()));
        if (open) {
            Map<String, String> seen = member.watched.getOrDefault(videoId, Map.of());
            JsonObject row = Json.obj("id", videoId, "section_id", c.get("section_id").getAsString(), "start_time", time(dayTime(c)),
                    "end_time", time(dayTime(c) + 90 * MINUTE), "content", c.get("content").getAsString(),
                    "video_finished", seen.getOrDefault("video_finished", "No"), "total_count", c.get("parts").getAsString(),
                    "use_webview", c.get("use_webview").getAsString(), "video_url", c.get("video_url").getAsString(),
                    "server_type", c.get("server_type").getAsString());
            row.addProperty("watched_till", Integer.parseInt(seen.getOrDefault("watched_till", "0")));
            row.addProperty("duration_watched", Integer.parseInt(seen.getOrDefault("duration_watched", "0")));
            row.addProperty("count", 1);
            root.getAsJsonArray("result").add(row);
        }
        return root;
    }

    /** The handouts of one class, or of every class of a programme, for a member who may open it. */
    private JsonObject handouts(Store.User user, String lectureId, String packageId) {
        JsonObject root = Json.reply(true, "Success");
        for (JsonElement e : list("handouts")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject c = classOf(h.get("lecture_id").getAsString());
            String pid = c.get("package_id").getAsString();
            if ((lectureId != null ? h.get("lecture_id").getAsString().equals(lectureId) : pid.equals(packageId)) && open(user, pid)) {
                JsonObject row = Json.obj("date", time(dayTime(h)), "title", h.get("title").getAsString(), "loc", h.get("loc").getAsString(),
                        "lecture_id", h.get("lecture_id").getAsString(), "section_name", c.get("section_name").getAsString());
                row.add("file_size", h.get("file_size"));
                row.add("pdf_config", h.get("pdf_config"));
                root.getAsJsonArray("result").add(row);
            }
        }
        return root;
    }

    private JsonObject announcements(String classId) {
        JsonObject kept = store.classroom.catalogue.getAsJsonObject("announcements");
        JsonObject root = Json.reply(true, "Success");
        if (kept.has(classId)) {
            root.getAsJsonArray("result").addAll(kept.getAsJsonArray(classId).deepCopy());
        }
        return root;
    }

    /** A discussion of a test of the type asked for, kept in the catalogue by its id. */
    private JsonObject discussionOf(String id, String type) {
        JsonObject all = store.classroom.catalogue.getAsJsonObject("discussions");
        JsonObject d = all != null && all.has(id) ? all.getAsJsonObject(id) : null;
        return d != null && d.get("video_type").getAsString().equals(type) ? d : null;
    }

    private JsonObject discussionAnnouncements(String id, String type) {
        JsonObject d = discussionOf(id, type);
        JsonObject root = Json.reply(true, "Success");
        if (d != null) {
            root.getAsJsonArray("result").addAll(d.getAsJsonArray("announcements").deepCopy());
        }
        return root;
    }

    /**
     * A test's discussion video for a member who bought the test's package, with its times from
     * the first start, its addresses on this server, whether its chat is on and the chat's room;
     * refused otherwise.
     */
    private JsonObject discussion(Store.User user, String id, String type, LocalServer.Request req) {
        JsonObject d = discussionOf(id, type);
        if (d == null || !user.purchases.contains(d.get("package_id").getAsString())) {
            return Json.reply(false, d == null ? "No such discussion." : "You have not bought this test series.");
        }
        JsonObject video = d.deepCopy();
        // a file name is a file of the files route on this server
        for (String field : new String[]{"video_url", "broadcast_url"}) {
            video.addProperty(field, ResourceRoutes.file(req, video.get(field).getAsString()));
        }
        video.remove("handout");
        long start = store.homeEpoch + video.remove("startOffsetMin").getAsLong() * MINUTE;
        video.addProperty("start_time", time(start));
        video.addProperty("end_time", time(start + video.remove("durationMin").getAsLong() * MINUTE));
        boolean chat = video.remove("group_chat").getAsBoolean();
        video.remove("announcements");
        video.remove("video_type");
        JsonObject result = new JsonObject();
        JsonArray videos = new JsonArray();
        videos.add(video);
        result.add("discussion_video", videos);
        result.addProperty("show_group_chat", chat);
        result.add("chat_client_meta_info", Json.obj("package_id", d.get("package_id").getAsString(), "room", "discussion_" + id));
        JsonObject root = new JsonObject();
        root.add("response", Json.status(true, "Success"));
        root.add("result", result);
        return root;
    }

    private JsonObject selfTest(Store.User user, String classId) {
        JsonObject c = classOf(classId);
        JsonObject kept = store.classroom.catalogue.getAsJsonObject("selfTests");
        JsonObject root = Json.reply(true, "Success");
        if (c != null && open(user, c.get("package_id").getAsString()) && kept.has(classId)) {
            root.getAsJsonArray("result").addAll(kept.getAsJsonArray(classId).deepCopy());
        }
        return root;
    }

    /**
     * The member's questions on one video of a section with the experts' replies: for the doubts
     * screen as {all_doubts} in result[0], for the class screens as result.all_doubts.
     */
    private JsonObject doubts(ClassroomData.Member member, LocalServer.Request req, boolean inArray) {
        JsonArray all = new JsonArray();
        for (Map<String, String> d : member.doubts) {
            if (d.get("vid").equals(req.get("vid")) && d.get("section").equals(req.get("section"))) {
                all.add(Json.obj("query", d.get("query"), "query_time", d.get("query_time"),
                        "expert_reply", d.get("expert_reply"), "reply_time", d.get("reply_time")));
            }
        }
        JsonObject doubts = new JsonObject();
        doubts.add("all_doubts", all);
        if (inArray) {
            return Json.reply(true, "Success", doubts);
        }
        JsonObject root = new JsonObject();
        root.add("response", Json.status(true, "Success"));
        root.add("result", doubts);
        return root;
    }

    /** Keeps a question to the experts; an empty one is refused. */
    private JsonObject ask(Store.User user, ClassroomData.Member member, LocalServer.Request req) {
        String text = req.get("comment_text");
        if (text.isEmpty() || req.get("vid").isEmpty()) {
            return Json.reply(false, "Please write your question.");
        }
        Map<String, String> d = new LinkedHashMap<>();
        d.put("id", String.valueOf(store.classroom.nextId++));
        d.put("section", req.get("section"));
        d.put("vid", req.get("vid"));
        d.put("package_id", req.get("package_id"));
        d.put("type", req.get("type"));
        d.put("query", text);
        d.put("query_time", Store.now());
        d.put("expert_reply", "");
        d.put("reply_time", "");
        member.doubts.add(d);
        return Json.reply(true, "Success");
    }

    /** The member's classroom questions, with the name of the class each was asked on. */
    private JsonObject classDoubts(ClassroomData.Member member) {
        JsonObject root = Json.reply(true, "Success");
        for (Map<String, String> d : member.doubts) {
            if (d.get("section").equals("classroom")) {
                JsonObject c = classOf(d.get("vid"));
                root.getAsJsonArray("result").add(Json.obj("query_time", d.get("query_time"), "comment", d.get("query"),
                        "expert_reply", d.get("expert_reply"), "local_name", c == null ? "" : c.get("local_name").getAsString()));
            }
        }
        return root;
    }

    /** Notes or bookmarks of a video: fetch, submit, rename (by note_id) and delete. */
    private JsonObject notes(Map<String, List<Map<String, String>>> kept, LocalServer.Request req) {
        String videoId = req.get("video_id");
        List<Map<String, String>> notes = kept.getOrDefault(videoId, new ArrayList<>());
        switch (req.get("op")) {
            case "fetch": {
                JsonObject root = Json.reply(true, "Success");
                for (Map<String, String> n : notes) {
                    JsonObject row = Json.obj("note_id", n.get("note_id"), "note_heading", n.get("note_heading"), "start", n.get("start"),
                            "end", n.get("end"), "sdk_id", videoId);
                    row.addProperty("duration", seconds(n.get("end")) - seconds(n.get("start")));
                    root.getAsJsonArray("result").add(row);
                }
                return root;
            }
            case "submit": {
                if (req.get("note_heading").isEmpty() || videoId.isEmpty()) {
                    return Json.reply(false, "Please give a title.");
                }
                Map<String, String> n = new LinkedHashMap<>();
                n.put("note_id", String.valueOf(store.classroom.nextId++));
                n.put("note_heading", req.get("note_heading"));
                n.put("start", req.get("start"));
                n.put("end", req.get("end").isEmpty() ? req.get("start") : req.get("end"));
                kept.computeIfAbsent(videoId, k -> new ArrayList<>()).add(n);
                return Json.reply(true, "Success");
            }
            case "rename":
                for (List<Map<String, String>> each : kept.values()) {
                    for (Map<String, String> n : each) {
                        if (n.get("note_id").equals(req.get("note_id")) && !req.get("note_heading").isEmpty()) {
                            n.put("note_heading", req.get("note_heading"));
                            return Json.reply(true, "Success");
                        }
                    }
                }
                return Json.reply(false, "Failure");
            case "delete": {
                // The notes screen sends the note's id in video_id; a note is also found by its video, title and start.
                boolean gone = false;
                for (List<Map<String, String>> each : kept.values()) {
                    gone |= each.removeIf(n -> n.get("note_id").equals(req.get("note_id")) || n.get("note_id").equals(videoId)
                            || n.get("note_heading").equals(req.get("note_heading")) && n.get("start").equals(req.get("start")) && each == notes);
                }
                return Json.reply(gone, gone ? "Success" : "Failure");
            }
            default:
                return Json.reply(false, "Failure");
        }
    }

    private static int seconds(String hms) {
        int total = 0;
        for (String part : hms.split(":")) {
            total = total * 60 + (part.trim().isEmpty() ? 0 : Integer.parseInt(part.trim()));
        }
        return total;
    }

    /** Keeps how far the member watched a class video; the furthest point and the time watched only grow. */
    private JsonObject watched(Store.User user, ClassroomData.Member member, LocalServer.Request req) {
        JsonObject c = classOf(req.get("video_id"));
        if (c == null || !open(user, c.get("package_id").getAsString())) {
            return Json.reply(false, "Failure");
        }
        Map<String, String> seen = member.watched.computeIfAbsent(req.get("video_id"), k -> new LinkedHashMap<>());
        int till = Math.max(Integer.parseInt(seen.getOrDefault("watched_till", "0")), (int) Double.parseDouble("0" + req.get("watched_till")));
        seen.put("watched_till", String.valueOf(till));
        seen.put("duration_watched", String.valueOf(Math.max(Integer.parseInt(seen.getOrDefault("duration_watched", "0")),
                (int) Double.parseDouble("0" + req.get("duration_watched")))));
        if ("Yes".equalsIgnoreCase(req.get("video_finished"))) {
            seen.put("video_finished", "Yes");
        }
        return Json.reply(true, "Success");
    }

    /**
     * The events of a month (1-12): the classes and live classes of the programme asked for, or of
     * every programme the member bought, the package tests of home.json the member bought, and the
     * holidays; a programme not bought gives no events.
     */
    private JsonObject schedule(Store.User user, LocalServer.Request req) {
        String pid = req.get("pid");
        JsonObject root = Json.reply(true, "Success");
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement e : list("classes")) {
            JsonObject c = e.getAsJsonObject();
            String p = c.get("package_id").getAsString();
            if ((pid.isEmpty() || pid.equals(p)) && user.purchases.contains(p)) {
                events.add(event(c.get("local_name").getAsString(), c.get("section_name").getAsString(), time(dayTime(c)), time(dayTime(c) + 90 * MINUTE), "classroom",
                        "package_id", p, "video_id", c.get("video_id").getAsString()));
            }
        }
        for (JsonObject c : liveClasses(pid.isEmpty() ? null : pid)) {
            if (user.purchases.contains(c.get("package_id").getAsString())) {
                events.add(event(c.get("local_name").getAsString(), c.get("section_name").getAsString(), c.get("start_time").getAsString(), c.get("end_time").getAsString(), "classroom",
                        "package_id", c.get("package_id").getAsString(), "video_id", c.get("video_id").getAsString()));
            }
        }
        JsonElement tests = store.home.get("liveTests");
        for (JsonElement e : pid.isEmpty() && tests != null ? tests.getAsJsonArray() : new JsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (user.purchases.contains(t.get("package_id").getAsString())) {
                long start = store.homeEpoch + t.get("startOffsetMin").getAsLong() * MINUTE;
                events.add(event(t.get("title").getAsString(), t.get("details").getAsString(), time(start), time(start + t.get("durationMin").getAsLong() * MINUTE), "prelims_test",
                        "package_id", t.get("package_id").getAsString(), "test_id", t.get("test_id").getAsString(), "local_test_name", t.get("title").getAsString(),
                        "test_duration", String.valueOf(t.get("durationMin").getAsLong()), "result_date", time(start + t.get("durationMin").getAsLong() * MINUTE),
                        "max_marks", t.get("max_marks").getAsString(), "total_questions", t.get("total_questions").getAsString()));
            }
        }
        for (JsonElement e : pid.isEmpty() || user.purchases.contains(pid) ? list("holidays") : new JsonArray()) {
            JsonObject h = e.getAsJsonObject();
            events.add(event(h.get("title").getAsString(), h.get("description").getAsString(), time(dayTime(h)), time(dayTime(h)), "holiday"));
        }
        String month = String.format("%s-%02d", req.get("year"), Integer.parseInt("0" + req.get("month")));
        events.sort((a, b) -> a.get("event_start_time").getAsString().compareTo(b.get("event_start_time").getAsString()));
        for (JsonObject event : events) {
            if (event.get("event_start_time").getAsString().startsWith(month)) {
                root.getAsJsonArray("result").add(event);
            }
        }
        return root;
    }

    /** An event of the schedule; more gives the fields a tapped event opens its screen with. */
    private static JsonObject event(String title, String description, String start, String end, String type, String... more) {
        JsonObject event = Json.obj("title", title, "description", description, "event_start_time", start, "event_end_time", end, "event_type", type);
        for (int i = 0; i + 1 < more.length; i += 2) {
            event.addProperty(more[i], more[i + 1]);
        }
        return event;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
