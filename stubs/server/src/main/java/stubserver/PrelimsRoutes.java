// The app backend's prelims test series as the local stand-in serves them: the packages a member
// bought and their tests (pt/packages), a test's details, questions and reset (pt/test/detail,
// take_test/student, pt/test/reset), the start, answers and submission of an attempt
// (record/start/time, pt/submit/bulk/answers, submit/total), results, ranks and statistics
// computed from the answers kept (pt/test/graph, pt/question/graph, share/stats, section/analysis,
// performance/test, student_points/details), bookmarks, doubts and issues on questions
// (bookmark/question, doubt/info, student_questions_doubts, report_issue). Tests and questions
// come from data/prelims.json; a package's tests answer only for members who bought the package.
// The quizzes of the quiz lists (data/news.json) are tests too: free, as the app starts them with
// no purchase, their result out on their result_date.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PrelimsRoutes {
    static final String[] PATHS = {"pt/packages", "pt/test/detail", "pt/test/graph", "pt/graph/lite", "pt/test/reset", "pt/question/graph",
            "take_test/student", "record/start/time", "submit/total", "pt/submit/bulk/answers", "share/stats",
            "bookmark/question", "doubt/info", "student_questions_doubts", "report_issue", "section/analysis",
            "performance/test", "student_points/details"};

    private static final long MINUTE = 60_000L;
    /** The question fields the app shows, copied as they are kept. */
    private static final String[] QUESTION_FIELDS = {"qid", "section_name", "sub_section_name", "topic_name", "nature_name",
            "difficulty_name", "only_question", "only_question_hindi", "option_a", "option_b", "option_c", "option_d",
            "option_a_hindi", "option_b_hindi", "option_c_hindi", "option_d_hindi", "answer", "explanation", "explanation_hindi"};
    private static final String[] PAPERS = {"syllabus", "reading_list", "question_paper", "question_paper_hindi",
            "question_paper_combined", "answer_format", "answer_format_hindi", "answer_format_combined", "discussion_video"};

    private final Store store;

    PrelimsRoutes(Store store) {
        this.store = store;
    }

    static boolean serves(String route) {
        return java.util.Arrays.asList(PATHS).contains(route);
    }

    /**
     * Keeps the seed attempts of data/prelims.json as submitted answers of their members, and its
     * doubts; new members' ids stay past the members they name.
     */
    static void seed(Store store) {
        if (store.prelims.has("doubts")) {
            store.questionDoubts.addAll(store.prelims.getAsJsonArray("doubts").deepCopy());
            store.nextDoubtId += store.questionDoubts.size();
            for (JsonElement d : store.questionDoubts) {
                store.seededMember(str(d.getAsJsonObject(), "mid"));
                d.getAsJsonObject().getAsJsonArray("askers").forEach(m -> store.seededMember(m.getAsString()));
            }
        }
        JsonObject attempts = store.prelims.has("attempts") ? store.prelims.getAsJsonObject("attempts") : new JsonObject();
        for (String testId : attempts.keySet()) {
            for (Map.Entry<String, JsonElement> member : attempts.getAsJsonObject(testId).entrySet()) {
                JsonObject a = member.getValue().getAsJsonObject();
                Map<String, Map<String, String>> answers = answers(store, member.getKey(), testId);
                for (Map.Entry<String, JsonElement> answer : a.getAsJsonObject("answers").entrySet()) {
                    answers.put(answer.getKey(), new LinkedHashMap<>(Map.of("answer", answer.getValue().getAsString(), "time_taken", "60", "flag", "0")));
                }
                attempt(store, member.getKey(), testId).putAll(Map.of("status", "4", "appeared_on", a.get("appeared_on").getAsString()));
                store.seededMember(member.getKey());
            }
        }
    }

    JsonObject handle(String route, Store.User user, LocalServer.Request req) {
        if (user == null) {
            return Json.reply(false, "Please login first");
        }
        switch (route) {
            case "pt/packages": return "fetch_packages".equals(req.get("op")) ? packages(user, req) : packageTests(user, req.get("package_id"));
            case "pt/test/detail": return testDetail(user, req.get("tid"));
            case "take_test/student": return questions(user, req.get("tid"));
            case "record/start/time": return start(user, req);
            case "submit/total": case "pt/submit/bulk/answers": return keepAnswers(user, req, route.equals("submit/total"));
            case "pt/test/graph": return graph(user, req.get("tid"));
            case "pt/graph/lite": return lite(user, req.get("tid"));
            case "pt/question/graph": return questionGraph(req.get("tid"), req.get("qid"));
            case "pt/test/reset": return reset(user, req.get("test_id"));
            case "share/stats": return share(req);
            case "bookmark/question": return bookmark(user, req);
            case "doubt/info": return doubt(user, req);
            case "student_questions_doubts": return myDoubts(user);
            case "report_issue": return report(user, req);
            case "section/analysis": return sections(user, req.get("pid"));
            case "performance/test": return performance(user);
            default: return points(user);
        }
    }

    // ---- the catalogue and a member's attempts -------------------------------------------------

    private JsonArray list(String key) {
        return store.prelims.has(key) ? store.prelims.getAsJsonArray(key) : new JsonArray();
    }

    /** The series' tests, then the quizzes. */
    private JsonArray tests() {
        JsonArray all = new JsonArray();
        all.addAll(list("tests"));
        if (store.news.has("quizzes")) {
            all.addAll(store.news.getAsJsonArray("quizzes"));
        }
        return all;
    }

    private JsonObject test(String testId) {
        for (JsonElement e : tests()) {
            if (e.getAsJsonObject().get("test_id").getAsString().equals(testId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** A free test (a quiz) is open to every member, another to the buyers of its package. */
    private static boolean bought(Store.User user, JsonObject test) {
        return test != null && (str(test, "test_mode").equals("Free") || user.purchases.contains(str(test, "package_id")));
    }

    private static Map<String, String> attempt(Store store, String member, String testId) {
        return store.testAttempts.computeIfAbsent(member, k -> new LinkedHashMap<>()).computeIfAbsent(testId, k -> new LinkedHashMap<>());
    }

    private static Map<String, Map<String, String>> answers(Store store, String member, String testId) {
        return store.testAnswers.computeIfAbsent(member, k -> new LinkedHashMap<>()).computeIfAbsent(testId, k -> new LinkedHashMap<>());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private long start(JsonObject test) {
        return store.homeEpoch + test.get("startOffsetMin").getAsLong() * MINUTE;
    }

    /** Results are declared when the test's window closes. */
    private long end(JsonObject test) {
        return start(test) + test.get("durationMin").getAsLong() * MINUTE;
    }

    /** When the result is out: a quiz's result_date, else the close of the test's window. */
    private long resultTime(JsonObject test) {
        if (!test.has("result_date")) {
            return end(test);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(test, "result_date")).getTime();
        } catch (java.text.ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    private boolean submitted(String member, String testId) {
        return "4".equals(store.testAttempts.getOrDefault(member, Map.of()).getOrDefault(testId, Map.of()).get("status"));
    }

    /** Whether the member submitted the test and its result is out. */
    private boolean declared(Store.User user, JsonObject test) {
        return bought(user, test) && submitted(user.memberId, str(test, "test_id")) && System.currentTimeMillis() >= resultTime(test);
    }

    /** 0 not taken, 1 started, 2 submitted with the result out, 3 submitted and the result awaited. */
    String status(String member, JsonObject test) {
        String kept = store.testAttempts.getOrDefault(member, Map.of()).getOrDefault(str(test, "test_id"), Map.of()).getOrDefault("status", "0");
        if (!kept.equals("4")) {
            return kept;
        }
        return System.currentTimeMillis() >= resultTime(test) ? "2" : "3";
    }

    /** A member's result of a test: [correct, incorrect, attempted, score]. */
    private double[] score(String member, JsonObject test) {
        Map<String, Map<String, String>> given = store.testAnswers.getOrDefault(member, Map.of()).getOrDefault(str(test, "test_id"), Map.of());
        double[] r = new double[4];
        for (JsonElement e : test.getAsJsonArray("questions")) {
            String response = given.getOrDefault(str(e.getAsJsonObject(), "qid"), Map.of()).getOrDefault("answer", "");
            if (response.matches("[abcd]")) {
                r[response.equals(str(e.getAsJsonObject(), "answer")) ? 0 : 1]++;
            }
        }
        r[2] = r[0] + r[1];
        r[3] = Math.round((r[0] * test.get("marks").getAsDouble() - r[1] * test.get("negative").getAsDouble()) * 100) / 100.0;
        return r;
    }

    /** The members who submitted the test. */
    private List<String> takers(String testId) {
        List<String> members = new ArrayList<>();
        for (String member : store.testAttempts.keySet()) {
            if (submitted(member, testId)) {
                members.add(member);
            }
        }
        return members;
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private String maxMarks(JsonObject test) {
        return num(test.getAsJsonArray("questions").size() * test.get("marks").getAsDouble());
    }

    // ---- packages and their tests --------------------------------------------------------------

    /** The prelims packages the member bought, with their schedule PDFs on the files route. */
    private JsonObject packages(Store.User user, LocalServer.Request req) {
        JsonObject root = Json.reply(true, "Success");
        String files = "http://" + req.host + req.path.substring(0, req.path.lastIndexOf("pt/packages")) + "files/";
        for (JsonElement e : list("packages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (user.purchases.contains(str(p, "package_id"))) {
                p.addProperty("pdf", files + str(p, "pdf"));
                root.getAsJsonArray("result").add(p);
            }
        }
        root.addProperty("paid_user", root.getAsJsonArray("result").isEmpty() ? "0" : "1");
        return root;
    }

    /** A test as the package list and the test screens read it, with the member's standing. */
    private JsonObject row(Store.User user, JsonObject test) {
        String id = str(test, "test_id");
        Map<String, String> kept = store.testAttempts.getOrDefault(user.memberId, Map.of()).getOrDefault(id, Map.of());
        double[] s = score(user.memberId, test);
        return Json.obj("test_id", id, "package_id", str(test, "package_id"), "test_name", str(test, "test_name"),
                "local_test_name", str(test, "test_name"), "test_mode", str(test, "test_mode"), "test_language", str(test, "test_language"),
                "status", status(user.memberId, test), "status_error_message", "",
                "local_scheduled", time(start(test)), "EndDate", time(end(test)), "result_date", time(end(test)),
                "rank_end_date", time(end(test)), "test_duration", str(test, "test_duration"),
                "total_questions", String.valueOf(test.getAsJsonArray("questions").size()), "max_marks", maxMarks(test),
                "appeared_on", kept.getOrDefault("appeared_on", ""), "remote_addr", kept.getOrDefault("remote_addr", ""),
                "correct", num(s[0]), "attempted", num(s[2]), "score", num(s[3]), "discussion_video", str(test, "discussion_video"),
                "note_flag", kept.getOrDefault("note_flag", ""));
    }

    private JsonObject packageTests(Store.User user, String packageId) {
        boolean bought = user.purchases.contains(packageId);
        JsonObject root = Json.reply(bought, bought ? "Success" : "Package not purchased");
        boolean anyResult = false;
        for (JsonElement e : list("tests")) {
            JsonObject test = e.getAsJsonObject();
            if (bought && str(test, "package_id").equals(packageId)) {
                JsonObject row = row(user, test);
                anyResult |= str(row, "status").equals("2");
                root.getAsJsonArray("result").add(row);
            }
        }
        JsonObject sectional = new JsonObject();
        sectional.addProperty("visible", anyResult);
        root.getAsJsonObject("response").add("sectional_analysis", sectional);
        return root;
    }

    private JsonObject testDetail(Store.User user, String testId) {
        JsonObject test = test(testId);
        if (test == null) {
            return Json.reply(false, "No such test");
        }
        JsonObject d = Json.obj("test_mode", str(test, "test_mode"), "instructions", str(test, "instructions"));
        for (String key : PAPERS) {
            d.addProperty(key, str(test, key));
        }
        d.add("pdf_config", new JsonObject());
        d.addProperty("reset_test", bought(user, test) && submitted(user.memberId, testId));
        JsonObject videos = bought(user, test) ? discussions(testId) : new JsonObject();
        if (videos.size() > 0) {
            d.addProperty("discussion_video", "1");
        }
        JsonObject root = Json.reply(true, "Success", d);
        root.addProperty("paid_user", bought(user, test) ? "1" : "0");
        JsonObject byTest = new JsonObject();
        byTest.add(testId, videos);
        root.add("discussion_video", byTest);
        return root;
    }

    /**
     * The discussion videos of a test that data/classroom.json holds, by discussion id: language,
     * times from the first start, chat switch and handouts.
     */
    private JsonObject discussions(String testId) {
        JsonObject listed = new JsonObject();
        JsonElement all = store.classroom.catalogue.get("discussions");
        for (Map.Entry<String, JsonElement> e : all == null ? new JsonObject().entrySet() : all.getAsJsonObject().entrySet()) {
            JsonObject d = e.getValue().getAsJsonObject();
            if (str(d, "video_type").equals("prelims_test_discussion") && str(d, "test_id_discussion").equals(testId)) {
                long start = store.homeEpoch + d.get("startOffsetMin").getAsLong() * MINUTE;
                JsonObject video = Json.obj("id", e.getKey(), "language", str(d, "language"), "start_time", time(start),
                        "end_time", time(start + d.get("durationMin").getAsLong() * MINUTE), "show_chat", str(d, "show_chat"));
                video.add("handout", d.has("handout") ? d.get("handout").deepCopy() : new JsonArray());
                listed.add(e.getKey(), video);
            }
        }
        return listed;
    }

    // ---- taking a test -------------------------------------------------------------------------

    /** The questions with the member's answers so far; refused to members who did not buy the package. */
    private JsonObject questions(Store.User user, String testId) {
        JsonObject test = test(testId);
        if (!bought(user, test)) {
            return Json.reply(false, "Package not purchased");
        }
        JsonObject root = Json.reply(true, "Success");
        Map<String, Map<String, String>> given = answers(store, user.memberId, testId);
        int n = 0;
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = copy(e.getAsJsonObject());
            q.remove("answer");
            q.remove("explanation");
            q.remove("explanation_hindi");
            Map<String, String> a = given.getOrDefault(str(q, "qid"), Map.of());
            q.addProperty("q_no_on_paper", String.valueOf(++n));
            q.addProperty("test_id", testId);
            q.addProperty("member_answer", a.getOrDefault("answer", "None"));
            q.addProperty("member_flag", a.getOrDefault("flag", "0"));
            q.addProperty("time_taken", a.getOrDefault("time_taken", "0"));
            root.getAsJsonArray("result").add(q);
        }
        JsonObject config = Json.obj("mid", user.memberId, "pid", str(test, "package_id"), "tid", testId);
        config.addProperty("stack_count", 3);
        config.addProperty("time_interval", Long.parseLong(str(test, "test_duration")));
        root.add("submit_config", config);
        return root;
    }

    private static JsonObject copy(JsonObject q) {
        JsonObject c = new JsonObject();
        for (String key : QUESTION_FIELDS) {
            c.addProperty(key, str(q, key));
        }
        return c;
    }

    private JsonObject start(Store.User user, LocalServer.Request req) {
        JsonObject test = test(req.get("tid"));
        if (!bought(user, test)) {
            return Json.reply(false, "Package not purchased");
        }
        Map<String, String> a = attempt(store, user.memberId, req.get("tid"));
        if (a.getOrDefault("status", "0").equals("0")) {
            a.put("status", "1");
            a.put("appeared_on", Store.now());
            a.put("remote_addr", req.get("mobile_id"));
        }
        return Json.reply(true, "Success");
    }

    /**
     * Keeps the answers sent (arraylist_result: the app's stored rows, with questionId, answer,
     * timeTaken and flag); submit/total also closes the attempt (status 4).
     */
    private JsonObject keepAnswers(Store.User user, LocalServer.Request req, boolean submit) {
        JsonObject test = test(req.get("tid"));
        if (!bought(user, test)) {
            return Json.reply(false, "Package not purchased");
        }
        Map<String, String> a = attempt(store, user.memberId, req.get("tid"));
        if (submitted(user.memberId, req.get("tid"))) {
            return Json.reply(false, "Test already submitted");
        }
        Map<String, Map<String, String>> given = answers(store, user.memberId, req.get("tid"));
        if (!req.get("arraylist_result").isEmpty() && !req.get("arraylist_result").equals("null")) {
            for (JsonElement e : Json.parse(req.get("arraylist_result")).getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                String qid = str(row, row.has("questionId") ? "questionId" : "qid");
                String answer = row.has("answer") && !row.get("answer").isJsonNull() ? row.get("answer").getAsString() : "None";
                given.put(qid, new LinkedHashMap<>(Map.of("answer", answer,
                        "time_taken", str(row, row.has("timeTaken") ? "timeTaken" : "time_taken"), "flag", str(row, "flag"))));
            }
        }
        if (submit) {
            a.putIfAbsent("appeared_on", Store.now());
            a.putIfAbsent("remote_addr", req.get("mobile_id"));
            a.put("status", "4");
            a.put("note_flag", str(test, "note_flag"));
        }
        return Json.reply(true, "Success");
    }

    private JsonObject reset(Store.User user, String testId) {
        JsonObject test = test(testId);
        if (!bought(user, test) || !submitted(user.memberId, testId)) {
            return Json.reply(false, "The test cannot be reset");
        }
        store.testAttempts.get(user.memberId).remove(testId);
        store.testAnswers.getOrDefault(user.memberId, new LinkedHashMap<>()).remove(testId);
        return Json.reply(true, "Success");
    }

    // ---- results and statistics ----------------------------------------------------------------

    /** The member's result, question by question, with rank and topper among all who submitted. */
    private JsonObject graph(Store.User user, String testId) {
        JsonObject test = test(testId);
        if (!declared(user, test)) {
            return Json.reply(false, "Result not declared");
        }
        Map<String, Map<String, String>> given = answers(store, user.memberId, testId);
        List<String> marked = store.bookmarks.getOrDefault(user.memberId, List.of());
        JsonArray detail = new JsonArray();
        int n = 0;
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = copy(e.getAsJsonObject());
            Map<String, String> a = given.getOrDefault(str(q, "qid"), Map.of());
            String response = a.getOrDefault("answer", "None");
            boolean tried = response.matches("[abcd]");
            double mark = !tried ? 0 : response.equals(str(q, "answer")) ? test.get("marks").getAsDouble() : -test.get("negative").getAsDouble();
            q.addProperty("q_no_on_paper", String.valueOf(++n));
            q.addProperty("response", response);
            q.addProperty("q_score", num(mark));
            q.addProperty("time_taken", a.getOrDefault("time_taken", "0"));
            q.addProperty("bookmarked", marked.contains(str(q, "qid")));
            detail.add(q);
        }
        JsonObject result = standing(user, test);
        result.add("detail", detail);
        result.addProperty("test_language", str(test, "test_language"));
        result.addProperty("feedback_submitted", false);
        JsonObject root = new JsonObject();
        root.add("response", Json.status(true, "Success"));
        root.add("result", result);
        return root;
    }

    /** Marks, rank and topper among all who submitted, and accuracy, of a member who submitted. */
    private JsonObject standing(Store.User user, JsonObject test) {
        double[] mine = score(user.memberId, test);
        int rank = 1;
        double top = mine[3];
        List<String> takers = takers(str(test, "test_id"));
        for (String other : takers) {
            double theirs = score(other, test)[3];
            rank += theirs > mine[3] ? 1 : 0;
            top = Math.max(top, theirs);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total_students", takers.size());
        result.addProperty("rank", rank);
        result.addProperty("topper_marks", num(top));
        result.addProperty("accuracy", mine[2] == 0 ? "0" : num(Math.round(mine[0] * 10000 / mine[2]) / 100.0));
        result.addProperty("student_marks", num(mine[3]));
        result.addProperty("max_marks", maxMarks(test));
        return result;
    }

    /** The quick result: the member's standing alone, once declared. */
    private JsonObject lite(Store.User user, String testId) {
        JsonObject test = test(testId);
        if (!declared(user, test)) {
            return Json.reply(false, "Result not declared");
        }
        return Json.reply(true, "Success", standing(user, test));
    }

    /** How many of those who submitted the test chose each option of a question (a to d). */
    private JsonObject questionGraph(String testId, String qid) {
        JsonObject test = test(testId);
        if (test == null) {
            return Json.reply(false, "No such test");
        }
        int[] counts = new int[4];
        for (String member : takers(testId)) {
            String answer = answers(store, member, testId).getOrDefault(qid, Map.of()).getOrDefault("answer", "");
            if (answer.matches("[abcd]")) {
                counts[answer.charAt(0) - 'a']++;
            }
        }
        JsonObject detail = Json.obj("a", String.valueOf(counts[0]), "b", String.valueOf(counts[1]),
                "c", String.valueOf(counts[2]), "d", String.valueOf(counts[3]));
        JsonObject holder = new JsonObject();
        holder.add("detail", detail);
        return Json.reply(true, "Success", holder);
    }

    private JsonObject share(LocalServer.Request req) {
        JsonObject root = new JsonObject();
        root.add("response", Json.status(true, "Success"));
        root.add("result", Json.obj("share_text", "I scored " + req.get("score") + " and ranked " + req.get("rank")
                + " in " + req.get("tName") + " of the prelims test series."));
        return root;
    }

    /** Per section of the package's tests, the member's questions, correct, incorrect and score, and the tests behind them. */
    private JsonObject sections(Store.User user, String packageId) {
        Map<String, JsonObject> bySection = new LinkedHashMap<>();
        for (JsonElement e : list("tests")) {
            JsonObject test = e.getAsJsonObject();
            if (!str(test, "package_id").equals(packageId) || !user.purchases.contains(packageId)) {
                continue;
            }
            String status = status(user.memberId, test);
            Map<String, Map<String, String>> given = store.testAnswers.getOrDefault(user.memberId, Map.of()).getOrDefault(str(test, "test_id"), Map.of());
            Map<String, double[]> perSection = new LinkedHashMap<>();
            for (JsonElement qe : test.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                double[] s = perSection.computeIfAbsent(str(q, "section_name"), k -> new double[4]);
                String answer = status.equals("2") ? given.getOrDefault(str(q, "qid"), Map.of()).getOrDefault("answer", "") : "";
                s[0]++;
                if (answer.matches("[abcd]")) {
                    boolean right = answer.equals(str(q, "answer"));
                    s[right ? 1 : 2]++;
                    s[3] += right ? test.get("marks").getAsDouble() : -test.get("negative").getAsDouble();
                }
            }
            for (Map.Entry<String, double[]> s : perSection.entrySet()) {
                JsonObject section = bySection.computeIfAbsent(s.getKey(), k -> newSection(bySection.size() + 1, k));
                double[] v = s.getValue();
                JsonObject row = sectionCounts(v);
                row.addProperty("test_id", Integer.parseInt(str(test, "test_id")));
                row.addProperty("test_name", str(test, "test_name"));
                row.addProperty("is_attempted", status.equals("2"));
                row.addProperty("status", status);
                row.addProperty("result_date", time(end(test)));
                row.addProperty("appeared_on", store.testAttempts.getOrDefault(user.memberId, Map.of()).getOrDefault(str(test, "test_id"), Map.of()).getOrDefault("appeared_on", ""));
                row.addProperty("scheduled_date", time(start(test)));
                row.addProperty("duration", Integer.parseInt(str(test, "test_duration")));
                section.getAsJsonArray("tests").add(row);
                JsonObject sum = section.getAsJsonObject("summary");
                double[] total = {sum.get("total_questions").getAsDouble() + v[0], sum.get("total_correct").getAsDouble() + v[1],
                        sum.get("total_incorrect").getAsDouble() + v[2], sum.get("total_score").getAsDouble() + v[3]};
                section.add("summary", sectionCounts(total));
            }
        }
        JsonObject root = Json.reply(true, "Success");
        bySection.values().forEach(root.getAsJsonArray("result")::add);
        JsonObject response = root.getAsJsonObject("response");
        response.addProperty("message_info", "Scores count the tests whose results are out.");
        response.addProperty("message_no_section", "No sections to analyse yet.");
        response.addProperty("message_no_test", "No tests in this section yet.");
        return root;
    }

    private static JsonObject newSection(int id, String name) {
        JsonObject s = new JsonObject();
        s.addProperty("section_id", id);
        s.addProperty("section_name", name);
        s.addProperty("section_icon", "");
        s.add("summary", sectionCounts(new double[4]));
        s.add("tests", new JsonArray());
        return s;
    }

    private static JsonObject sectionCounts(double[] v) {
        JsonObject o = new JsonObject();
        o.addProperty("total_questions", (int) v[0]);
        o.addProperty("total_correct", (int) v[1]);
        o.addProperty("total_incorrect", (int) v[2]);
        o.addProperty("total_score", Math.round(v[3] * 100) / 100.0);
        return o;
    }

    /** The member's tests over all bought packages: how many, how many taken, marks, and the latest results first. */
    private JsonObject performance(Store.User user) {
        int total = 0;
        int taken = 0;
        double maxMarks = 0;
        double score = 0;
        List<JsonObject> recent = new ArrayList<>();
        for (JsonElement e : list("tests")) {
            JsonObject test = e.getAsJsonObject();
            if (!bought(user, test)) {
                continue;
            }
            total++;
            if (status(user.memberId, test).equals("2")) {
                double[] s = score(user.memberId, test);
                taken++;
                maxMarks += Double.parseDouble(maxMarks(test));
                score += s[3];
                String appeared = store.testAttempts.get(user.memberId).get(str(test, "test_id")).getOrDefault("appeared_on", "");
                recent.add(Json.obj("local_test_name", str(test, "test_name"), "appeared_on", appeared, "max_marks", maxMarks(test),
                        "score", num(s[3]), "correct", num(s[0]), "incorrect", num(s[1]),
                        "total_questions", String.valueOf(test.getAsJsonArray("questions").size()), "live_test", "0"));
            }
        }
        recent.sort((a, b) -> str(b, "appeared_on").compareTo(str(a, "appeared_on")));
        JsonObject info = Json.obj("total_tests", String.valueOf(total), "attempted", String.valueOf(taken),
                "max_marks", num(maxMarks), "score", num(Math.round(score * 100) / 100.0));
        JsonObject result = new JsonObject();
        JsonArray infos = new JsonArray();
        infos.add(info);
        result.add("info", infos);
        JsonArray recents = new JsonArray();
        recent.forEach(recents::add);
        result.add("recent_test", recents);
        return total == 0 ? Json.reply(true, "Success") : Json.reply(true, "Success", result);
    }

    /**
     * Points: classes are the catalogue's live classes of the packages the member bought (no
     * watching is recorded here), AIR the radio points kept by air_stats.
     */
    private JsonObject points(Store.User user) {
        int classes = 0;
        JsonArray live = store.home.has("liveClasses") ? store.home.getAsJsonArray("liveClasses") : new JsonArray();
        for (JsonElement e : live) {
            classes += user.purchases.contains(str(e.getAsJsonObject(), "package_id")) ? 1 : 0;
        }
        Map<String, Integer> air = store.airPoints.getOrDefault(user.memberId, Map.of());
        int airTotal = air.values().stream().mapToInt(Integer::intValue).sum();
        JsonObject result = new JsonObject();
        JsonArray classroom = new JsonArray();
        classroom.add(Json.obj("total_video", String.valueOf(classes), "total_watched", "0", "total_score", "0", "max_score", "0"));
        result.add("classroom", classroom);
        JsonArray airs = new JsonArray();
        airs.add(Json.obj("total_points", String.valueOf(airTotal), "total_heard", String.valueOf(air.size())));
        result.add("AIR", airs);
        return Json.reply(true, "Success", result);
    }

    // ---- bookmarks, doubts and issues on questions ---------------------------------------------

    /** The test question with this id, or null. */
    private JsonObject question(String qid) {
        for (JsonElement t : tests()) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                if (str(q.getAsJsonObject(), "qid").equals(qid)) {
                    JsonObject c = copy(q.getAsJsonObject());
                    c.addProperty("tid", str(t.getAsJsonObject(), "test_id"));
                    c.addProperty("second_answer", "");
                    c.addProperty("question_text", str(c, "only_question"));
                    c.addProperty("question_text_hindi", str(c, "only_question_hindi"));
                    c.addProperty("negative", str(t.getAsJsonObject(), "negative"));
                    return c;
                }
            }
        }
        return null;
    }

    /** submit keeps a bookmark, delete_questions drops one, get_question lists 30 from offset item. */
    private JsonObject bookmark(Store.User user, LocalServer.Request req) {
        List<String> mine = store.bookmarks.computeIfAbsent(user.memberId, k -> new ArrayList<>());
        String process = req.get("process");
        if (process.equals("get_question")) {
            JsonObject root = Json.reply(true, "Success");
            int from = req.get("item").isEmpty() ? 0 : Integer.parseInt(req.get("item"));
            for (int i = from; i < mine.size() && i < from + 30; i++) {
                root.getAsJsonArray("result").add(question(mine.get(i)));
            }
            return root;
        }
        if (question(req.get("qid")) == null) {
            return Json.reply(false, "No such question");
        }
        if (process.equals("delete_questions")) {
            mine.remove(req.get("qid"));
        } else if (!mine.contains(req.get("qid"))) {
            mine.add(req.get("qid"));
        }
        return Json.reply(true, "Success");
    }

    private JsonObject doubt(Store.User user, LocalServer.Request req) {
        switch (req.get("process")) {
            case "raise_new_doubt": {
                if (question(req.get("qid")) == null || req.get("doubt_text").length() < 10) {
                    return Json.reply(false, "Please enter a valid doubt.");
                }
                JsonObject d = Json.obj("qid", req.get("qid"), "mid", user.memberId, "doubt_text", req.get("doubt_text"),
                        "time", Store.now(), "reply_text", "", "reply_time", "", "status", "0");
                d.addProperty("doubt_id", store.nextDoubtId++);
                JsonArray askers = new JsonArray();
                askers.add(user.memberId);
                d.add("askers", askers);
                store.questionDoubts.add(d);
                return Json.reply(true, "Doubt submitted");
            }
            case "raise_old_doubt": {
                for (JsonElement e : store.questionDoubts) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(d, "doubt_id").equals(req.get("doubt_id"))) {
                        if (!d.getAsJsonArray("askers").contains(new com.google.gson.JsonPrimitive(user.memberId))) {
                            d.getAsJsonArray("askers").add(user.memberId);
                        }
                        return Json.reply(true, "Success");
                    }
                }
                return Json.reply(false, "No such doubt");
            }
            default: {
                JsonObject root = Json.reply(true, "Success");
                for (JsonElement e : store.questionDoubts) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(d, "qid").equals(req.get("qid"))) {
                        JsonObject shown = Json.obj("doubt_text", str(d, "doubt_text"), "time", str(d, "time"),
                                "reply_text", str(d, "reply_text"), "reply_time", str(d, "reply_time"));
                        shown.add("doubt_id", d.get("doubt_id"));
                        shown.addProperty("total_students", d.getAsJsonArray("askers").size());
                        shown.addProperty("asked", d.getAsJsonArray("askers").contains(new com.google.gson.JsonPrimitive(user.memberId)));
                        root.getAsJsonArray("result").add(shown);
                    }
                }
                return root;
            }
        }
    }

    /** The doubts the member asked or joined, with their questions keyed by qid. */
    private JsonObject myDoubts(Store.User user) {
        JsonObject questions = new JsonObject();
        JsonArray doubts = new JsonArray();
        for (JsonElement e : store.questionDoubts) {
            JsonObject d = e.getAsJsonObject();
            if (d.getAsJsonArray("askers").contains(new com.google.gson.JsonPrimitive(user.memberId))) {
                JsonObject shown = d.deepCopy();
                shown.remove("askers");
                shown.remove("mid");
                doubts.add(shown);
                questions.add(str(d, "qid"), question(str(d, "qid")));
            }
        }
        JsonObject result = new JsonObject();
        result.add("questions", questions);
        result.add("doubts", doubts);
        JsonObject root = new JsonObject();
        root.add("response", Json.status(true, "Success"));
        root.add("result", result);
        return root;
    }

    private JsonObject report(Store.User user, LocalServer.Request req) {
        if (question(req.get("qid")) == null || req.get("issue_text").isEmpty()) {
            return Json.reply(false, "Please describe the issue");
        }
        store.questionIssues.add(Json.obj("mid", user.memberId, "qid", req.get("qid"), "type", req.get("type"),
                "issue_text", req.get("issue_text"), "time", Store.now()));
        return Json.reply(true, "Issue reported");
    }
}
