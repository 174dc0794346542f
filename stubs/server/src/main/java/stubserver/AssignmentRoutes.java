// The app backend's classroom assignments as the local stand-in serves them: the classes of a bought
// programme whose questions the member has not answered yet (classroom/package/assignment), a class's
// questions (classroom/assignment/details), an uploaded answer copy recorded (store/answer/key) or a
// typed answer kept (answer/assignment), and what the member sent with their totals
// (performance/assignment). Each reply is computed from data/assignments.json, the classes of
// data/classroom.json, the programmes the member bought and Store.assignmentAnswers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AssignmentRoutes {
    static final String[] PATHS = {"classroom/package/assignment", "classroom/assignment/details", "store/answer/key",
            "answer/assignment", "performance/assignment"};

    private final Store store;

    AssignmentRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please sign in.");
        }
        switch (route) {
            case "classroom/package/assignment": return unanswered(user, req.get("package_id"));
            case "classroom/assignment/details": return details(user, req.get("lecture_id"));
            case "store/answer/key": return keepCopy(user, req.get("unchecked_pdf"));
            case "answer/assignment": return keepTyped(user, req);
            default: return submitted(user);
        }
    }

    /** The catalogue's class with this video id, or null. */
    private JsonObject lecture(String classId) {
        JsonElement classes = store.classroom.catalogue.get("classes");
        for (JsonElement e : classes == null ? new JsonArray() : classes.getAsJsonArray()) {
            if (e.getAsJsonObject().get("video_id").getAsString().equals(classId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The class, when it is of a programme the member bought; else null. */
    private JsonObject boughtLecture(Store.User user, String classId) {
        JsonObject lecture = lecture(classId);
        return lecture != null && user.purchases.contains(lecture.get("package_id").getAsString()) ? lecture : null;
    }

    private List<JsonObject> questions(String classId) {
        List<JsonObject> found = new ArrayList<>();
        JsonElement all = store.assignments.get("questions");
        for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
            if (e.getAsJsonObject().get("class_id").getAsString().equals(classId)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private List<Map<String, String>> answers(Store.User user) {
        return store.assignmentAnswers.computeIfAbsent(user.memberId, k -> new ArrayList<>());
    }

    private boolean answered(Store.User user, String classId) {
        for (Map<String, String> answer : answers(user)) {
            if (answer.get("lecture_id").equals(classId)) {
                return true;
            }
        }
        return false;
    }

    /** The classes of a bought programme with questions the member has not answered: class id, question ids, name. */
    private JsonObject unanswered(Store.User user, String packageId) {
        boolean bought = user.purchases.contains(packageId);
        JsonObject root = Json.reply(bought, bought ? "Success" : "You have not bought this programme");
        JsonElement classes = store.classroom.catalogue.get("classes");
        for (JsonElement e : !bought || classes == null ? new JsonArray() : classes.getAsJsonArray()) {
            JsonObject lecture = e.getAsJsonObject();
            String classId = lecture.get("video_id").getAsString();
            if (lecture.get("package_id").getAsString().equals(packageId) && !questions(classId).isEmpty() && !answered(user, classId)) {
                JsonArray ids = new JsonArray();
                for (JsonObject q : questions(classId)) {
                    ids.add(q.get("qid").getAsString());
                }
                root.getAsJsonArray("result").add(Json.obj("class_id", classId, "qid", ids.toString(),
                        "lecture_name", lecture.get("local_name").getAsString()));
            }
        }
        return root;
    }

    /**
     * A class's questions by question id ({question, type: the marks}). The app sends the class id and
     * the question ids run together in lecture_id, so the class is the catalogue's id it starts with.
     */
    private JsonObject details(Store.User user, String lectureId) {
        JsonObject byQuestion = new JsonObject();
        JsonElement classes = store.classroom.catalogue.get("classes");
        for (JsonElement e : classes == null ? new JsonArray() : classes.getAsJsonArray()) {
            String classId = e.getAsJsonObject().get("video_id").getAsString();
            if (lectureId.startsWith(classId) && boughtLecture(user, classId) != null) {
                for (JsonObject q : questions(classId)) {
                    byQuestion.add(q.get("qid").getAsString(), Json.obj("question", q.get("question_text").getAsString(),
                            "type", q.get("max_marks").getAsString()));
                }
            }
        }
        return Json.reply(byQuestion.size() > 0, byQuestion.size() > 0 ? "Success" : "Failure", byQuestion);
    }

    private Map<String, String> answer(String packageId, String classId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject q : questions(classId)) {
            ids.add(q.get("qid").getAsString());
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("package_id", packageId);
        answer.put("lecture_id", classId);
        answer.put("qid", String.join(",", ids));
        answer.put("time", Store.now());
        return answer;
    }

    /**
     * Records the copy the app uploaded as "<time>_<member>_<class>.pdf" to the student bucket's
     * assignmentunchecked/ folder: only the member's own, for a class of a bought programme not yet
     * answered, and once the bucket holds it.
     */
    private JsonObject keepCopy(Store.User user, String copy) {
        String[] parts = copy.endsWith(".pdf") ? copy.substring(0, copy.length() - 4).split("_") : new String[0];
        JsonObject lecture = parts.length == 3 && parts[1].equals(user.memberId) ? boughtLecture(user, parts[2]) : null;
        String bucket = store.config.importantInfo.get("bucket_student").getAsString();
        if (lecture == null || answered(user, parts[2]) || !store.objects.containsKey(bucket + "/assignmentunchecked/" + copy)) {
            return Json.reply(false, "Answer copy not received");
        }
        Map<String, String> answer = answer(lecture.get("package_id").getAsString(), parts[2]);
        answer.put("answer_file", copy);
        answer.put("unchecked_upload_date", answer.get("time"));
        answers(user).add(answer);
        return Json.reply(true, "Success");
    }

    /** Keeps a typed answer to a class's questions (qid "0": all of them) of a bought programme, once. */
    private JsonObject keepTyped(Store.User user, LocalServer.Request req) {
        JsonObject lecture = boughtLecture(user, req.get("vid"));
        if (lecture == null || req.get("ans").isEmpty() || answered(user, req.get("vid"))) {
            return Json.reply(false, "Failure");
        }
        Map<String, String> answer = answer(lecture.get("package_id").getAsString(), req.get("vid"));
        answer.put("answer_text", req.get("ans"));
        answers(user).add(answer);
        return Json.reply(true, "Success");
    }

    /** The member's totals, then each assignment sent with its question, class and, once checked, marks and remarks. */
    private JsonObject submitted(Store.User user) {
        JsonArray info = new JsonArray();
        int score = 0;
        for (Map<String, String> answer : answers(user)) {
            List<JsonObject> questions = questions(answer.get("lecture_id"));
            StringBuilder text = new StringBuilder();
            int marks = 0;
            for (JsonObject q : questions) {
                text.append(text.length() > 0 ? "<br>" : "").append(q.get("question_text").getAsString());
                marks += Integer.parseInt(q.get("max_marks").getAsString());
            }
            JsonObject lecture = lecture(answer.get("lecture_id"));
            JsonObject row = Json.obj("qid", answer.get("qid"), "lecture_id", answer.get("lecture_id"),
                    "local_name", lecture == null ? "" : lecture.get("local_name").getAsString(), "question_text", text.toString(),
                    "answer_file", answer.getOrDefault("answer_file", ""), "answer_text", answer.getOrDefault("answer_text", ""),
                    "checked_answer", answer.getOrDefault("checked_answer", ""), "score", answer.getOrDefault("score", ""),
                    "rating", answer.getOrDefault("rating", ""), "evaluation_text", answer.getOrDefault("evaluation_text", ""),
                    "time", answer.get("time"), "unchecked_upload_date", answer.getOrDefault("unchecked_upload_date", "null"),
                    "checked_upload_date", answer.getOrDefault("checked_upload_date", "null"));
            row.addProperty("max_point", marks);
            info.add(row);
            if (answer.containsKey("score")) {
                score += Integer.parseInt(answer.get("score"));
            }
        }
        int total = 0;
        JsonElement all = store.assignments.get("questions");
        for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
            JsonObject lecture = lecture(e.getAsJsonObject().get("class_id").getAsString());
            total += lecture != null && user.purchases.contains(lecture.get("package_id").getAsString()) ? 1 : 0;
        }
        JsonObject totals = Json.obj("total_score", String.valueOf(score), "total_assignment", String.valueOf(total),
                "test_submitted", String.valueOf(answers(user).size()));
        JsonObject list = new JsonObject();
        list.add("assignment_info", info);
        return Json.reply(true, "Success", totals, list);
    }
}
