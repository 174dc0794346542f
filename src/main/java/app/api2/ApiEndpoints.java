/*
 * Holds the app-wide settings as public static fields: timeouts, paging and cache values, device
 * and session strings, AWS storage settings, upload folder prefixes and the server endpoint URLs.
 * The base URL is read from the app.apiBaseUrl system property when the class initializes.
 * configureEndpoints then joins that base to each relative path and stores the results in the
 * endpoint fields, which stay null until that call. Apart from the few final fields, anything can
 * reassign these values at any time, so the class is shared mutable state with no synchronization.
 * Changing apiBaseUrl after configureEndpoints leaves the built URLs as they were until the method
 * runs again.
 */
package app.api2;

import com.amazonaws.regions.Regions;

public final class ApiEndpoints {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes. The product is computed in int arithmetic and
     * only then widened to long. It fits well under the int limit, but larger factors would
     * overflow before widening unless one factor is written as a long literal such as 1000L.
     */
    public static long sessionTimeoutMs = 30 * 60 * 1000;
    /**
     * Holds the same 1,800,000 ms as sessionTimeoutMs but is a separate field, so reassigning one
     * leaves the other unchanged.
     */
    public static long refreshIntervalMs = 30 * 60 * 1000;
    /**
     * A boxed Integer starting at 1. screenHeight and screenWidth below have no initializer, so they
     * stay 0 until something assigns them.
     */
    public static Integer defaultPage = 1;
    public static int screenHeight;
    public static int screenWidth;
    /** Days stored notifications are kept before NotificationsFragment deletes them. */
    public static int cacheDays = 3;
    /**
     * 30 * 60 = 1800 seconds. This is a final boxed Integer, so it cannot be reassigned, and it
     * unboxes when used in arithmetic.
     */
    public static final Integer requestTimeoutSec = 30 * 60;
    /**
     * Final like requestTimeoutSec, so the value 7 can change only by editing this line.
     */
    public static final Integer defaultLimit = 7;

    /**
     * A final Boolean fixed at false, so no runtime assignment can switch it on.
     */
    public static final Boolean betaEnabled = false;
    /**
     * Neither flag has an initializer, so syncEnabled and offlineMode start as false until
     * assigned.
     */
    public static boolean syncEnabled;
    public static boolean offlineMode;
    // AWS configuration
    public static final Regions awsRegion = Regions.US_WEST_2;
    /**
     * The region above is final, while the key, bucket and folder strings here are plain mutable
     * fields that keep their initial values until something assigns them.
     */
    public static String awsAccessKey = "";
    public static String awsSecretKey = "";
    public static String s3BucketName = "";
    public static String thumbnailFolder = "";
    public static String uploadFolderPrefix = "";
    public static String videoFolderPrefix = "";
    public static String documentFolderPrefix = "";
    public static String noteFolder = "";
    public static String avatarFolder = "";
    public static String receiptFolder = "";
    public static String tempFolder = "";
    /**
     * The size limits are decimal strings, not numbers: 15728640 = 15 × 1024 × 1024 and 5242880 =
     * 5 × 1024 × 1024. Comparing them with a file length requires parsing first, for example with
     * Long.parseLong.
     */
    public static String maxVideoBytes = "15728640";
    public static String maxImageBytes = "5242880";
    public static String maxDocBytes = "5242880";

    public static String fcmToken = "";
    public static String deviceId = "";
    public static String cachedUserData = "";
    /**
     * Unlike the strings around it, userToken has no initializer, so it is null until assigned.
     */
    public static String userToken;
    public static String appVersion = "";
    /**
     * System.getProperty runs once, during static initialization, and the second argument is used
     * when the property is unset. Setting the property after the class has loaded has no effect
     * unless this field is assigned directly. configureEndpoints may also rewrite this field in
     * place.
     */
    public static String apiBaseUrl = System.getProperty("app.apiBaseUrl", "https://api.learning-portal.example/api/v5/");
    /** The video players' embed page, followed by the video id; the setting app.youtubeEmbedUrl points it elsewhere. */
    public static String youtubeEmbedUrl = System.getProperty("app.youtubeEmbedUrl", "https://www.youtube.com/embed/");

    // API endpoint runtime values
    public static String getTimeUrl;
    /**
     * None of the endpoint fields has an initializer, so each reads as null until
     * configureEndpoints assigns it.
     */
    public static String livestreamTokenUrl;
    public static String rootInfoUrl;
    public static String ptPackagesUrl;
    /**
     * configureEndpoints gives this field the same string as ptPackagesUrl, so a change to that
     * path means editing both assignments.
     */
    public static String ptPackagesAltUrl;
    public static String ptTestResetUrl;
    public static String studentQuestionsDoubtsUrl;
    public static String prelimsAnnouncementUrl;
    public static String classDoubtUrl;
    public static String complainSectionUrl;
    public static String doubtInfoUrl;
    public static String ptTestGraphUrl;
    public static String shareStatsUrl;
    public static String ptTestDetailUrl;
    public static String tokenUrl;
    /**
     * configureEndpoints gives tokenAltUrl the same string as tokenUrl.
     */
    public static String tokenAltUrl;
    public static String termsUrl;
    public static String secureInfoUrl;
    public static String bookmarkQuestionUrl;
    public static String reportIssueUrl;
    public static String loginUrl;
    public static String verifyUrl;
    public static String updateUrl;
    public static String signupUrl;
    public static String incrementValueUrl;
    public static String verificationCompleteUrl;
    public static String forgotPassKeyUrl;
    public static String currentAffairsUrl;
    public static String ptCustomSubmitTotalUrl;
    public static String ptCustomRecordStartTimeUrl;
    public static String ptCustomTakeTestUrl;
    public static String takeTestStudentUrl;
    public static String submitTotalUrl;
    public static String recordStartTimeUrl;
    public static String prelimFeedbackUrl;
    public static String ptQuestionGraphUrl;
    public static String appUpdateUrl;
    public static String userAnalyticsUrl;
    public static String homeMainUrl;
    public static String homeTrendingUrl;
    public static String livePreMainUrl;
    public static String liveYoutubeViewersUrl;
    public static String profileUpdateUrl;
    public static String studentTestStatusUrl;
    public static String iasSyllabusUrl;
    public static String classroomScheduleUrl;
    public static String ptGraphLiteUrl;
    public static String personalUpdateDetailUrl;
    public static String educationUpdateUrl;
    public static String generalDetailsUrl;
    public static String centreListUrl;
    public static String photoIdUpdateUrl;
    public static String personalUpdateMediumUrl;
    public static String personalUpdateAddressUrl;
    public static String cartUpdateUrl;
    public static String registerCourseUrl;
    public static String packageCourseInfoUrl;
    public static String attributesDetailUrl;
    public static String courseDetailUrl2;
    public static String memberDetailUrl;
    public static String changeMobileUrl;
    public static String valueMaterialDataUrl;
    public static String toppersCopyUrl;
    public static String infographicsUrl;
    public static String miscResourcesUrl;
    public static String interviewDataUrl;
    public static String materialDataUrl;
    public static String pincodeDetailUrl;
    public static String contactUsUrl;
    public static String helpSupportUrl;
    public static String expertSupportUrl;
    public static String faqUrl;
    public static String locateUsUrl;
    public static String toppersTalkVideosUrl;
    public static String youtubeSearchUrl;
    public static String airProgrammesUrl;
    public static String constantInfoUrl;
    public static String mainsDataUrl;
    /**
     * configureEndpoints gives mainsDataAltUrl the same string as mainsDataUrl.
     */
    public static String mainsDataAltUrl;
    public static String mainsListPackagesUrl;
    public static String mainsListTestsUrl;
    public static String mainsKeyStoreUrl;
    public static String goodCopiesUrl;
    public static String prelimsDiscussionFeedbackUrl;
    public static String mainsFeedbackUrl;

    /**
     * The classroom, notes, assignment and report endpoints below follow the same rule as those
     * above: null until configureEndpoints runs.
     */
    public static String classroomFetchPackagesUrl;
    public static String packageDetailsBasicUrl;
    public static String videoDetailsAdvanceUrl;
    public static String classroomHandoutsUrl;
    public static String classroomHandoutsPackageUrl;
    public static String classroomSelfTestDetailUrl;
    public static String classroomFeedbackNewUrl;
    public static String assignmentClassroomVideosUrl;
    public static String talkToExpertsUrl;
    /**
     * configureEndpoints gives talkToExpertsAltUrl the same string as talkToExpertsUrl.
     */
    public static String talkToExpertsAltUrl;
    public static String classroomAnnouncementUrl;
    public static String studentNotesFetchUrl;
    public static String studentNotesUrl;
    /**
     * configureEndpoints gives studentNotesAltUrl and studentNotesOtherUrl the same string as
     * studentNotesUrl, so the three fields differ only in name.
     */
    public static String studentNotesAltUrl;
    public static String studentNotesOtherUrl;
    public static String saveWatchedVideoUrl;
    public static String submitFeedbackUrl;
    public static String likeStatsUrl;
    public static String answerAssignmentUrl;
    public static String airStatsUrl;
    public static String storeAnswerKeyUrl;
    public static String performanceAssignmentUrl;
    public static String performanceTestUrl;
    public static String studentPointsDetailsUrl;
    public static String classroomPackageAssignmentUrl;
    public static String classroomAssignmentDetailsUrl;
    public static String mainsRankDetailsUrl;
    public static String mainsAnnouncementUrl;
    public static String airSpecificDetailsUrl;
    public static String reportEmailUrl;
    public static String bugReportUrl;

    // Folder templates used by app features
    public static String answerCopyCheckedFolder = "answercopychecked/";
    /**
     * The folder templates are relative paths ending in a slash, so a file name joins directly:
     * classroomHandoutsFolder + "a.pdf" gives "classroom/handouts/a.pdf". They are mutable, not
     * final.
     */
    public static String answerCopyUncheckedFolder = "answercopyunchecked/";
    public static String studentPhotoIdProofFolder = "studentphotoandidproof/";
    public static String complainFolder = "complain/";
    public static String classroomHandoutsFolder = "classroom/handouts/";
    public static String classroomScheduleFolder = "classroom/schedule/";
    public static String interviewScheduleFolder = "interview/schedule/";
    public static String materialFolder = "material/";
    public static String materialScheduleFolder = "material/schedule/";
    public static String assignmentCheckedFolder = "assignmentchecked/";
    public static String assignmentUncheckedFolder = "assignmentunchecked/";
    public static String mainsAnswerBookletFolder = "mains/answerbooklet/";
    public static String mainsAnswerFormatFolder = "mains/answerformat/";
    public static String mainsQuestionPaperFolder = "mains/questionpaper/";
    public static String mainsScheduleFolder = "mains/schedule/";
    public static String mainsGoodCopyFolder = "mains/goodcopy/";
    public static String mainsHandoutsFolder = "mains/handouts/";
    public static String prelimsHandoutsFolder = "prelims/handouts/";
    public static String prelimsQuestionPaperFolder = "prelims/questionpaper/";
    public static String prelimsAnswerFormatFolder = "prelims/answerformat/";
    public static String prelimsScheduleFolder = "prelims/schedule/";
    public static String infographicsFolder = "infographics/";

    // Builds every endpoint URL from the base URL, switching it to plain http when useHttps is false.
    public static void configureEndpoints(Boolean useHttps) {

        // Unboxing useHttps throws NullPointerException when it is null. String.replace changes
        // every occurrence of "https" in the URL, not only the scheme. The rewrite is one-way:
        // once the base is http, a later call with true does not restore https, and further calls
        // with false change nothing because no "https" remains.
        if (!useHttps) apiBaseUrl = apiBaseUrl.replace("https", "http");

        // Each assignment reads apiBaseUrl at this moment, so the base must already hold its final
        // value. The paths add no slash of their own, so the base needs a trailing slash for them
        // to join correctly.
        getTimeUrl = apiBaseUrl + "get_time";
        livestreamTokenUrl = apiBaseUrl + "livestream/token";
        // Paths ending in "?" take a whole query string from the caller, for example "a=1&b=2",
        // while paths ending in "=" take a bare value. For example, studentQuestionsDoubtsUrl +
        // "42" ends in "student_questions_doubts?mid=42".
        rootInfoUrl = apiBaseUrl + "root_info?";
        ptPackagesUrl = apiBaseUrl + "pt/packages?";
        ptPackagesAltUrl = apiBaseUrl + "pt/packages?";
        ptTestResetUrl = apiBaseUrl + "pt/test/reset?";
        studentQuestionsDoubtsUrl = apiBaseUrl + "student_questions_doubts?mid=";
        prelimsAnnouncementUrl = apiBaseUrl + "prelims/announcement?";
        classDoubtUrl = apiBaseUrl + "class/doubt?mid=";
        complainSectionUrl = apiBaseUrl + "complain_section";
        doubtInfoUrl = apiBaseUrl + "doubt/info?";
        ptTestGraphUrl = apiBaseUrl + "pt/test/graph?";
        shareStatsUrl = apiBaseUrl + "share/stats?";
        ptTestDetailUrl = apiBaseUrl + "pt/test/detail?";
        tokenUrl = apiBaseUrl + "token?";
        tokenAltUrl = apiBaseUrl + "token?";
        termsUrl = apiBaseUrl + "tnc?";
        secureInfoUrl = apiBaseUrl + "secure_info?";
        bookmarkQuestionUrl = apiBaseUrl + "bookmark/question?";
        reportIssueUrl = apiBaseUrl + "report_issue?";
        loginUrl = apiBaseUrl + "login?";
        verifyUrl = apiBaseUrl + "verify?";
        updateUrl = apiBaseUrl + "update?";
        signupUrl = apiBaseUrl + "signup?";
        incrementValueUrl = apiBaseUrl + "increment/value?";
        verificationCompleteUrl = apiBaseUrl + "verification/complete?";
        forgotPassKeyUrl = apiBaseUrl + "forgot/pass/key?";
        // Unlike the other paths, this one has a slash before the "?", giving
        // "current_affairs/?category=" followed by the category value.
        currentAffairsUrl = apiBaseUrl + "current_affairs/?category=";
        ptCustomSubmitTotalUrl = apiBaseUrl + "pt/custom/submit/total?";
        ptCustomRecordStartTimeUrl = apiBaseUrl + "pt/custom/record/start/time?";
        ptCustomTakeTestUrl = apiBaseUrl + "pt/custom/take_test/student?";
        takeTestStudentUrl = apiBaseUrl + "take_test/student?";
        submitTotalUrl = apiBaseUrl + "submit/total?";
        recordStartTimeUrl = apiBaseUrl + "record/start/time?";
        prelimFeedbackUrl = apiBaseUrl + "prelim/feedback?";
        ptQuestionGraphUrl = apiBaseUrl + "pt/question/graph?";
        appUpdateUrl = apiBaseUrl + "app/update?";
        // Paths such as this one carry no "?", so any query string added to them has to begin with
        // one.
        userAnalyticsUrl = apiBaseUrl + "user/analytics";
        homeMainUrl = apiBaseUrl + "home/main";
        homeTrendingUrl = apiBaseUrl + "home/trending";
        livePreMainUrl = apiBaseUrl + "live_pre_main?";
        liveYoutubeViewersUrl = apiBaseUrl + "live/youtube/video/viewers?";
        profileUpdateUrl = apiBaseUrl + "profile_update";
        studentTestStatusUrl = apiBaseUrl + "student_test_status?";
        iasSyllabusUrl = apiBaseUrl + "ias/syllabus?";
        classroomScheduleUrl = apiBaseUrl + "classroom/schedule?";
        ptGraphLiteUrl = apiBaseUrl + "pt/graph/lite?";
        personalUpdateDetailUrl = apiBaseUrl + "personal/update/detail";
        educationUpdateUrl = apiBaseUrl + "education/update";
        generalDetailsUrl = apiBaseUrl + "general/details";
        centreListUrl = apiBaseUrl + "get_centre_list";
        photoIdUpdateUrl = apiBaseUrl + "photoid/update?";
        personalUpdateMediumUrl = apiBaseUrl + "personal/update/medium";
        personalUpdateAddressUrl = apiBaseUrl + "personal/update/address";
        cartUpdateUrl = apiBaseUrl + "cart/update";
        registerCourseUrl = apiBaseUrl + "register/course";
        packageCourseInfoUrl = apiBaseUrl + "info/package/course?pid=";
        attributesDetailUrl = apiBaseUrl + "attributes/detail";
        courseDetailUrl2 = apiBaseUrl + "course/detail";
        memberDetailUrl = apiBaseUrl + "member/detail?mid=";
        changeMobileUrl = apiBaseUrl + "change/mobile";
        valueMaterialDataUrl = apiBaseUrl + "value/material/data?";
        toppersCopyUrl = apiBaseUrl + "toppers_copy";
        infographicsUrl = apiBaseUrl + "infographics";
        miscResourcesUrl = apiBaseUrl + "misc_resources?";
        interviewDataUrl = apiBaseUrl + "interview/data?mid=";
        materialDataUrl = apiBaseUrl + "material/data?";
        pincodeDetailUrl = apiBaseUrl + "pincode/detail";
        contactUsUrl = apiBaseUrl + "contact_us?";
        helpSupportUrl = apiBaseUrl + "help/support";
        expertSupportUrl = apiBaseUrl + "expert/support";
        faqUrl = apiBaseUrl + "faq";
        locateUsUrl = apiBaseUrl + "locate/us";
        toppersTalkVideosUrl = apiBaseUrl + "toppers_talk_videos?";
        youtubeSearchUrl = apiBaseUrl + "youtube/search?";
        airProgrammesUrl = apiBaseUrl + "air_programmes?";
        constantInfoUrl = apiBaseUrl + "constant_info";
        mainsDataUrl = apiBaseUrl + "mains_data?";
        mainsDataAltUrl = apiBaseUrl + "mains_data?";
        // These two URLs already carry a fixed op parameter, so any further parameter has to be
        // added with "&" rather than "?".
        mainsListPackagesUrl = apiBaseUrl + "mains/upload/get_package_test?op=list_packages";
        mainsListTestsUrl = apiBaseUrl + "mains/upload/get_package_test?op=list_tests";
        mainsKeyStoreUrl = apiBaseUrl + "mains/key/store?";
        goodCopiesUrl = apiBaseUrl + "good_copies?pid=";
        prelimsDiscussionFeedbackUrl = apiBaseUrl + "prelims_discussion_feedback?";

        mainsFeedbackUrl = apiBaseUrl + "mains_feedback";

        // A fixed op parameter comes first and mid= comes last, so a member id is appended
        // directly, as in "...op=fetch_packages&mid=42".
        classroomFetchPackagesUrl = apiBaseUrl + "classroom_data?op=fetch_packages&mid=";
        packageDetailsBasicUrl = apiBaseUrl + "package_details_v2/basic?package_id=";
        videoDetailsAdvanceUrl = apiBaseUrl + "video_details/advance?video_id=";
        classroomHandoutsUrl = apiBaseUrl + "classroom/handouts?lecture_id=";
        classroomHandoutsPackageUrl = apiBaseUrl + "classroom_handouts_package?pid=";
        classroomSelfTestDetailUrl = apiBaseUrl + "classroom_self_test/detail?class_id=";
        classroomFeedbackNewUrl = apiBaseUrl + "classroom/feedback/new?";
        assignmentClassroomVideosUrl = apiBaseUrl + "assignment/classroom/videos?class_id=";
        talkToExpertsUrl = apiBaseUrl + "talk_to_experts?";
        talkToExpertsAltUrl = apiBaseUrl + "talk_to_experts?";
        classroomAnnouncementUrl = apiBaseUrl + "classroom/announcement?";
        studentNotesFetchUrl = apiBaseUrl + "student/notes?op=fetch&video_id=";
        studentNotesUrl = apiBaseUrl + "student/notes?";
        studentNotesAltUrl = apiBaseUrl + "student/notes?";
        studentNotesOtherUrl = apiBaseUrl + "student/notes?";
        saveWatchedVideoUrl = apiBaseUrl + "save/watched/video?";
        submitFeedbackUrl = apiBaseUrl + "submit_feedback";
        // liked=1 and download=0 are fixed here, so any extra parameter must be joined with "&".
        likeStatsUrl = apiBaseUrl + "like/stats?liked=1&download=0";
        answerAssignmentUrl = apiBaseUrl + "answer/assignment";
        airStatsUrl = apiBaseUrl + "air_stats?";
        storeAnswerKeyUrl = apiBaseUrl + "store/answer/key?";
        performanceAssignmentUrl = apiBaseUrl + "performance/assignment?";
        performanceTestUrl = apiBaseUrl + "performance/test?";
        studentPointsDetailsUrl = apiBaseUrl + "student_points/details?";
        classroomPackageAssignmentUrl = apiBaseUrl + "classroom/package/assignment?package_id=";
        classroomAssignmentDetailsUrl = apiBaseUrl + "classroom/assignment/details?";
        mainsRankDetailsUrl = apiBaseUrl + "mains/rank/details?tid=";
        mainsAnnouncementUrl = apiBaseUrl + "mains/announcement?";
        airSpecificDetailsUrl = apiBaseUrl + "air/specific/details";
        reportEmailUrl = apiBaseUrl + "report/email?";
        // This is the last assignment. A new endpoint needs both a field declaration above and a
        // line in this method; otherwise the field stays null.
        bugReportUrl = apiBaseUrl + "bug_report";
    }
}
