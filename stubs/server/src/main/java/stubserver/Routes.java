// The app backend's endpoints as the local stand-in serves them: start-up (availability, token,
// secure_info, app/update, get_time) and sign-in (login, signup, OTPs, passwords, member details,
// medium/address/mobile updates). Each reply is computed from the request and the Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class Routes {
    private static final String[] PATHS = {
            "central/available", "token", "secure_info", "app/update", "get_time", "login", "signup",
            "verify", "verification/complete", "forgot/pass/key", "update", "member/detail",
            "profile_update", "personal/update/medium", "personal/update/address",
            "personal/update/detail", "pincode/detail", "change/mobile", "air_stats"};

    private final Store store;
    private final HomeRoutes home;
    private final SupportRoutes support;
    private final TalksRoutes talks;
    private final AccountRoutes account;
    private final CourseRoutes courses;
    private final PrelimsRoutes prelims;
    private final ClassroomRoutes classroom;
    private final NewsRoutes news;
    private final ResourceRoutes resources;
    private final IxlaliaRoutes ixlalia;
    private final MentoringRoutes mentoring;

    Routes(Store store) {
        this.store = store;
        this.home = new HomeRoutes(store);
        this.support = new SupportRoutes(store);
        this.talks = new TalksRoutes(store);
        this.account = new AccountRoutes(store);
        this.courses = new CourseRoutes(store);
        this.prelims = new PrelimsRoutes(store);
        this.classroom = new ClassroomRoutes(store);
        this.news = new NewsRoutes(store);
        this.resources = new ResourceRoutes(store);
        this.ixlalia = new IxlaliaRoutes(store);
        this.mentoring = new MentoringRoutes(store);
    }

    /** Picks the longest known path the request path ends with, so any prefix works. */
    static String route(String path) {
        String p = path.replaceAll("/+$", "");
        String best = null;
        String[] all = concat(concat(concat(PATHS, HomeRoutes.PATHS), SupportRoutes.PATHS), TalksRoutes.PATHS);
        all = concat(concat(all, AccountRoutes.PATHS), CourseRoutes.PATHS);
        all = concat(all, PrelimsRoutes.PATHS);
        all = concat(all, ClassroomRoutes.PATHS);
        all = concat(all, NewsRoutes.PATHS);
        all = concat(all, ResourceRoutes.PATHS);
        all = concat(all, PlayerRoutes.APP_PATHS);
        all = concat(concat(concat(all, MainsRoutes.PATHS), DownloadRoutes.PATHS), AssignmentRoutes.PATHS);
        all = concat(concat(all, IxlaliaRoutes.PATHS), MentoringRoutes.PATHS);
        for (String r : all) {
            if ((p.equals(r) || p.endsWith("/" + r)) && (best == null || r.length() > best.length())) {
                best = r;
            }
        }
        return best;
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    JsonObject handle(LocalServer.Request req) {
        String route = route(req.path);
        if (route == null) {
            return null;
        }
        Store.Session session = store.session(req.get("session_id"));
        Store.User sessionUser = session == null ? null : store.user(session.memberId);
        if (sessionUser != null && sessionUser.blocked) {
            return Json.obj("action_block", "1", "msg", "Your account has been blocked.");
        }
        synchronized (store) {
            if (PrelimsRoutes.serves(route)) {
                return prelims.handle(route, who(req), req);
            }
            switch (route) {
                case "central/available": return available();
                case "token": return token(req);
                case "secure_info": return secureInfo();
                case "air_stats": return airStats(req);
                case "app/update": return appUpdate(req);
                case "get_time": return withStatus(Json.obj("current_time", Store.now()), true, "Success");
                case "login": return login(req);
                case "signup": return "selmetro".equals(req.get("type")) ? signup(req) : socialSignup(req);
                case "verify": return verify(req);
                case "verification/complete": return verificationComplete(req);
                case "forgot/pass/key": return forgotPassKey(req);
                case "update": return updatePassword(req);
                case "member/detail": return memberDetail(req);
                case "profile_update": return profileUpdate(req);
                case "pincode/detail": return pincodeDetail(req);
                case "faq": return support.faq();
                case "complain_section": return support.complaints(who(req), req);
                case "locate/us": return support.centres();
                case "get_centre_list": case "general/details": case "education/update": case "photoid/update":
                    return account.handle(route, who(req), req);
                case "register/course": case "info/package/course": case "attributes/detail": case "course/detail": case "cart/update":
                    return courses.handle(route, who(req), req);
                case "expert/support": case "contact_us": case "prelim/feedback": case "prelims_discussion_feedback": case "mains_feedback":
                case "classroom/feedback/new": case "submit_feedback": return support.handle(route, who(req), req);
                case "value/material/data": case "toppers_copy": case "infographics": case "material/data": case "interview/data":
                case "ias/syllabus": return resources.handle(route, who(req), req);
                case "toppers_talk/channels": return talks.channels();
                case "toppers_talk_videos": return talks.playlists(req.get("type"));
                case "current_affairs": case "daily_news/months": case "daily_news": case "constant_info": case "air_programmes":
                case "quiz/sections": case "quiz": case "live/youtube/video/viewers": return news.handle(route, who(req), req);
                case "youtube/search": return talks.search(req.get("search_query"), req.get("type"));
                case "watermark/config": return PlayerRoutes.watermark(who(req));
                case "home/main": case "home/trending": case "live_pre_main": case "user/analytics": case "help/support": case "current_affairs/home": case "tnc":
                case "like/stats": case "increment/value": case "student_test_status": return home.handle(route, who(req), req);
                case "mains_data": case "mains/upload/get_package_test": case "mains/key/store": case "good_copies": case "mains/rank/details":
                    return new MainsRoutes(store).handle(route, who(req), req);
                case "report/email": return new DownloadRoutes(store).report(req);
                case "classroom/package/assignment": case "classroom/assignment/details": case "store/answer/key": case "answer/assignment":
                case "performance/assignment":
                    return new AssignmentRoutes(store).handle(route, who(req), req);
                default:
                    if (java.util.Arrays.asList(ClassroomRoutes.PATHS).contains(route)) {
                        return classroom.handle(route, who(req), req);
                    }
                    if (java.util.Arrays.asList(IxlaliaRoutes.PATHS).contains(route)) {
                        return ixlalia.handle(route, who(req), req);
                    }
                    if (java.util.Arrays.asList(MentoringRoutes.PATHS).contains(route)) {
                        return mentoring.handle(route, who(req), req);
                    }
                    return updateProfile(route, req);
            }
        }
    }

    /** The billing stand-in's page for a payment posted by the app's payment screen. */
    String paymentPage(LocalServer.Request req) {
        synchronized (store) {
            String page = courses.paymentPage(req);
            store.save();
            return page;
        }
    }

    /** The player page of a video the store keeps (talks or home videos), or null. */
    String embedPage(String videoId) {
        synchronized (store) {
            return talks.embedPage(videoId);
        }
    }

    /** The signed-in user: by session, else by mid/uid, else the last sign-in on this server. */
    private Store.User who(LocalServer.Request req) {
        Store.Session s = store.session(req.get("session_id"));
        if (s != null) {
            return store.user(s.memberId);
        }
        String mid = !req.get("mid").isEmpty() ? req.get("mid") : req.get("uid");
        return store.user(mid.isEmpty() ? store.lastSignedIn : mid);
    }

    private static JsonObject withStatus(JsonObject root, boolean ok, String msg) {
        root.add("response", Json.status(ok, msg));
        return root;
    }

    private JsonObject available() {
        int status = store.config.serverStatus;
        JsonObject root = withStatus(new JsonObject(), true, "Success");
        root.addProperty("server_status", status);
        root.addProperty("title", status > 1 ? store.config.maintenanceTitle : "");
        root.addProperty("message", status > 1 ? store.config.maintenanceMessage : "");
        return root;
    }

    private JsonObject token(LocalServer.Request req) {
        String op = req.get("op");
        Store.Session s;
        if (op.isEmpty() || op.equals("NEW_TOKEN")) {
            s = store.newSession(req.get("android_id"));
        } else {
            s = store.session(req.get("session_id"));
            if (s == null) {
                s = store.sessionOfDevice(req.get("android_id"));
            }
            if (s == null) {
                return Json.reply(false, "Failure");
            }
            if (op.equals("LOGOUT")) {
                s.loggedOut = true;
                if (s.memberId.equals(store.lastSignedIn)) {
                    store.lastSignedIn = "";
                }
                return Json.reply(true, "Success");
            }
        }
        if (!req.get("token").isEmpty()) {
            s.pushToken = req.get("token");
        }
        if (!req.get("app_v").isEmpty()) {
            s.appVersion = req.get("app_v");
        }
        JsonObject root = Json.reply(true, "Success", Json.obj("session_id", s.id));
        root.addProperty("session_id", s.id);
        return root;
    }

    private JsonObject secureInfo() {
        Store.Config c = store.config;
        JsonObject root = new JsonObject();
        JsonObject response = Json.status(true, "Success");
        response.add("chat_client_config", c.chatClientConfig);
        response.add("important_info", c.importantInfo);
        response.add("upload_limits", c.uploadLimits);
        root.add("response", response);
        root.add("result", Json.obj("key", c.storageKey, "secret", c.storageSecret));
        root.addProperty("key", c.storageKey);
        root.addProperty("secret", c.storageSecret);
        return root;
    }

    /** Points a member earned listening to a radio programme (type ALL_INDIA_RADIO), kept per resource. */
    private JsonObject airStats(LocalServer.Request req) {
        int points;
        try {
            points = Integer.parseInt(req.get("points"));
        } catch (NumberFormatException e) {
            return Json.reply(false, "Failure");
        }
        Store.User u = who(req);
        store.airPoints.computeIfAbsent(u == null ? "" : u.memberId, k -> new java.util.LinkedHashMap<>())
                .merge(req.get("resource_id"), points, Integer::sum);
        JsonObject root = Json.reply(true, "Success");
        // The app counts the points only on "True".
        root.getAsJsonObject("response").addProperty("status", "True");
        return root;
    }

    private JsonObject appUpdate(LocalServer.Request req) {
        String sent = !req.get("version").isEmpty() ? req.get("version") : req.get("app_v");
        if (sent.isEmpty()) {
            // The app's update check sends nothing: the version its device last registered with a token.
            for (Store.Session s : store.sessions.values()) {
                sent = s.appVersion.isEmpty() ? sent : s.appVersion;
            }
        }
        int version;
        try {
            version = Integer.parseInt(sent);
        } catch (NumberFormatException e) {
            version = store.config.latestVersion;
        }
        int status = version < store.config.minVersion ? 2 : version < store.config.latestVersion ? 1 : 0;
        JsonObject root = withStatus(new JsonObject(), true, "Success");
        root.add("result", Json.obj("update_msg", status == 0 ? "" : store.config.updateMessage,
                "status", String.valueOf(status)));
        return root;
    }

    private static JsonObject userInfo(Store.User u) {
        return Json.obj("member_id", u.memberId, "firstname", u.firstName, "lastname", u.lastName,
                "time", u.createdAt, "photo", u.photo);
    }

    private Store.Session signIn(LocalServer.Request req, Store.User u) {
        Store.Session s = store.session(req.get("session_id"));
        if (s == null) {
            s = store.newSession(req.get("device_id"));
        }
        s.memberId = u.memberId;
        s.pushToken = req.get("fcm_token");
        store.lastSignedIn = u.memberId;
        return s;
    }

    private JsonObject login(LocalServer.Request req) {
        Store.User u = store.userByEmail(req.get("login"));
        JsonObject root = new JsonObject();
        JsonObject data = new JsonObject();
        root.add("data", data);
        if (u == null || u.passwordMd5.isEmpty() || !u.passwordMd5.equalsIgnoreCase(req.get("passwd"))) {
            data.addProperty("error", true);
            data.addProperty("error_msg", "Incorrect email ID or password.");
            root.add("response", Json.obj("status", "false", "msg", "Failure", "account_status", "0"));
            return root;
        }
        data.addProperty("error", false);
        String status;
        String msg;
        if (u.blocked) {
            data.addProperty("uid", "");
            status = "0";
            msg = "Your account has been blocked.";
        } else if (!u.emailVerified) {
            data.addProperty("uid", "");
            status = "2";
            msg = "Your email ID " + u.email + " is not verified yet. Send a verification code to it now?";
        } else {
            data.addProperty("uid", signIn(req, u).id);
            data.add("user", Json.obj("first_name", u.firstName, "last_name", u.lastName, "email", u.email,
                    "created_at", u.createdAt, "member_id", u.memberId, "photo", u.photo, "idproof", u.idproof));
            status = "1";
            msg = "Success";
        }
        root.add("response", Json.obj("status", status.equals("1") ? "true" : "false", "msg", msg,
                "account_status", status));
        return root;
    }

    private JsonObject signup(LocalServer.Request req) {
        String email = req.get("email");
        if (email.isEmpty() || req.get("password").isEmpty()) {
            return withAccountStatus("false", "Please enter your email ID and a password.", "0");
        }
        if (store.userByEmail(email) != null) {
            return withAccountStatus("false", "This email ID is already registered. Did you forget your password?", "1");
        }
        Store.User u = store.addUser(email);
        u.firstName = req.get("first_name");
        u.lastName = req.get("last_name");
        u.mobile = req.get("mobile");
        u.passwordMd5 = req.get("password");
        store.issueOtp(email, req.get("otp"), "email");
        JsonObject root = withAccountStatus("true", "Success", "2");
        JsonArray result = new JsonArray();
        result.add(userInfo(u));
        root.add("result", result);
        return root;
    }

    private static JsonObject withAccountStatus(String status, String msg, String accountStatus) {
        JsonObject root = new JsonObject();
        root.add("response", Json.obj("status", status, "msg", msg, "account_status", accountStatus));
        root.add("result", new JsonArray());
        return root;
    }

    private JsonObject socialSignup(LocalServer.Request req) {
        String email = req.get("email");
        if (email.isEmpty()) {
            return withAccountStatus("false", "No email ID came from the sign-in provider.", "0");
        }
        Store.User u = store.userByEmail(email);
        if (u == null) {
            u = store.addUser(email);
            u.firstName = req.get("first_name");
            u.lastName = req.get("last_name");
            u.photo = req.get("profile_url");
            u.loginType = req.get("type");
            u.emailVerified = true;
        }
        if (u.blocked) {
            return withAccountStatus("false", "Your account has been blocked.", "0");
        }
        Store.Session s = signIn(req, u);
        JsonObject root = withAccountStatus("true", "Success", "1");
        root.getAsJsonObject("response").add("student_response", Json.obj("mobile_no", u.mobile));
        root.getAsJsonArray("result").add(userInfo(u));
        root.getAsJsonArray("result").add(Json.obj("session_id", s.id));
        return root;
    }

    /** The app makes the email code itself; the server keeps it as sent to that address. */
    private JsonObject verify(LocalServer.Request req) {
        if (store.userByEmail(req.get("email")) == null || req.get("otp").isEmpty()) {
            return Json.reply(false, "Failure");
        }
        store.issueOtp(req.get("email"), req.get("otp"), "email");
        return Json.reply(true, "Success");
    }

    private JsonObject verificationComplete(LocalServer.Request req) {
        Store.User u = store.userByEmail(req.get("email"));
        Store.Otp otp = store.pendingOtp(req.get("email"), "email");
        if (u == null || otp == null) {
            return Json.reply(false, "Failure");
        }
        otp.verified = true;
        u.emailVerified = true;
        return Json.reply(true, "Success");
    }

    private JsonObject forgotPassKey(LocalServer.Request req) {
        boolean byEmail = !req.get("email").isEmpty();
        String target = byEmail ? req.get("email") : req.get("country_code") + "-" + req.get("phone_no");
        String purpose = byEmail ? "reset" : "mobile";
        if (byEmail ? store.userByEmail(target) == null : req.get("phone_no").isEmpty()) {
            return Json.reply(false, byEmail ? "Email not found" : "Failure");
        }
        if (req.get("process").equals("request_otp")) {
            store.issueOtp(target, null, purpose);
            return Json.reply(true, "Success");
        }
        Store.Otp otp = store.pendingOtp(target, purpose);
        if (!req.get("process").equals("compare_otp") || otp == null || !otp.code.equals(req.get("otp"))) {
            return Json.reply(false, "Failure");
        }
        otp.verified = true;
        Store.User u = who(req);
        if (!byEmail && u != null) {
            u.countryCode = req.get("country_code");
            u.mobile = req.get("phone_no");
            u.mobileVerified = true;
        }
        if (byEmail) {
            // the code reached the address: it is the user's (login answers account_status 1 from now on)
            store.userByEmail(target).emailVerified = true;
        }
        return Json.reply(true, "Success");
    }

    private JsonObject updatePassword(LocalServer.Request req) {
        Store.User u = store.userByEmail(req.get("email"));
        String error = null;
        if (u == null || req.get("password").isEmpty()) {
            error = "Email not found";
        } else if (req.get("calling_from").equals("update_password")) {
            if (who(req) != u) {
                error = "Please sign in again.";
            } else if (!u.passwordMd5.isEmpty() && !u.passwordMd5.equalsIgnoreCase(req.get("old_password"))) {
                error = "Old password is incorrect.";
            }
        } else {
            Store.Otp otp = store.pendingOtp(u.email, "reset");
            if (otp == null || !otp.verified || !otp.code.equals(req.get("otp"))) {
                error = "Verification code is not confirmed.";
            } else {
                store.otps.remove(otp);
            }
        }
        JsonObject root = new JsonObject();
        root.add("response", Json.status(error == null, error == null ? "Success" : error));
        if (error != null) {
            root.add("result", new JsonObject());
            return root;
        }
        u.passwordMd5 = req.get("password");
        root.add("result", Json.obj("member_id", u.memberId, "email", u.email));
        return root;
    }

    private JsonObject memberDetail(LocalServer.Request req) {
        Store.User u = who(req);
        if (u == null) {
            JsonObject root = Json.reply(false, "Failure");
            root.add("editable", new JsonArray());
            return root;
        }
        JsonObject m = Json.obj("telephone_local", u.mobile, "idproof", u.idproof,
                "verification", u.mobile.isEmpty() ? "0" : u.mobileVerified ? "2" : "1", "photo", u.photo,
                "firstname", u.firstName, "lastname", u.lastName, "email", u.email, "medium", u.medium,
                "pincode_pr", u.pincode, "passwd_set", String.valueOf(!u.passwordMd5.isEmpty()),
                "country_code", u.countryCode, "country_pr", u.country, "state_pr", u.state,
                "city_pr", u.city, "district_pr", u.district, "street_pr", u.street,
                "alternate_no", u.alternateNo, "landmark", u.landmark, "sex", u.sex, "dob", u.dob.isEmpty() ? "0000-00-00" : u.dob,
                "centre", u.centre, "qualification", u.qualification, "optional_1", u.optional1,
                "last_university", u.lastUniversity, "previous_attempts_count", u.attempts);
        m.add("states", Json.GSON.toJsonTree(store.states));
        JsonObject editable = new JsonObject();
        for (String f : new String[]{"mobile", "address", "center", "photo", "gender", "password",
                "university", "optional", "qualification", "photoid", "name", "attempts", "dob",
                "medium", "courier"}) {
            editable.addProperty(f + "_editable", !u.locked.contains(f));
        }
        JsonObject root = Json.reply(true, "Success", m);
        JsonArray editables = new JsonArray();
        editables.add(editable);
        root.add("editable", editables);
        return root;
    }

    private JsonObject profileUpdate(LocalServer.Request req) {
        Store.User u = who(req);
        if (u == null) {
            return Json.reply(false, "Failure");
        }
        String[][] checks = {{"mobile", u.mobileVerified ? "1" : ""}, {"medium", u.medium},
                {"address", "0".equals(u.pincode) ? "" : u.pincode}, {"dob", u.dob}, {"gender", u.sex},
                {"photo", u.photo}};
        JsonArray missing = new JsonArray();
        for (String[] c : checks) {
            if (c[1] == null || c[1].isEmpty()) {
                missing.add(c[0]);
            }
        }
        JsonObject r = Json.obj("completed_percentage",
                String.valueOf((checks.length - missing.size()) * 100 / checks.length));
        r.add("fields", missing);
        r.addProperty("mobile_no_verified", u.mobileVerified);
        return Json.reply(true, "Success", r);
    }

    private JsonObject pincodeDetail(LocalServer.Request req) {
        Map<String, String> place = store.pincodes.get(req.get("pincode"));
        JsonObject root = withStatus(new JsonObject(), place != null, place != null ? "Success" : "Failure");
        root.add("result", Json.obj("district", place == null ? "" : place.get("district"),
                "state", place == null ? "" : place.get("state")));
        return root;
    }

    /** personal/update/medium, personal/update/address, personal/update/detail, change/mobile. */
    private JsonObject updateProfile(String route, LocalServer.Request req) {
        Store.User u = who(req);
        if (u == null) {
            return Json.reply(false, "Failure");
        }
        switch (route) {
            case "personal/update/medium":
                if (req.get("medium").isEmpty()) {
                    return Json.reply(false, "Failure");
                }
                u.medium = req.get("medium");
                break;
            case "personal/update/address":
                if (req.get("pincode_pr").isEmpty() || req.get("street_pr").isEmpty()) {
                    return Json.reply(false, "Failure");
                }
                u.street = req.get("street_pr");
                u.city = req.get("city_pr");
                u.district = req.get("district_pr");
                u.state = req.get("state_pr");
                u.country = req.get("country_pr");
                u.pincode = req.get("pincode_pr");
                u.alternateNo = req.get("alternate_no");
                u.landmark = req.get("landmark");
                break;
            case "personal/update/detail":
                String[][] fields = {{"first_name", u.firstName}, {"last_name", u.lastName}, {"dob", u.dob},
                        {"gender", u.sex}, {"country", u.country}, {"pr_state", u.state}, {"pr_city", u.city},
                        {"pr_street", u.street}, {"pincode_pr", u.pincode}, {"medium", u.medium},
                        {"centre", u.centre}};
                for (String[] f : fields) {
                    f[1] = req.get(f[0]).isEmpty() ? f[1] : req.get(f[0]);
                }
                u.firstName = fields[0][1];
                u.lastName = fields[1][1];
                u.dob = fields[2][1];
                u.sex = fields[3][1];
                u.country = fields[4][1];
                u.state = fields[5][1];
                u.city = fields[6][1];
                u.street = fields[7][1];
                u.pincode = fields[8][1];
                u.medium = fields[9][1];
                u.centre = fields[10][1];
                break;
            default: // change/mobile: the number must have passed a mobile code check first
                String number = req.get("mobile_no");
                Store.Otp otp = null;
                for (Store.Otp o : store.otps) {
                    if (o.purpose.equals("mobile") && o.verified && o.target.endsWith("-" + number)) {
                        otp = o;
                    }
                }
                if (number.isEmpty() || otp == null) {
                    return Json.reply(false, "Failure");
                }
                u.mobile = number;
                u.mobileVerified = true;
                break;
        }
        return Json.reply(true, "Success");
    }
}
