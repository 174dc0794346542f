// The app backend's frequently asked questions as the local stand-in serves them (faq): each reply
// is read from the questions the Store keeps (seeded from data/support.json). complain_section
// keeps each member's complaints (submit_complain) and lists them with the complaint categories
// of data/support.json (fetch_complains). locate/us lists the centres of data/support.json.
// expert/support tells a member who bought a package the experts' contact (data/support.json);
// contact_us keeps the queries of the contact form; the feedback screens' questions (prelim/feedback,
// prelims_discussion_feedback, mains_feedback, classroom/feedback/new) come from data/support.json
// and what a member sends (also submit_feedback) is kept per member and asked back as answered.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class SupportRoutes {
    static final String[] PATHS = {"faq", "complain_section", "locate/us", "expert/support", "contact_us", "prelim/feedback",
            "prelims_discussion_feedback", "mains_feedback", "classroom/feedback/new", "submit_feedback"};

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
                return Json.reply(false, "Failure");
            }
            store.nextComplaintId++;
            JsonObject complaint = Json.obj("id", String.valueOf(store.nextComplaintId), "category", req.get("category"),
                    "complain", req.get("complain_text"), "complain_screenshot", req.get("file_name"), "status", "Open",
                    "received_on", Store.now(), "resolution_comment", "");
            mine.add(complaint);
            return Json.reply(true, "Success", complaint);
        }
        JsonObject listed = new JsonObject();
        JsonElement categories = store.support.get("complaint_categories");
        listed.add("category", categories == null ? new JsonObject() : categories.deepCopy());
        listed.add("user_complain", mine.deepCopy());
        return Json.reply(true, "Success", listed);
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        switch (route) {
            case "expert/support": return expertSupport(user);
            case "contact_us": return contactUs(req);
            case "classroom/feedback/new": return classroomQuestions(req);
            case "submit_feedback": return classroomSubmit(req);
            case "prelim/feedback": return testFeedback(user, req);
            default: return discussionFeedback(route.startsWith("mains") ? "mains" : "prelims", user, req);
        }
    }

    /** The experts' contact for a member with a package bought; user_paid false otherwise. */
    private JsonObject expertSupport(Store.User user) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        JsonObject result = new JsonObject();
        result.addProperty("user_paid", !user.purchases.isEmpty());
        result.addProperty("msg", user.purchases.isEmpty() ? "" : store.support.get("expert_support").getAsString());
        return Json.reply(true, "Success", result);
    }

    /** Keeps a query; one without a name, email or text is a failure. */
    private JsonObject contactUs(LocalServer.Request req) {
        if (req.get("name").isEmpty() || req.get("email").isEmpty() || req.get("comment").isEmpty()) {
            return Json.reply(false, "Failure");
        }
        store.contactQueries.add(Json.obj("name", req.get("name"), "email", req.get("email"), "mobile", req.get("mobile"),
                "comment", req.get("comment"), "address", req.get("address"), "received_on", Store.now()));
        return Json.reply(true, "Success");
    }

    private JsonArray questions(String kind) {
        return store.support.getAsJsonObject("feedback_questions").getAsJsonArray(kind);
    }

    private JsonObject kept(String memberId, String key) {
        return store.feedback.getOrDefault(memberId, Map.of()).get(key);
    }

    private void keep(String memberId, String key, JsonObject sent) {
        sent.addProperty("received_on", Store.now());
        store.feedback.computeIfAbsent(memberId, k -> new LinkedHashMap<>()).put(key, sent);
    }

    /** A class's questions with the member's answers once given (hasAnswer, comment, result[]{questions, answer}). */
    private JsonObject classroomQuestions(LocalServer.Request req) {
        JsonObject sent = kept(req.get("member_id"), "classroom:" + req.get("class_id"));
        JsonObject root = Json.reply(true, "Success");
        root.addProperty("hasAnswer", sent != null);
        root.addProperty("comment", sent == null ? "" : sent.get("comment").getAsString());
        JsonArray asked = questions("classroom");
        for (int i = 0; i < asked.size(); i++) {
            root.getAsJsonArray("result").add(Json.obj("questions", asked.get(i).getAsString(),
                    "answer", sent == null ? "" : sent.get("response" + (i + 1)).getAsString()));
        }
        return root;
    }

    /** Keeps a class's answers (response1..N, comment) for the member id sent; each question needs one. */
    private JsonObject classroomSubmit(LocalServer.Request req) {
        JsonObject sent = Json.obj("comment", req.get("comment"));
        for (int i = 1; i <= questions("classroom").size(); i++) {
            if (req.get("response" + i).isEmpty()) {
                return Json.reply(false, "Failure");
            }
            sent.addProperty("response" + i, req.get("response" + i));
        }
        keep(req.get("id"), "classroom:" + req.get("class_id"), sent);
        return Json.reply(true, "Success");
    }

    /** A test's questions (op=get_question), or keeps the member's ratings of it (op=submit). */
    private JsonObject testFeedback(Store.User user, LocalServer.Request req) {
        if (!"submit".equals(req.get("op"))) {
            JsonObject root = Json.reply(true, "Success");
            for (JsonElement q : questions("test")) {
                root.getAsJsonArray("result").add(Json.obj("question", q.getAsString()));
            }
            return root;
        }
        String member = !req.get("mid").isEmpty() ? req.get("mid") : user == null ? "" : user.memberId;
        if (member.isEmpty() || req.get("tid").isEmpty()) {
            return Json.reply(false, "Failure");
        }
        keep(member, "test:" + req.get("tid"), Json.obj("package_id", req.get("pid"), "rating_d", req.get("rating_d"),
                "rating_q", req.get("rating_q"), "feedback", req.get("feedback")));
        return Json.reply(true, "Success");
    }

    /**
     * A discussion video's questions, with the member's answer once given (op=get_question), or keeps
     * the member's rating and text (op=submit_feedback).
     */
    private JsonObject discussionFeedback(String kind, Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        String key = kind + ":" + req.get("test_id") + ":" + req.get("discussion_id");
        if ("submit_feedback".equals(req.get("op"))) {
            keep(user.memberId, key, Json.obj("rating", req.get("rating"), "feedback", req.get("feedback")));
            return Json.reply(true, "Success");
        }
        JsonObject sent = kept(user.memberId, key);
        JsonObject root = Json.reply(true, "Success");
        root.addProperty("hasAnswered", sent != null);
        for (JsonElement q : questions(kind)) {
            JsonObject row = Json.obj("question", q.getAsString());
            if (sent != null) {
                row.addProperty("question_1", q.getAsString());
                row.add("rating", sent.get("rating"));
                row.add("feedback", sent.get("feedback"));
            }
            root.getAsJsonArray("result").add(row);
        }
        return root;
    }
}
