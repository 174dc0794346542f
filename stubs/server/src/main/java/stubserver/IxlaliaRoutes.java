// The app backend's personalised tests as the local stand-in serves them: the registration and
// feature texts (ixlalia/home/static), a member's own tests page by page (ixlalia/home), the exam
// options (ixlalia/select/test), terms and instructions, a new test drawn from the question store
// of data/ixlalia.json (ixlalia/create/test), its start, answers and final submit
// (pt/custom/record/start/time, ixlalia/submit/bulk/answers, pt/custom/submit/total), a resumed
// test (pt/custom/take_test/student) and the result pages the app shows in a web view
// (ixlalia/result). Registration is paid on the web: only members that data/ixlalia.json lists
// under "registered" (none) may create tests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

final class IxlaliaRoutes {
    static final String[] PATHS = {"ixlalia/home/static", "ixlalia/home", "ixlalia/select/test", "ixlalia/tnc",
            "ixlalia/instruction", "ixlalia/create/test", "ixlalia/submit/bulk/answers", "ixlalia/result",
            "pt/custom/record/start/time", "pt/custom/submit/total", "pt/custom/take_test/student"};

    private final Store store;

    IxlaliaRoutes(Store store) {
        this.store = store;
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        String base = "http://" + req.host + req.path.substring(0, req.path.lastIndexOf(route));
        switch (route) {
            case "ixlalia/home/static": return homeStatic(user, base);
            case "ixlalia/home": return home(user, base, req);
            case "ixlalia/select/test": return texts("number_of_questions", "medium", "subjects", "topics");
            case "ixlalia/tnc": return texts("terms_and_condition");
            case "ixlalia/instruction": return texts("instructions");
            case "ixlalia/create/test": return create(user, req);
            case "ixlalia/submit/bulk/answers": return answers(user, req, false, base);
            case "pt/custom/submit/total": return answers(user, req, true, base);
            case "pt/custom/record/start/time": return start(user, req);
            case "pt/custom/take_test/student": return resume(user, req);
            default: return page(user, req);
        }
    }

    private boolean registered(Store.User user) {
        JsonArray members = store.ixlalia.has("registered") ? store.ixlalia.getAsJsonArray("registered") : new JsonArray();
        for (JsonElement m : members) {
            if (m.getAsString().equals(user.memberId)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray tests(Store.User user) {
        return store.ixlaliaTests.computeIfAbsent(user.memberId, k -> new JsonArray());
    }

    private JsonObject test(Store.User user, String testId) {
        for (JsonElement t : tests(user)) {
            if (t.getAsJsonObject().get("test_id").getAsString().equals(testId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject homeStatic(Store.User user, String base) {
        JsonObject result = store.ixlalia.getAsJsonObject("home").deepCopy();
        result.addProperty("is_user_registered", registered(user));
        result.addProperty("ixlalia_analysis_result_url", base + "ixlalia/result?");
        JsonObject root = Json.reply(true, "Success");
        root.add("result", result);
        return root;
    }

    /** The member's tests, newest first, page_size a page; a page past the end holds none. */
    private JsonObject home(Store.User user, String base, LocalServer.Request req) {
        int page = Math.max(1, number(req.get("page"), 1));
        int size = Math.max(1, number(req.get("page_size"), 10));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement t : tests(user)) {
            all.add(0, t.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject t = all.get(i);
            int status = t.get("status").getAsInt();
            JsonObject row = new JsonObject();
            for (String key : new String[] {"test_id", "test_name", "subject", "test_duration", "status", "appeared_on", "attempted", "correct", "score", "accuracy"}) {
                row.add(key, t.get(key));
            }
            row.addProperty("test_button", status == 2 ? "View Result" : status == 1 ? "Resume" : "Start");
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("test_list", list);
        result.addProperty("is_user_registered", registered(user));
        result.addProperty("ixlalia_test_result_url", base + "ixlalia/result?");
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_records", all.size());
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", (all.size() + size - 1) / size);
        pagination.addProperty("page_size", size);
        result.add("pagination", pagination);
        JsonObject root = Json.reply(true, "Success");
        root.add("result", result);
        return root;
    }

    private JsonObject texts(String... keys) {
        JsonObject result = new JsonObject();
        for (String key : keys) {
            result.add(key, store.ixlalia.get(key).deepCopy());
        }
        JsonObject root = Json.reply(true, "Success");
        root.add("result", result);
        return root;
    }

    /**
     * A new test of the asked number of questions, drawn from the store's questions of the chosen
     * subjects and topics (previous years' questions only when pyq is 1). Refused for a member not
     * registered, when too few questions match, and, until force_create is true, while another of
     * the member's tests is not yet submitted.
     */
    private JsonObject create(Store.User user, LocalServer.Request req) {
        if (!registered(user)) {
            return failure("Please register for personalised tests first", false);
        }
        Set<String> subjects = ids(req.get("subject_ids"));
        Set<String> topics = ids(req.get("topic_ids"));
        int count = number(req.get("questions"), 0);
        String name = req.get("test_name");
        if (subjects.isEmpty() || count < 1 || name.isEmpty()) {
            return failure("Please choose subjects, the number of questions and a name", false);
        }
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement q : store.ixlalia.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            if (subjects.contains(question.get("subject_id").getAsString())
                    && (topics.isEmpty() || topics.contains(question.get("topic_id").getAsString()))
                    && (!"1".equals(req.get("pyq")) || question.get("pyq").getAsBoolean())) {
                pool.add(question);
            }
        }
        if (pool.size() < count) {
            return failure("Only " + pool.size() + " questions match the chosen subjects and topics", false);
        }
        if (!"true".equals(req.get("force_create"))) {
            for (JsonElement t : tests(user)) {
                if (t.getAsJsonObject().get("status").getAsInt() < 2) {
                    return failure("Your test " + t.getAsJsonObject().get("test_name").getAsString()
                            + " is not submitted yet. Create a new test anyway?", true);
                }
            }
        }
        store.nextIxlaliaTestId++;
        String testId = String.valueOf(store.nextIxlaliaTestId);
        Collections.shuffle(pool, new Random(store.nextIxlaliaTestId));
        JsonObject test = Json.obj("test_id", testId, "test_name", name, "medium", req.get("medium"),
                "test_duration", String.valueOf(number(req.get("test_duration"), count)), "appeared_on", Store.now(), "remote_addr", req.get("remote_addr"));
        List<String> subjectNames = new ArrayList<>();
        for (JsonElement s : store.ixlalia.getAsJsonArray("subjects")) {
            if (subjects.contains(s.getAsJsonObject().get("subject_id").getAsString())) {
                subjectNames.add(s.getAsJsonObject().get("subject_name").getAsString());
            }
        }
        test.addProperty("subject", String.join(", ", subjectNames));
        test.addProperty("status", 0);
        test.addProperty("attempted", 0);
        test.addProperty("correct", 0);
        test.addProperty("score", 0);
        test.addProperty("accuracy", 0);
        JsonArray qids = new JsonArray();
        for (JsonObject q : pool.subList(0, count)) {
            qids.add(q.get("qid").getAsString());
        }
        test.add("questions", qids);
        test.add("answers", new JsonObject());
        tests(user).add(test);
        return questions(test, "Test created");
    }

    /** The test's questions as the test screen reads them, with the member's answers so far. */
    private JsonObject questions(JsonObject test, String msg) {
        JsonObject root = Json.reply(true, msg);
        JsonObject config = new JsonObject();
        config.addProperty("stack_count", 5);
        config.addProperty("time_interval", 60);
        root.add("submit_config", config);
        JsonArray result = root.getAsJsonArray("result");
        JsonObject answers = test.getAsJsonObject("answers");
        int n = 0;
        for (JsonElement qid : test.getAsJsonArray("questions")) {
            JsonObject q = question(qid.getAsString());
            JsonObject answer = answers.has(qid.getAsString()) ? answers.getAsJsonObject(qid.getAsString()) : new JsonObject();
            JsonObject row = Json.obj("qid", qid.getAsString(), "test_id", test.get("test_id").getAsString(),
                    "q_no_on_paper", String.valueOf(++n), "member_answer", text(answer, "answer", "None"),
                    "member_flag", text(answer, "flag", "0"), "time_taken", text(answer, "time_taken", "0"));
            for (String key : new String[] {"only_question", "option_a", "option_b", "option_c", "option_d"}) {
                row.add(key, q.get(key));
                row.add(key + "_hindi", q.get(key + "_hindi"));
            }
            result.add(row);
        }
        return root;
    }

    private JsonObject question(String qid) {
        for (JsonElement q : store.ixlalia.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("qid").getAsString().equals(qid)) {
                return q.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject start(Store.User user, LocalServer.Request req) {
        JsonObject test = test(user, req.get("tid"));
        if (test == null) {
            return Json.reply(false, "No such test");
        }
        if (test.get("status").getAsInt() == 0) {
            test.addProperty("status", 1);
            test.addProperty("appeared_on", Store.now());
        }
        return Json.reply(true, "Success");
    }

    private JsonObject resume(Store.User user, LocalServer.Request req) {
        JsonObject test = test(user, req.get("tid"));
        if (test == null || test.get("status").getAsInt() == 2) {
            return Json.reply(false, test == null ? "No such test" : "This test is already submitted");
        }
        return questions(test, "Success");
    }

    /**
     * Keeps the answers sent (arraylist_result: the app's stored responses); the final submit also
     * marks the test submitted and works out its figures: score is the share of questions answered
     * right, accuracy the share of attempted ones.
     */
    private JsonObject answers(Store.User user, LocalServer.Request req, boolean finish, String base) {
        JsonObject test = test(user, req.get("tid"));
        if (test == null || test.get("status").getAsInt() == 2) {
            return Json.reply(false, test == null ? "No such test" : "This test is already submitted");
        }
        JsonObject answers = test.getAsJsonObject("answers");
        if (!req.get("arraylist_result").isEmpty()) {
            for (JsonElement e : Json.parse(req.get("arraylist_result")).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                answers.add(r.get("questionId").getAsString(), Json.obj("answer", text(r, "answer", "None"),
                        "flag", text(r, "flag", "0"), "time_taken", text(r, "timeTaken", "0")));
            }
        }
        if (!finish) {
            return Json.reply(true, "Success");
        }
        int attempted = 0;
        int correct = 0;
        for (JsonElement qid : test.getAsJsonArray("questions")) {
            String answer = answers.has(qid.getAsString()) ? text(answers.getAsJsonObject(qid.getAsString()), "answer", "None") : "None";
            if (answer.matches("[abcd]")) {
                attempted++;
                correct += answer.equals(question(qid.getAsString()).get("answer").getAsString()) ? 1 : 0;
            }
        }
        int total = test.getAsJsonArray("questions").size();
        test.addProperty("status", 2);
        test.addProperty("attempted", attempted);
        test.addProperty("correct", correct);
        test.addProperty("score", Math.round(correct * 1000.0 / total) / 10.0);
        test.addProperty("accuracy", attempted == 0 ? 0 : Math.round(correct * 1000.0 / attempted) / 10.0);
        JsonObject root = Json.reply(true, "Test submitted");
        root.add("result", Json.obj("ixlalia_test_result_url", base + "ixlalia/result?"));
        return root;
    }

    /**
     * The result page of one submitted test (each question with the member's and the right
     * answer, and a button that offers the same choices for a new test), or with
     * ixlalia_analysis=true the member's figures over every submitted test, subject by subject.
     */
    private JsonObject page(Store.User user, LocalServer.Request req) {
        StringBuilder html = new StringBuilder("<html><body>");
        if ("true".equals(req.get("ixlalia_analysis"))) {
            html.append("<h2>Overall analysis</h2><table><tr><th>Subject</th><th>Tests</th><th>Correct</th><th>Attempted</th></tr>");
            java.util.Map<String, int[]> bySubject = new java.util.LinkedHashMap<>();
            for (JsonElement e : tests(user)) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("status").getAsInt() == 2) {
                    int[] sums = bySubject.computeIfAbsent(t.get("subject").getAsString(), k -> new int[3]);
                    sums[0]++;
                    sums[1] += t.get("correct").getAsInt();
                    sums[2] += t.get("attempted").getAsInt();
                }
            }
            for (java.util.Map.Entry<String, int[]> e : bySubject.entrySet()) {
                html.append(String.format(Locale.ROOT, "<tr><td>%s</td><td>%d</td><td>%d</td><td>%d</td></tr>",
                        e.getKey(), e.getValue()[0], e.getValue()[1], e.getValue()[2]));
            }
            html.append("</table>");
        } else {
            JsonObject test = test(user, req.get("test_id"));
            if (test == null || test.get("status").getAsInt() != 2) {
                html.append("<p>No result for this test yet.</p>");
            } else {
                html.append("<h2>").append(test.get("test_name").getAsString()).append("</h2><p>Score: ")
                        .append(test.get("score").getAsString()).append(" %, correct ").append(test.get("correct").getAsString())
                        .append(" of ").append(test.getAsJsonArray("questions").size()).append("</p><ol>");
                for (JsonElement qid : test.getAsJsonArray("questions")) {
                    JsonObject q = question(qid.getAsString());
                    JsonObject a = test.getAsJsonObject("answers").getAsJsonObject(qid.getAsString());
                    html.append("<li>").append(q.get("only_question").getAsString()).append(" Your answer: ")
                            .append(a == null ? "None" : text(a, "answer", "None")).append(", right answer: ").append(q.get("answer").getAsString()).append("</li>");
                }
                html.append("</ol><button onclick='Android.callBackData(JSON.stringify(").append(again(test))
                        .append("))'>Create a similar test</button>");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("text/html", html.append("</body></html>").toString());
        return reply;
    }

    /** The choices of a test as the app's create form takes them back (subject_list, topic_arr, no_of_question). */
    private JsonObject again(JsonObject test) {
        JsonObject model = Json.obj("medium", test.get("medium").getAsString(), "test_name", test.get("test_name").getAsString() + " again");
        JsonArray subjects = new JsonArray();
        JsonArray topics = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement qid : test.getAsJsonArray("questions")) {
            JsonObject q = question(qid.getAsString());
            if (seen.add("s" + q.get("subject_id").getAsString())) {
                subjects.add(named(store.ixlalia.getAsJsonArray("subjects"), "subject_id", q.get("subject_id").getAsInt(), "subject_name"));
            }
            if (seen.add("t" + q.get("topic_id").getAsString())) {
                JsonArray all = store.ixlalia.getAsJsonObject("topics").getAsJsonArray(q.get("subject_id").getAsString());
                topics.add(named(all, "topic_id", q.get("topic_id").getAsInt(), "topic_name"));
            }
        }
        model.add("subject_list", subjects);
        model.add("topic_arr", topics);
        for (JsonElement n : store.ixlalia.getAsJsonArray("number_of_questions")) {
            if (n.getAsJsonObject().get("id").getAsInt() == test.getAsJsonArray("questions").size()) {
                model.add("no_of_question", n.deepCopy());
            }
        }
        return model;
    }

    private static JsonObject named(JsonArray list, String idKey, int id, String nameKey) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty(idKey, id);
        none.addProperty(nameKey, "");
        return none;
    }

    private static JsonObject failure(String msg, boolean askToForce) {
        JsonObject root = Json.reply(false, msg);
        root.addProperty("force_create", askToForce);
        return root;
    }

    /** Ids sent as a JSON array (["1","2"]) or comma-separated text. */
    private static Set<String> ids(String sent) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : sent.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String text(JsonObject o, String key, String otherwise) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? otherwise : v.getAsString();
    }
}
