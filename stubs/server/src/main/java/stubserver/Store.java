// The data the app backend keeps (users, device sessions, one-time codes, server settings), held
// in memory by the local stand-in; seeded from stubs/server/data/*.json and, when the system
// property stubserver.dir names a folder, saved there as store.json after every change.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** Server settings; tests may change them (e.g. serverStatus = 2 for maintenance). */
    public static final class Config {
        /** Availability check: 0 up, 1 use plain http, anything else under maintenance. */
        public int serverStatus;
        public String maintenanceTitle = "";
        public String maintenanceMessage = "";
        /** app/update?: newer than this version asks nothing; below minVersion forces. */
        public int latestVersion = 109;
        public int minVersion = 0;
        public String updateMessage = "";
        public JsonObject importantInfo = new JsonObject();
        public JsonObject uploadLimits = new JsonObject();
        public JsonObject chatClientConfig = new JsonObject();
        public String storageKey = "";
        public String storageSecret = "";
    }

    public static final class User {
        public String memberId;
        public String email;
        public String firstName = "";
        public String lastName = "";
        /** MD5 hex as the app sends it; empty for social sign-in accounts. */
        public String passwordMd5 = "";
        public String countryCode = "";
        public String mobile = "";
        public boolean mobileVerified;
        public boolean emailVerified;
        public boolean blocked;
        public String loginType = "selmetro";
        public String medium = "";
        public String pincode = "0";
        public String street = "";
        public String city = "";
        public String district = "";
        public String state = "";
        public String country = "";
        public String alternateNo = "";
        public String landmark = "";
        public String dob = "";
        public String sex = "";
        public String centre = "";
        public String photo = "";
        public String idproof = "";
        public String createdAt = "";
        /** Package ids the user paid for: from seed data, or an order paid while a test approved the member's payments. */
        public List<String> purchases = new ArrayList<>();
        /** Education (general/details, education/update): ids of general/details' lists, "0" when unset. */
        public String qualification = "";
        public String optional1 = "0";
        public String lastUniversity = "0";
        public String attempts = "0";
        /** Profile fields the member may no longer edit (member/detail's editable flags), e.g. "photo", "name". */
        public List<String> locked = new ArrayList<>();
        /** The billing stand-in approves this member's payments; never seeded, only a test sets it. */
        public boolean paymentsApproved;
    }

    public static final class Session {
        public String id;
        public String androidId = "";
        public String pushToken = "";
        public String memberId = "";
        public String appVersion = "";
        public boolean loggedOut;
    }

    public static final class Otp {
        /** An email address, or country code + "-" + phone number. */
        public String target;
        public String code;
        public String purpose;
        public boolean verified;
        public long issuedAt;
    }

    public Config config = new Config();
    public Map<String, User> users = new LinkedHashMap<>();
    public Map<String, Session> sessions = new LinkedHashMap<>();
    public List<Otp> otps = new ArrayList<>();
    public List<String> states = new ArrayList<>();
    /** pincode -> {"district": .., "state": ..} */
    public Map<String, Map<String, String>> pincodes = new LinkedHashMap<>();
    public int nextMemberId = 1001;
    /** Member id of the last sign-in, for calls that carry neither mid nor session_id. */
    public String lastSignedIn = "";
    /** Home feed catalogue (data/home.json); times in it are minutes from homeEpoch, the first start. */
    public JsonObject home = new JsonObject();
    public long homeEpoch;
    /** Frequently asked questions, under "faq" (data/support.json). */
    public JsonObject support = new JsonObject();
    /** Complaints sent to complain_section, by member id, oldest first. */
    public Map<String, JsonArray> complaints = new LinkedHashMap<>();
    public int nextComplaintId = 5000;
    /** Talks and interviews: "channels" and their "playlists" (data/talks.json). */
    public JsonObject talks = new JsonObject();
    /** Course catalogue: "subjects" by category, "packages", "attributeInfo" (data/courses.json). */
    public JsonObject courses = new JsonObject();
    /** Universities and optional subjects for the education details (data/account.json). */
    public JsonObject account = new JsonObject();
    /** Current affairs, daily news, radio programmes and quizzes (data/news.json). */
    public JsonObject news = new JsonObject();
    /** Live videos' watchers: video id to asking device (ANDROID_ID) to the time it last asked. */
    public Map<String, Map<String, Long>> watchers = new LinkedHashMap<>();
    /** Stored files (the S3 buckets' stand-in): "bucket/key" to the content, Base64. */
    public Map<String, String> objects = new LinkedHashMap<>();
    /** Locations sent to user/analytics, by member id ("" when no one is signed in). */
    public Map<String, List<String>> locations = new LinkedHashMap<>();
    /** Radio listening points sent to air_stats: member id ("" when no one is signed in) to resource id to points. */
    public Map<String, Map<String, Integer>> airPoints = new LinkedHashMap<>();

    /** Likes sent to like/stats: member id to resource id to the type the app sent. */
    public Map<String, Map<String, String>> likes = new LinkedHashMap<>();
    /** Views counted by increment/value (downloads of trending items), by resource id. */
    public Map<String, Integer> views = new LinkedHashMap<>();

    /**
     * Test attempts: member id to test id to {status, appeared_on, remote_addr, note_flag}, read by
     * student_test_status; none until a test's own endpoints record one.
     */
    public Map<String, Map<String, Map<String, String>>> testAttempts = new LinkedHashMap<>();
    /** Value-added material, toppers' copies, infographics, study and interview material, syllabus (data/resources.json). */
    public JsonObject resources = new JsonObject();
    /** Queries sent to contact_us, oldest first. */
    public List<JsonObject> contactQueries = new ArrayList<>();
    /** Feedback sent on the feedback screens: member id to "kind:test or class:discussion" to what was sent. */
    public Map<String, Map<String, JsonObject>> feedback = new LinkedHashMap<>();

    /** Prelims test series (data/prelims.json): "packages", and "tests" each with its "questions". */
    public JsonObject prelims = new JsonObject();
    /** Answers kept per attempt: member id to test id to question id to {answer, time_taken, flag}. */
    public Map<String, Map<String, Map<String, Map<String, String>>>> testAnswers = new LinkedHashMap<>();
    /** Test questions each member bookmarked, by member id, in the order bookmarked. */
    public Map<String, List<String>> bookmarks = new LinkedHashMap<>();
    /** Doubts on test questions: {doubt_id, qid, mid, doubt_text, time, reply_text, reply_time, status, askers}. */
    public JsonArray questionDoubts = new JsonArray();
    public int nextDoubtId = 1;
    /** Issues reported on test questions: {mid, qid, type, issue_text, time}. */
    public JsonArray questionIssues = new JsonArray();
    /** Classroom and discussion catalogue (data/classroom.json) and what members keep there (ClassroomRoutes). */
    public ClassroomData classroom = new ClassroomData();

    /**
     * Mains test series (data/mains.json): "packages" (id, name, schedule file, test ids), "tests" by
     * id (name, date as minutes from homeEpoch, papers, pdf_config), "good_copies" and "results" (the
     * marks of other candidates) by test id.
     */
    public JsonObject mains = new JsonObject();
    /**
     * Mains answer scripts: member id to test id to {answer_script_unchecked, appeared_on} as
     * mains/key/store keeps them, and {answer_script_checked, marks} once a copy is checked.
     */
    public Map<String, Map<String, Map<String, String>>> answerScripts = new LinkedHashMap<>();
    /** Download problems sent to report/email: {category, complete_path, email, error, name}, oldest first. */
    public List<Map<String, String>> downloadReports = new ArrayList<>();
    /** Classroom assignment questions (data/assignments.json): "questions", each of a class of data/classroom.json. */
    public JsonObject assignments = new JsonObject();
    /**
     * Assignments members sent, by member id, oldest first: {package_id, lecture_id, qid, answer_file or
     * answer_text, time}, and {checked_answer, score, rating, evaluation_text, checked_upload_date} once checked.
     */
    public Map<String, List<Map<String, String>>> assignmentAnswers = new LinkedHashMap<>();

    /** Personalised tests (data/ixlalia.json): home texts, exam options, question store, registered members. */
    public JsonObject ixlalia = new JsonObject();
    /** Each member's personalised tests, oldest first, with their questions, answers and figures. */
    public Map<String, JsonArray> ixlaliaTests = new LinkedHashMap<>();
    public int nextIxlaliaTestId = 7000;
    /** The mentoring form's definition (data/mentoring.json). */
    public JsonObject mentoring = new JsonObject();
    /** Mentoring forms sent, by member id, oldest first. */
    public Map<String, JsonArray> mentoringSubmissions = new LinkedHashMap<>();

    private transient Path saveDir;
    private transient final SecureRandom random = new SecureRandom();

    /** Seeds from the data folder, or resumes from saveDir/store.json when it exists. */
    static Store load(Path dataDir, Path saveDir) throws Exception {
        Store store;
        if (saveDir != null && Files.exists(saveDir.resolve("store.json"))) {
            store = Json.GSON.fromJson(Files.readString(saveDir.resolve("store.json")), Store.class);
        } else {
            store = new Store();
            store.config = Json.GSON.fromJson(Files.readString(dataDir.resolve("config.json")), Config.class);
            User[] seeded = Json.GSON.fromJson(Files.readString(dataDir.resolve("users.json")), User[].class);
            for (User u : seeded) {
                store.users.put(u.memberId, u);
                store.seededMember(u.memberId);
            }
            Store places = Json.GSON.fromJson(Files.readString(dataDir.resolve("places.json")), Store.class);
            store.states = places.states;
            store.pincodes = places.pincodes;
            if (Files.exists(dataDir.resolve("home.json"))) {
                store.home = Json.parse(Files.readString(dataDir.resolve("home.json"))).getAsJsonObject();
            }
            store.homeEpoch = System.currentTimeMillis();
            if (Files.exists(dataDir.resolve("support.json"))) {
                store.support = Json.parse(Files.readString(dataDir.resolve("support.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("courses.json"))) {
                store.courses = Json.parse(Files.readString(dataDir.resolve("courses.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("account.json"))) {
                store.account = Json.parse(Files.readString(dataDir.resolve("account.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("news.json"))) {
                store.news = Json.parse(Files.readString(dataDir.resolve("news.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("resources.json"))) {
                store.resources = Json.parse(Files.readString(dataDir.resolve("resources.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("ixlalia.json"))) {
                store.ixlalia = Json.parse(Files.readString(dataDir.resolve("ixlalia.json"))).getAsJsonObject();
                if (store.ixlalia.has("registered")) {
                    store.ixlalia.getAsJsonArray("registered").forEach(m -> store.seededMember(m.getAsString()));
                }
            }
            if (Files.exists(dataDir.resolve("mentoring.json"))) {
                store.mentoring = Json.parse(Files.readString(dataDir.resolve("mentoring.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("talks.json"))) {
                store.talks = Json.parse(Files.readString(dataDir.resolve("talks.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("prelims.json"))) {
                store.prelims = Json.parse(Files.readString(dataDir.resolve("prelims.json"))).getAsJsonObject();
                PrelimsRoutes.seed(store);
            }
            if (Files.exists(dataDir.resolve("classroom.json"))) {
                store.classroom.catalogue = Json.parse(Files.readString(dataDir.resolve("classroom.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("mains.json"))) {
                store.mains = Json.parse(Files.readString(dataDir.resolve("mains.json"))).getAsJsonObject();
            }
            if (Files.exists(dataDir.resolve("assignments.json"))) {
                store.assignments = Json.parse(Files.readString(dataDir.resolve("assignments.json"))).getAsJsonObject();
            }
            // The objects the buckets hold from the start: "bucket/key" to a file of data/files.
            if (Files.exists(dataDir.resolve("objects.json"))) {
                Map<String, String> held = Json.GSON.fromJson(Files.readString(dataDir.resolve("objects.json")), Store.class).objects;
                for (Map.Entry<String, String> object : held.entrySet()) {
                    store.objects.put(object.getKey(), java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(dataDir.resolve("files").resolve(object.getValue()))));
                }
            }
        }
        store.saveDir = saveDir;
        return store;
    }

    synchronized void save() {
        if (saveDir == null) {
            return;
        }
        try {
            Files.createDirectories(saveDir);
            Files.writeString(saveDir.resolve("store.json"), Json.pretty(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(String memberId) {
        return memberId == null ? null : users.get(memberId);
    }

    /** New members take ids past every member id the seed data names (users, attempts, doubts, registrations). */
    void seededMember(String memberId) {
        nextMemberId = Math.max(nextMemberId, Integer.parseInt(memberId) + 1);
    }

    public synchronized User addUser(String email) {
        User u = new User();
        u.memberId = String.valueOf(nextMemberId++);
        u.email = email.trim();
        u.createdAt = now();
        users.put(u.memberId, u);
        return u;
    }

    synchronized Session newSession(String androidId) {
        Session s = new Session();
        s.id = UUID.randomUUID().toString().replace("-", "");
        s.androidId = androidId == null ? "" : androidId;
        sessions.put(s.id, s);
        return s;
    }

    public synchronized Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        return s == null || s.loggedOut ? null : s;
    }

    /** The newest open session of a device. */
    synchronized Session sessionOfDevice(String androidId) {
        Session found = null;
        for (Session s : sessions.values()) {
            if (!s.loggedOut && !s.androidId.isEmpty() && s.androidId.equals(androidId)) {
                found = s;
            }
        }
        return found;
    }

    /** Keeps a code sent to target (replacing earlier ones); a null code makes a 4-digit one. */
    synchronized Otp issueOtp(String target, String code, String purpose) {
        otps.removeIf(o -> o.target.equalsIgnoreCase(target) && o.purpose.equals(purpose));
        Otp otp = new Otp();
        otp.target = target;
        otp.code = code != null && !code.isEmpty() ? code : String.valueOf(1000 + random.nextInt(9000));
        otp.purpose = purpose;
        otp.issuedAt = System.currentTimeMillis();
        otps.add(otp);
        return otp;
    }

    synchronized Otp pendingOtp(String target, String purpose) {
        for (Otp o : otps) {
            if (o.target.equalsIgnoreCase(target) && o.purpose.equals(purpose)) {
                return o;
            }
        }
        return null;
    }

    /** The last code sent to an email address, or to country code + "-" + phone number. */
    public synchronized String lastOtp(String target) {
        String code = null;
        for (Otp o : otps) {
            if (o.target.equalsIgnoreCase(target)) {
                code = o.code;
            }
        }
        return code;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
