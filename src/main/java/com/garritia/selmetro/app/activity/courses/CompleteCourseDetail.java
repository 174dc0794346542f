/*
 * Shows one course package fetched from the server, lets the user pick its language, mode and
 * flexibility options and add-on packages, totals their prices and writes the chosen ones to a
 * local cart. onCreate starts up to two ApiResponseTask requests whose results come back through
 * onFilterSelected: "complete_detail" fills resultArray and runs setupCourseView, and
 * "extra_details" stores the help texts that the option titles later show. setupCourseView runs
 * populateCourse first, which parses the package, its paid add-ons and free packages, and fills
 * fee, feeEntries, packageAttributes and the static courseInfoMap. Prices live in the static
 * selectedCounts map keyed by package id, and updateTotal sums them into the static priceButton.
 * The enrol button reads selectedCounts and courseInfoMap to insert every package with a nonzero
 * price into the cart database, then opens the cart, or the login screen, whose result repeats the
 * enrol click.
 */
package com.garritia.selmetro.app.activity.courses;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AssignmentUtils;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.custom_views.JustifiedTextView;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import app.courses.FlexibilityCheckedListener;
import app.courses.LanguageCheckedListener;
import app.courses.ModeCheckedListener;

import app.preferences.DownloadAction;
import app.preferences.MaterialType;

import callbacks2.FilterCallback;
import callbacks2.QuizActionListener;

import app.model.ContextEntry;
import app.model.Payload;

import app.content2.ContentRecord;
import app.content2.NamedValue;
import app.content2.ResourceRef;

import app.auth.AnalyticsHelper;
import app.auth.ChatLauncher;
import app.auth.LongPressFeedback;

import app.pdf.PdfHelper;

import app.courses2.AddOnCoursesAdapter;
import app.courses2.FreeCourseAdapter;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.storage.AppStorage;
import app.storage.LoginPreferences;

import app.network.ApiResponseTask;

import download.DownloadManager2;

import app.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompleteCourseDetail extends AppCompatActivity implements FilterCallback, View.OnClickListener, QuizActionListener {

    public RadioButton englishRadio, hindiRadio, unlimitedRadio, limitedRadio, onlineRadio, classroomRadio;
    public Toolbar toolbar;
    public RadioGroup flexibilityGroup, modeGroup, languageGroup;
    public RelativeLayout courseLayout;
    public TextView flexibilityValue, languageValue, modeValue, packageNameText, noTestsLabel, testsValue, discussionValue, startDateValue,
            subjectValue, analysisValue, expertSupportValue, whoTakeLabel, learningLabel, aboutLabel, freeProgramText, addonProgramText;
    public JustifiedTextView descriptionText, whoTakeText, aboutText, learningText;
    public ImageView downloadIcon;
    /**
     * Static so that onActivityResult, and code holding no reference to this activity, can reach
     * it; after a login with request code 5 it is clicked again to repeat enrolment.
     */
    public static Button enrolButton;
    /**
     * Static because the static updateTotal writes the running total into priceButton.
     */
    public static Button priceButton, closeButton;
    /**
     * fee holds the main package's price as a decimal string, set by populateCourse and read by
     * showSelectedOptions; it stays null when the package has no attribute rows.
     */
    public String packageName, courseType, fee, courseId, userId, pdfName, isNewPackage, unitCount, startDate, courseGrouping;
    public String contentUrl = "";
    /**
     * freeCourses holds ContentRecord items and addonCourses holds Payload items, both ordered by
     * sortByType before they reach the adapters.
     */
    public ArrayList<Object> freeCourses, addonCourses;
    /**
     * Maps a package id to the ",,"-joined record written by addCourseInfo; the enrol case of
     * onClick splits these records back into fields.
     */
    public static HashMap<String, String> courseInfoMap;
    /**
     * Holds ResourceRef(packageId, "//"-joined options, fee) entries for the main package and
     * every add-on option row; findFeeFor searches it and AddOnCoursesAdapter receives it.
     */
    public ArrayList feeEntries;
    /**
     * Maps each package id to its currently chosen price; 0 means not chosen, and enrol refuses to
     * proceed while the main package is at 0.
     */
    public static HashMap<String, Integer> selectedCounts;

    /**
     * For each add-on id, a NamedValue whose name is the language, value the flexibility and extra
     * the mode, as built in populateCourse.
     */
    public HashMap<String, NamedValue> packageAttributes;
    /**
     * Holds the chosen value under the keys "flexibility", "mode" and "language"; populateCourse
     * seeds it from the first attribute row and the radio touch listeners remove keys.
     */
    public HashMap<String, String> selectedOptions;
    public LinearLayout flexibilityLayout, modeLayout, freeProgramLayout, addonProgramLayout, noClassesLayout, noTestLayout, languageLayout, analysisLayout,
            expertSupportLayout, discussionLayout, mainLayout;
    public CardView noCourseCard, detailCard;
    /**
     * These tags are the first field of each courseInfoMap record; enrol uses them to decide
     * whether a cart row gets the main package as its parent.
     */
    public static String ADDONCOURSE = "AddOn", MAINCOURSE = "PARENT";
    /**
     * Set from the "result" array in onFilterSelected; populateCourse reads only its first object.
     */
    public JSONArray resultArray = null;
    public LongPressFeedback downloadHelper;
    /**
     * Becomes true once the main package has at least one attribute row; showSelectedOptions then
     * shows the details instead of the no-course card.
     */
    public boolean hasAttributes;
    /**
     * Starts with an empty path; refreshDownloadState points it at this course's schedule PDF, and
     * onClick and onDownloadAction test and delete that file.
     */
    public File scheduleFile = new File("");
    /**
     * Formats the cart timestamp; its time zone is set in the enrol handler just before use.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_detail);
        Intent completeIntent = getIntent();
        // The course type is expected to be one of classroom, interview, material, prelims or
        // mains, since populateCourse, refreshDownloadState and onClick branch on those values.
        courseType = completeIntent.getStringExtra("typecoursee");
        courseId = completeIntent.getStringExtra("idcoursee");

        toolbar = (Toolbar) findViewById(R.id.test_instructions_toolbar_new);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Course Detail");

        ContextEntry.updateContext(this);

        courseLayout = (RelativeLayout) findViewById(R.id.rl_complete_course);
        englishRadio = (RadioButton) findViewById(R.id.main_package_english_radio);
        hindiRadio = (RadioButton) findViewById(R.id.main_package_hindi_radio);
        unlimitedRadio = (RadioButton) findViewById(R.id.main_package_unlimited_radio);
        limitedRadio = (RadioButton) findViewById(R.id.main_package_limited_radio);
        onlineRadio = (RadioButton) findViewById(R.id.main_package_online_radio);
        classroomRadio = (RadioButton) findViewById(R.id.main_package_classroom_radio);
        flexibilityGroup = (RadioGroup) findViewById(R.id.main_package_flexibility_group);
        modeGroup = (RadioGroup) findViewById(R.id.main_package_group_mode);
        languageGroup = (RadioGroup) findViewById(R.id.main_package_group_language);
        downloadIcon = (ImageView) findViewById(R.id.download_complete_Course);
        packageNameText = (TextView) findViewById(R.id.main_package_name_text);
        descriptionText = (JustifiedTextView) findViewById(R.id.main_package_description_text);
        noTestsLabel = (TextView) findViewById(R.id.main_package_no_tests);
        testsValue = (TextView) findViewById(R.id.main_package_value_test);
        subjectValue = (TextView) findViewById(R.id.main_package_subject_value);
        TextView analysisTitle = (TextView) findViewById(R.id.main_package_analysis_title);
        analysisValue = (TextView) findViewById(R.id.main_package_analysis_value);
        TextView expertSupportTitle = (TextView) findViewById(R.id.main_package_expert_support_title);
        expertSupportValue = (TextView) findViewById(R.id.main_package_expert_support_value);
        discussionValue = (TextView) findViewById(R.id.main_package_discussion_value);
        startDateValue = (TextView) findViewById(R.id.main_package_start_date);
        TextView modeTitle = (TextView) findViewById(R.id.main_package_mode_title);
        TextView languageTitle = (TextView) findViewById(R.id.main_package_language_title);
        TextView flexibilityTitle = (TextView) findViewById(R.id.main_package_flexibility_title);
        modeValue = (TextView) findViewById(R.id.main_package_mode);
        flexibilityValue = (TextView) findViewById(R.id.main_package_flexibility);
        languageValue = (TextView) findViewById(R.id.main_package_language);
        priceButton = (Button) findViewById(R.id.main_package_ruppees_button);
        closeButton = (Button) findViewById(R.id.registration_close);
        enrolButton = (Button) findViewById(R.id.main_package_enrol_button);
        freeProgramText = (TextView) findViewById(R.id.free_program_text_complete);
        addonProgramText = (TextView) findViewById(R.id.addon_program_text_complete);
        classesValue = (TextView) findViewById(R.id.main_package_value_classes);
        flexibilityLayout = (LinearLayout) findViewById(R.id.main_package_ll_flexibilty);
        languageLayout = (LinearLayout) findViewById(R.id.main_package_ll_lanaguage);
        modeLayout = (LinearLayout) findViewById(R.id.main_package_ll_mode);
        freeProgramLayout = (LinearLayout) findViewById(R.id.ll_free_program);
        addonProgramLayout = (LinearLayout) findViewById(R.id.ll_add_program);
        noCourseCard = (CardView) findViewById(R.id.no_course_details);
        analysisLayout = (LinearLayout) findViewById(R.id.analysis_layout);
        discussionLayout = (LinearLayout) findViewById(R.id.discussion_layout);
        noClassesLayout = (LinearLayout) findViewById(R.id.no_classes_layout);
        expertSupportLayout = (LinearLayout) findViewById(R.id.expert_support_layout);
        noTestLayout = (LinearLayout) findViewById(R.id.no_test_layout);
        mainLayout = (LinearLayout) findViewById(R.id.ll);
        detailCard = (CardView) findViewById(R.id.complete_detail_card);
        whoTakeLabel = (TextView) findViewById(R.id.who_take);
        whoTakeText = (JustifiedTextView) findViewById(R.id.text_who_take);
        aboutText = (JustifiedTextView) findViewById(R.id.text_about_Course);
        aboutLabel = (TextView) findViewById(R.id.about_course);
        learningText = (JustifiedTextView) findViewById(R.id.learning_text);
        learningLabel = (TextView) findViewById(R.id.learning);

        // Reset here so showSelectedOptions only reports attributes once populateCourse has found
        // some.
        hasAttributes = false;
        priceButton.setText("\u20B9 0"); //UNICODE value for Rupee symbol
        // courseInfoMap is static, so a new map here drops records left by an earlier instance of
        // this screen.
        courseInfoMap = new HashMap<>();
        feeEntries = new ArrayList<>();
        packageAttributes = new HashMap<>();
        selectedOptions = new HashMap<>();

        // All of these views share the one onClick below, which switches on the view id.
        enrolButton.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        analysisTitle.setOnClickListener(this);
        modeTitle.setOnClickListener(this);
        expertSupportTitle.setOnClickListener(this);
        flexibilityTitle.setOnClickListener(this);
        languageTitle.setOnClickListener(this);

        // For example, courseId "42" and courseType "mains" request packageCourseInfoUrl +
        // "42&ptype=mains".
        contentUrl = ApiEndpoints.packageCourseInfoUrl + courseId + "&ptype=" + courseType;
        ApiResponseTask apiResponseTask = new ApiResponseTask();
        apiResponseTask.context = this;
        apiResponseTask.resultCallback = this;
        // The reply arrives in onFilterSelected under the flag "complete_detail"; until then
        // freeCourses, fee and the other parsed fields are unset and no course content is shown.
        apiResponseTask.execute(contentUrl, "complete_detail");

        // The help texts are fetched only while avatarFolder is still the empty string;
        // onFilterSelected stores the "Language" text there, so later visits skip the request once
        // it has succeeded.
        if(ApiEndpoints.avatarFolder.equals("")) {
            ApiResponseTask apiResponseTask1 = new ApiResponseTask("extra_details", 0);
            apiResponseTask1.context = this;
            apiResponseTask1.resultCallback = this;
            apiResponseTask1.execute(ApiEndpoints.attributesDetailUrl, "extra_details");
        }

        // The last argument tells the helper whether the schedule file is present;
        // refreshDownloadState updates showDialog once the real file is known.
        downloadHelper = new LongPressFeedback(this, this, downloadIcon, 0, scheduleFile.exists());

        downloadHelper.bindLongClick(null);

    }

    /**
     * The order matters: populateCourse fills the lists and fee that the next steps read, and the
     * group listeners are attached only after populateCourse has made its setChecked calls, so
     * those initial checks do not fire them. A failure in any step inside the try skips the steps
     * after it.
     */
    public void setupCourseView() {
        populateCourse();
        try {
            showSelectedOptions();
            setupRecyclers();
            setupRadioListeners();
            modeGroup.setOnCheckedChangeListener(new ModeCheckedListener(this));
            flexibilityGroup.setOnCheckedChangeListener(new FlexibilityCheckedListener(this));
            languageGroup.setOnCheckedChangeListener(new LanguageCheckedListener(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Each touch listener lets the user untick a radio that is already checked: it clears the
     * whole group, sets the main package's price to 0 in the total and drops that option from
     * selectedOptions. Returning true consumes the touch; returning false lets an unchecked radio
     * be checked normally, which the group's checked listener then handles.
     */
    public void setupRadioListeners() {
        limitedRadio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (limitedRadio.isChecked()) {
                    flexibilityGroup.clearCheck();
                    updateTotal(courseId, 0);
                    if (selectedOptions.containsKey("flexibility"))
                        selectedOptions.remove("flexibility");
                    return true;
                } else
                    return false;
            }
        });
        unlimitedRadio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (unlimitedRadio.isChecked()) {
                    flexibilityGroup.clearCheck();
                    updateTotal(courseId, 0);
                    if (selectedOptions.containsKey("flexibility"))
                        selectedOptions.remove("flexibility");
                    return true;
                } else
                    return false;
            }
        });
        hindiRadio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (hindiRadio.isChecked()) {
                    languageGroup.clearCheck();
                    updateTotal(courseId, 0);
                    if (selectedOptions.containsKey("language"))
                        selectedOptions.remove("language");
                    return true;
                } else
                    return false;
            }
        });
        englishRadio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (englishRadio.isChecked()) {
                    languageGroup.clearCheck();
                    updateTotal(courseId, 0);
                    if (selectedOptions.containsKey("language"))
                        selectedOptions.remove("language");
                    return true;
                } else
                    return false;
            }
        });
        classroomRadio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (classroomRadio.isChecked()) {
                    modeGroup.clearCheck();
                    updateTotal(courseId, 0);
                    if (selectedOptions.containsKey("mode"))
                        selectedOptions.remove("mode");
                    return true;
                } else
                    return false;
            }
        });
        onlineRadio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (onlineRadio.isChecked()) {
                    modeGroup.clearCheck();
                    updateTotal(courseId, 0);
                    if (selectedOptions.containsKey("mode"))
                        selectedOptions.remove("mode");
                    return true;
                } else
                    return false;
            }
        });
    }

    /**
     * The free packages go into R.id.recycler_view_free_courses and the add-ons, together with
     * their attributes and fee entries, into R.id.recycler_view_addon_courses.
     */
    public void setupRecyclers() {
        RecyclerView addonRecycler = (RecyclerView) findViewById(R.id.recycler_view_free_courses);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_addon_courses);
        FreeCourseAdapter adapter = new FreeCourseAdapter(this, freeCourses);
        addonRecycler.setAdapter(adapter);
        AddOnCoursesAdapter dataAdapter = new AddOnCoursesAdapter(this, addonCourses, packageAttributes, feeEntries);
        recyclerView.setAdapter(dataAdapter);
    }

    /**
     * Ranks a program type case-insensitively for sortByType; for example "Mains" gives 4 and an
     * unknown type gives 0.
     */
    public static int getPriority(String i) {
        switch (i.toLowerCase()) {
            case "interview":
                return 1;
            case "material": {
                return 2;
            }
            case "prelims": {
                return 3;
            }
            case "mains": {
                return 4;
            }
            case "classroom": {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Insertion sort in place, highest priority first: classroom(5), mains(4), prelims(3),
     * material(2), interview(1), then unknown types(0). Only a strictly higher priority moves an
     * element, so equal types keep their order. Example: [mains, classroom, interview] becomes
     * [classroom, mains, interview]. Lists of size 0 or 1
     * are left untouched.
     */
    public static void sortByType(ArrayList a) {
        for (int i = 0; i < a.size() - 1; i++) {
            // Moves element j+1 leftward while it outranks its left neighbour; the break stops at
            // the first neighbour of equal or higher rank, since everything to its left is already
            // in order.
            for (int j = i; j >= 0; j--) {
                // Every element must be a Payload or a ContentRecord, as programType casts
                // anything that is not a Payload to ContentRecord.
                Integer pnew = CompleteCourseDetail.getPriority(programType(a.get(j + 1)));
                Integer pold = CompleteCourseDetail.getPriority(programType(a.get(j)));
                if (pnew > pold) {
                    Object temp;
                    temp = a.get(j + 1);
                    a.set(j + 1, a.get(j));
                    a.set(j, temp);
                } else
                    break;
            }
        }
    }

    /**
     * The program type of a paid add-on (its Payload's type) or of a free course (its
     * ContentRecord's summary).
     */
    private static String programType(Object course) {
        return course instanceof Payload ? ((Payload) course).type : ((ContentRecord) course).summary;
    }

    /**
     * Rebuilds the shared selectedCounts with the main package and every add-on at 0, then prices
     * the main package at fee. A null fee prices it at 0; otherwise fee must be an integer string,
     * or parseInt throws.
     */
    public void showSelectedOptions() {
        // With attribute rows, courseLayout is hidden and mainLayout shown; otherwise only the
        // no-course card is made visible.
        if (hasAttributes) {
            courseLayout.setVisibility(View.INVISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            refreshDownloadState();
        } else noCourseCard.setVisibility(View.VISIBLE);

        subjectValue.setText(courseId);

        // A fresh map each time, with every add-on at 0, so the total starts from the main
        // package's price alone.
        selectedCounts = new HashMap<>();
        selectedCounts.put(courseId, 0);
        for (int i = 0; i < addonCourses.size(); i++)
            selectedCounts.put(((Payload) addonCourses.get(i)).id, 0);
        // For several attribute rows fee is the first row's fee, restored on the last loop pass,
        // so rows priced 5000 and 7000 show "₹ 5000" here, matching the radios checked from the
        // first row.
        updateTotal(courseId, fee == null ? 0 : Integer.parseInt(fee));

        // A section with no packages is hidden together with its heading.
        if (freeCourses.size() == 0) {
            freeProgramText.setVisibility(View.GONE);
            freeProgramLayout.setVisibility(View.GONE);
        }
        if (addonCourses.size() == 0) {
            addonProgramText.setVisibility(View.GONE);
            addonProgramLayout.setVisibility(View.GONE);
        }
    }

    public void refreshDownloadState() {
        try {
            // 1) pick the material type for this course
            MaterialType materialType = MaterialType.CLASSROOM_SCHEDULE;
            scheduleFile = AppStorage
                    .getFile(materialType, pdfName);

            // A course type not listed below keeps CLASSROOM_SCHEDULE; a null courseType makes the
            // switch throw, which the catch absorbs with the icon left unchanged.
            switch (courseType) {
                case "classroom":
                    materialType = MaterialType.CLASSROOM_SCHEDULE;
                    break;
                case "interview":
                    materialType = MaterialType.INTERVIEW_SCHEDULE;
                    break;
                case "material":
                    materialType = MaterialType.STUDY_MATERIAL;
                    break;
                case "prelims":
                    materialType = MaterialType.PRELIMS_SCHEDULE;
                    break;
                case "mains":
                    materialType = MaterialType.MAINS_SCHEDULE;
                    break;
            }

            // 2) resolve the schedule file
            scheduleFile = AppStorage
                    .getFile(materialType, pdfName);

            // 3) tell the helper whether the file exists
            downloadHelper.showDialog = scheduleFile.exists();

            // 4) set the correct icon
            if (scheduleFile.exists()) {
                // The PDF logo marks a file that onClick will open; the download icon marks one
                // that onClick will fetch.
                downloadIcon.setBackgroundResource(R.drawable.pdf_logo);
            } else {
                downloadIcon.setBackgroundResource(R.drawable.download);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void populateCourse() {
        // Only addonCourses is recreated here; freeCourses is recreated further down, so a failure
        // before that point leaves freeCourses as it was.
        addonCourses = new ArrayList<>();
        try {
            // getString throws when a key is missing, and that ends the whole parse in the outer
            // catch with the rest of the screen unfilled.
            JSONObject completeObject = resultArray.getJSONObject(0);
            packageName = completeObject.getString("package_name");
            String discussion = completeObject.getString("discussion");
            String expert_support = completeObject.getString("expert_support");
            isNewPackage = completeObject.getString("is_new");
            unitCount = completeObject.getString("units");
            startDate = completeObject.getString("start");
            courseGrouping = completeObject.getString("package_type");
            pdfName = completeObject.getString("pdf");
            // Logs the course view as an analytics event without added_to_cart; it needs
            // packageName, courseGrouping and unitCount, which are set just above.
            registerCourse(false);
            // A separate try so that a missing "analysis" key hides only the analysis row; optInt
            // yields 0 when "openforreg" is absent, which also shows the close button.
            try {
                if(completeObject.optInt("openforreg")==0)
                    closeButton.setVisibility(View.VISIBLE);
                String analysis = completeObject.getString("analysis");
                analysisLayout.setVisibility(View.VISIBLE);
                analysisValue.setText(analysis);
            } catch (Exception e) {
                e.printStackTrace();
            }
            packageNameText.setText(packageName);
            try {
                String description = completeObject.getString("description");
                String learning = completeObject.getString("learning");
                String about = completeObject.getString("about");
                String whoTake = completeObject.getString("who_should_take");
                // An empty text hides its view, and the heading where there is one; non-empty
                // texts get their own font sizes.
                if (description.equals("")) {
                    descriptionText.setVisibility(View.GONE);
                } else {
                    descriptionText.setText(description);
                    descriptionText.setTextSize(16);
                }
                if (learning.equals("")) {
                    learningText.setVisibility(View.GONE);
                    learningLabel.setVisibility(View.GONE);
                } else {
                    learningText.setText(learning);
                    learningText.setTextSize(15);
                }
                if (whoTake.equals("")) {
                    whoTakeText.setVisibility(View.GONE);
                    whoTakeLabel.setVisibility(View.GONE);
                } else {
                    whoTakeText.setText(whoTake);
                    whoTakeText.setTextSize(15);
                }
                if (about.equals("")) {
                    aboutText.setVisibility(View.GONE);
                    aboutLabel.setVisibility(View.GONE);
                } else {
                    aboutText.setText(about);
                    aboutText.setTextSize(15);
                }
                // The detail card is hidden only when learning, who-should-take and about are all
                // empty; the description is not part of this test.
                if (learning.equals("") && whoTake.equals("") && about.equals(""))
                    detailCard.setVisibility(View.GONE);
                if (discussion.equals(""))
                    discussionLayout.setVisibility(View.GONE);
                if (expert_support.equals(""))
                    expertSupportLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The start date is read as year-month-day separated by "-", and the month number 1 to
            // 12 picks its name, so a month part "03" becomes "March" and the result reads day,
            // month name, year. A value without three parts or with a non-numeric month throws and
            // aborts the parse.
            if (!startDate.equals("None") && !startDate.equals("null")) {
                String date[] = startDate.split("-");
                String months[] = new String[] { // Months Name In Array
                        "January", "February", "March", "April", "May", "June",
                        "July", "August", "September", "October", "November",
                        "December" };
                String startCompleteDate = date[2] + " " + months[Integer.parseInt(date[1]) - 1] + " " + date[0];
                startDateValue.setText(startCompleteDate);
            } else
                startDateValue.setText("None");

            // The class count row is shown only for classroom courses.
            if (!courseType.equals("classroom"))
                noClassesLayout.setVisibility(View.GONE);

            // Classroom courses show the unit count as classes and reuse the test row for the
            // package type; interview courses reuse it for the interview count and hide discussion
            // and expert support; all other types show the unit count as tests.
            if (courseType.equals("classroom")) {
                classesValue.setText(unitCount);
                if (courseGrouping.equals(""))
                    noTestLayout.setVisibility(View.GONE);
                else {
                    testsValue.setText(courseGrouping);
                    noTestsLabel.setText("Package Type");
                }
            } else if (courseType.equalsIgnoreCase("interview")) {
                testsValue.setText(unitCount);
                noTestsLabel.setText("No of Interview");
                discussionLayout.setVisibility(View.GONE);
                expertSupportLayout.setVisibility(View.GONE);
            } else {
                testsValue.setText(unitCount);
                noTestsLabel.setText("No of Tests");
            }

            discussionValue.setText(discussion);
            expertSupportValue.setText(expert_support);
            // getJSONArray throws when any of these arrays is missing, so all three keys are
            // required.
            JSONArray freeArray = completeObject.getJSONArray("free_packages");
            JSONArray addonArray = completeObject.getJSONArray("paid_packages");
            JSONArray attributesArray = completeObject.getJSONArray("attributes");


            // Each paid package becomes one Payload, and each of its attribute rows adds to
            // packageAttributes and, if it names any option, to feeEntries.
            for (int i = 0; i < addonArray.length(); i++) {
                JSONObject pkg = addonArray.getJSONObject(i);
                String packageId = pkg.getString("package_id");
                String package_name = pkg.getString("package_name");
                String program_type = pkg.getString("program_type");
                String start_date = pkg.getString("start_date");
                String units = pkg.getString("units");
                JSONArray attributes = pkg.getJSONArray("attributes");
                addonCourses.add(new Payload(packageId, package_name, program_type, start_date, units));
                for (int j = 0; j < attributes.length(); j++) {
                    JSONObject attribute = attributes.getJSONObject(j);
                    // Add-on rows carry their price under "fees", while main-package rows use
                    // "fee".
                    String fee = "" + attribute.getInt("fees");
                    String language = attribute.getString("language");
                    String mode = "";

                    // Only the first letter of the mode is upper-cased, so "online" becomes
                    // "Online"; an empty mode stays empty.
                    if (!attribute.getString("mode").equals(""))
                        mode = attribute.getString("mode").substring(0, 1).toUpperCase() + attribute.getString("mode").substring(1);
                    String flexibility = attribute.getString("flexibility");

                    // the first attribute of a package creates its entry, later ones fill in blank values
                    if (j == 0)
                        packageAttributes.put(packageId, new NamedValue(language, flexibility, mode));
                    else {
                        // Later rows only fill blanks: if the first row had language "" and a
                        // later row "English", the entry's name becomes "English", while a
                        // non-empty first value is kept.
                        NamedValue namedValue = packageAttributes.get(packageId);
                        if (namedValue.getValue().equals(""))
                            namedValue.setValue(flexibility);
                        if (namedValue.getName().equals(""))
                            namedValue.setName(language);
                        if (namedValue.getExtra().equals(""))
                            namedValue.setExtra(mode);
                    }
                    // Joins the non-empty options in the order language, mode, flexibility with
                    // "//", so "English", "Online" and "" give "English//Online"; a row with all
                    // three empty adds no fee entry.
                    String display = "";
                    if (!language.equals("")) {
                        display += language;
                    }
                    if (!mode.equals("")) {
                        if (!display.equals(""))
                            display += "//" + mode;
                        else display += mode;
                    }
                    if (!flexibility.equals("")) {
                        if (!display.equals(""))
                            display += "//" + flexibility;
                        else display += flexibility;
                    }
                    if (!display.equals(""))
                        feeEntries.add(new ResourceRef(packageId, display, fee));
                }
            }
            // Only the first attribute row of a free package is read; an empty attributes array
            // makes getJSONObject(0) throw and ends the parse.
            freeCourses = new ArrayList<>();
            for (int i = 0; i < freeArray.length(); i++) {
                JSONObject pkg = freeArray.getJSONObject(i);
                String package_name = pkg.getString("package_name");
                String program_type = pkg.getString("program_type");
                String start_date = pkg.getString("start_date");
                String units = pkg.getString("units");
                JSONArray attributes = pkg.getJSONArray("attributes");
                JSONObject attribute = attributes.getJSONObject(0);
                String language = attribute.getString("language");
                String flexibility = attribute.getString("flexibility");
                String mode = attribute.getString("mode");

                freeCourses.add(new ContentRecord(units, start_date, flexibility, language, mode, package_name, program_type));
            }

            // Both lists are sorted after they are complete, so the adapters list classroom
            // programs first and interview programs last.
            sortByType(freeCourses);
            sortByType(addonCourses);
            //populating the PARENT PACKAGE
            clearRadioChecks();
            // A single attribute row leaves nothing to choose, so its options appear as plain text
            // and the radio groups are hidden.
            if (attributesArray.length() == 1){
                hasAttributes = true;
                JSONObject attribute = attributesArray.getJSONObject(0);
                fee = "" + attribute.getInt("fee");
                String flexibility = attribute.getString("flexibility");
                String language = attribute.getString("language");
                String mode = attribute.getString("mode");
                flexibilityValue.setVisibility(View.VISIBLE);
                languageValue.setVisibility(View.VISIBLE);
                modeValue.setVisibility(View.VISIBLE);
                modeGroup.setVisibility(View.GONE);
                languageGroup.setVisibility(View.GONE);
                flexibilityGroup.setVisibility(View.GONE);
                // Empty options hide their whole row below, whatever text the capitalised value
                // gives.
                flexibilityValue.setText(AssignmentUtils.capitalize(attribute.getString("flexibility")));
                languageValue.setText(AssignmentUtils.capitalize(attribute.getString("language")));
                modeValue.setText(AssignmentUtils.capitalize(attribute.getString("mode")));
                if (flexibility.equals(""))
                    flexibilityLayout.setVisibility(View.GONE);
                if (language.equals(""))
                    languageLayout.setVisibility(View.GONE);
                if (mode.equals(""))
                    modeLayout.setVisibility(View.GONE);
                // Stores the main package record tagged MAINCOURSE, which enrol needs to build its
                // cart row.
                addCourseInfo(MAINCOURSE, courseId, fee, language, flexibility, mode, startDate, packageName, unitCount, courseType, isNewPackage);
            }else{
            // last non-empty value seen for each option
            String lastFlexibility = "";
            String lastMode = "";
            String lastLanguage = "";
            // With no attribute rows the loop never runs: hasAttributes stays false, no main
            // record is stored and fee keeps its previous value.
            for (int i = 0; i < attributesArray.length(); i++) {
                hasAttributes = true;
                JSONObject attribute = attributesArray.getJSONObject(i);
                // fee is overwritten on every row and put back to the first row's fee on the last
                // pass.
                fee = "" + attribute.getInt("fee");
                String flexibility = attribute.getString("flexibility");
                String language = attribute.getString("language");
                String mode = "";
                if (!attribute.getString("mode").equals(""))
                    mode = attribute.getString("mode").substring(0, 1).toUpperCase() + attribute.getString("mode").substring(1);
                if (!flexibility.equals(""))
                    lastFlexibility = flexibility;
                if (!mode.equals(""))
                    lastMode = mode;
                if (!language.equals(""))
                    lastLanguage = language;
                String display = "";
                if (!language.equals("")) {
                    display += language;
                    display.concat(language);
                }
                if (!mode.equals("")) {
                    if (!display.equals(""))
                        display += "//" + mode;
                    else display += mode;
                }
                if (!flexibility.equals("")) {
                    if (!display.equals(""))
                        display += "//" + flexibility;
                    else display += flexibility;
                }
                // These entries are keyed by the main course id so findFeeFor can price a
                // combination of radios; rows (English, Online, Limited, 5000) and (Hindi, Online,
                // Limited, 4000) give "English//Online//Limited" at 5000 and
                // "Hindi//Online//Limited" at 4000.
                if (!display.equals(""))
                    feeEntries.add(new ResourceRef(courseId, display, fee));
                // Tested only on the last row, once every row has been seen, so an option row is
                // hidden only when no row gave that option a value.
                if (lastFlexibility.equals("") && i == attributesArray.length() - 1)
                    flexibilityLayout.setVisibility(View.GONE);
                if (lastMode.equals("") && i == attributesArray.length() - 1)
                    modeLayout.setVisibility(View.GONE);
                if (lastLanguage.equals("") && i == attributesArray.length() - 1)
                    languageLayout.setVisibility(View.GONE);
                // A radio is shown for each value that appears in any row, and the first row's
                // values are the ones checked; flexibility and "Online" match case-insensitively,
                // while "Classroom", "Hindi" and "English" must match exactly.
                if (flexibility.equalsIgnoreCase("unlimited")) {
                    unlimitedRadio.setVisibility(View.VISIBLE);
                    unlimitedRadio.setText(flexibility);
                    if (i == 0)
                        unlimitedRadio.setChecked(true);
                }
                if (flexibility.equalsIgnoreCase("limited")) {
                    limitedRadio.setVisibility(View.VISIBLE);
                    limitedRadio.setText(flexibility);
                    if (i == 0)
                        limitedRadio.setChecked(true);
                }
                if (mode.equals("Classroom")) {
                    classroomRadio.setVisibility(View.VISIBLE);
                    classroomRadio.setText(mode);
                    if (i == 0)
                        classroomRadio.setChecked(true);
                }
                if (mode.equalsIgnoreCase("Online")) {
                    onlineRadio.setVisibility(View.VISIBLE);
                    onlineRadio.setText(mode);
                    if (i == 0)
                        onlineRadio.setChecked(true);
                }
                if (language.equals("Hindi")) {
                    hindiRadio.setVisibility(View.VISIBLE);
                    hindiRadio.setText(language);
                    if (i == 0)
                        hindiRadio.setChecked(true);
                }
                if (language.equals("English")) {
                    englishRadio.setVisibility(View.VISIBLE);
                    englishRadio.setText(language);
                    if (i == 0)
                        englishRadio.setChecked(true);
                }
                // An "Offline" mode uses the same classroom radio, with its text replaced by the
                // mode.
                if (mode.equalsIgnoreCase("Offline")) {
                    classroomRadio.setVisibility(View.VISIBLE);
                    classroomRadio.setText(mode);
                    if (i == 0)
                        classroomRadio.setChecked(true);
                }
                // The first row is the default selection: its values go into the main package
                // record and selectedOptions.
                if (i == 0) {
                    addCourseInfo(MAINCOURSE, courseId, fee, language, flexibility, mode, startDate, packageName, unitCount, courseType, isNewPackage);
                    if (!flexibility.equals(""))
                        selectedOptions.put("flexibility", flexibility);
                    if (!mode.equals(""))
                        selectedOptions.put("mode", mode);
                    if (!language.equals(""))
                        selectedOptions.put("language", language);
                } else if (i == attributesArray.length() - 1) {
                    JSONObject firstAttr = attributesArray.getJSONObject(0);
                    fee = "" + firstAttr.getInt("fee");
                }
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides all six radios and clears the three groups, so values from a previous parse do not
     * stay visible or checked.
     */
    public void clearRadioChecks() {
        englishRadio.setVisibility(View.GONE);
        hindiRadio.setVisibility(View.GONE);
        onlineRadio.setVisibility(View.GONE);
        classroomRadio.setVisibility(View.GONE);
        unlimitedRadio.setVisibility(View.GONE);
        limitedRadio.setVisibility(View.GONE);
        modeGroup.clearCheck();
        flexibilityGroup.clearCheck();
        languageGroup.clearCheck();
    }

    /**
     * Assigned in onCreate; populateCourse writes the unit count here for classroom courses.
     */
    public TextView classesValue;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_course_detail, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The cart needs a logged-in user; otherwise login starts with request code 4 and
        // onActivityResult opens the cart once login succeeds.
        if (id == R.id.action_cart_complete) {
            LoginPreferences loginPreferences = LoginPreferences.getInstance(CompleteCourseDetail.this);
            if (loginPreferences.isLoggedIn()) {
                Intent cartCourse = new Intent(CompleteCourseDetail.this, CartOfCourses.class);
                startActivity(cartCourse);
            } else {
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivityForResult(intentLogin, 4);
            }
        }else if(id==R.id.chat){
            ChatLauncher chatLauncher = new ChatLauncher(this);
            chatLauncher.startChat();
        }


        return super.onOptionsItemSelected(item);
    }

    // Stores a package's details under its id as a ",,"-separated record.
    public static void addCourseInfo(String courseType, String courseId, String fee, String language, String flexibility
            , String mode, String startDate, String packageName, String units, String packageGrouping, String isNew) {
        // The field order must match the indexes the enrol case reads back; a value that itself
        // contains ",," would shift every later field, and a second call for the same id replaces
        // the earlier record.
        courseInfoMap.put(courseId, courseType + ",,"
                + fee + ",,"
                + language + ",,"
                + flexibility + ",,"
                + mode + ",,"
                + startDate + ",,"
                + packageName + ",,"
                + units + ",,"
                + packageGrouping + ",,"
                + isNew);
    }

    // Sets the price of a package and shows the sum of all selected prices.
    public static void updateTotal(String subjectName, Integer value) {
        // put replaces the package's previous price rather than adding to it, then every price is
        // summed; main package 5000, add-on A 1500 and add-on B 0 show "₹ 6500". selectedCounts
        // must already exist, which showSelectedOptions ensures before any listener can call this.
        selectedCounts.put(subjectName, value);
        int size = selectedCounts.size();
        Integer arr[] = new Integer[size];
        int k = 0;
        for (Map.Entry<String, Integer> entry : selectedCounts.entrySet()) {
            arr[k] = entry.getValue();
            k++;
        }
        int result = 0;

        for (int i = 0; i < size; i++) {
            result += arr[i];
        }
        priceButton.setText("\u20B9 " + result);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An existing schedule file is opened; otherwise a download starts from the folder for
            // the course type plus pdfName, titled with the type's label and the package name.
            case R.id.download_complete_Course:
                if (scheduleFile.exists())
                    PdfHelper.openFile(this, scheduleFile, "courses");
                else {
                    switch (courseType) {
                        case "prelims":
                            DownloadManager2.startDownload(this, MaterialType.PRELIMS_SCHEDULE, ApiEndpoints.awsSecretKey, ApiEndpoints.prelimsScheduleFolder + pdfName, pdfName, getString(R.string.prelims_test_series) + " - " + packageName);
                            break;
                        case "classroom":
                            DownloadManager2.startDownload(this, MaterialType.CLASSROOM_SCHEDULE, ApiEndpoints.awsSecretKey, ApiEndpoints.classroomScheduleFolder + pdfName, pdfName, getString(R.string.classroom) + " - " + packageName);
                            break;
                        case "mains":
                            DownloadManager2.startDownload(this, MaterialType.MAINS_SCHEDULE, ApiEndpoints.awsSecretKey, ApiEndpoints.mainsScheduleFolder + pdfName, pdfName, getString(R.string.mains_test_series) + " - " + packageName);
                            break;
                        case "material":
                            DownloadManager2.startDownload(this, MaterialType.STUDY_MATERIAL, ApiEndpoints.awsSecretKey, ApiEndpoints.materialFolder + pdfName, pdfName, getString(R.string.study_material) + " - " + packageName);
                            break;
                        case "interview":
                            DownloadManager2.startDownload(this, MaterialType.INTERVIEW_SCHEDULE, ApiEndpoints.awsSecretKey, ApiEndpoints.interviewScheduleFolder + pdfName, pdfName, getString(R.string.title_fragment_interview) + " - " + packageName);
                            break;
                    }
                    // The icon is dimmed, disabled and animated so it cannot start a second
                    // download while this one runs.
                    downloadIcon.setAlpha((float) 0.6);
                    downloadIcon.setEnabled(false);
                    downloadIcon.setBackgroundResource(R.drawable.download_animation_image);
                    AnimationDrawable ad = (AnimationDrawable) downloadIcon.getBackground();
                    ad.start();
                }
                break;
            case R.id.main_package_enrol_button:
                try {
                    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(CompleteCourseDetail.this);
                    // A main package price of 0 means its option was unticked through the radio
                    // touch listeners, so enrolment stops with a dialog; the break leaves the
                    // switch case. If courseId has no entry, the unboxing throws and the catch
                    // below ends the handling.
                    if (selectedCounts.get(courseId) == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("  Registration");
                        builder.setMessage("You have to Select Main Package to Enroll");
                        builder.setPositiveButton("OK", new CancelClickListener());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        break;
                    }
                    Calendar calendar = Calendar.getInstance();
                    // Cart timestamps are written in GMT+05:30 in the form yyyy.MM.dd_HH:mm:ss.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                    String completeDate = dateFormat.format(calendar.getTime());
                    ArrayList<String> couseSelected = new ArrayList<String>();
                    LoginPreferences loginPreferences = LoginPreferences.getInstance(CompleteCourseDetail.this);
                    // A guest enrols under user id "0"; after login the enrol click is repeated
                    // with the real id.
                    if (loginPreferences.isLoggedIn()) {
                        databaseHelper = DatabaseHelper.getInstance(this);
                        HashMap users = databaseHelper.getUser();
                        userId = (String) users.get("uid");
                    } else {
                        userId = "0";
                    }
                    // Collects every package with a nonzero price; HashMap iteration order is
                    // unspecified, so cart rows may be inserted in any order.
                    for (Map.Entry<String, Integer> entry : selectedCounts.entrySet()) {
                        if (entry.getValue() != 0)
                            couseSelected.add(entry.getKey());
                    }
                    for (int i = 0; i < couseSelected.size(); i++) {
                        String key = couseSelected.get(i);
                        // An id with no record gives null here, and the split throws, which ends
                        // the enrol handling in the catch below.
                        String value = courseInfoMap.get(couseSelected.get(i));
                        // Fields come back in the order addCourseInfo wrote them: 0 type, 1 fee, 2
                        // language, 3 flexibility, 4 mode, 5 start date, 6 name, 7 units, 8
                        // grouping, 9 isNew. The limit of -1 keeps trailing empty fields, so an
                        // empty isNew still gives ten entries.
                        String array[] = value.split(",,", -1);
                        if (array[0].equals(ADDONCOURSE)) {
                            String addonCourseSelected = couseSelected.get(i);
                            // insertCartItem takes the fields in a different order from the
                            // record: for example the fee, array[1], comes after the mode. Add-on
                            // rows get the main course id as their parent, and the main package
                            // gets "none".
                            databaseHelper.insertCartItem(addonCourseSelected, courseId, userId, array[2], array[3], array[4], array[1], completeDate, array[6], array[5], array[8], array[7], array[0], array[9]);
                        } else if (array[0].equals(MAINCOURSE)) {
                            String mainCourseSelected = couseSelected.get(i);
                            databaseHelper.insertCartItem(mainCourseSelected, "none", userId, array[2], array[3], array[4], array[1], completeDate, array[6], array[5], array[8], array[7], array[0], array[9]);
                        }

                    }

                    // Logs the same analytics event as the page view, this time with added_to_cart
                    // set.
                    registerCourse(true);
                    LoginPreferences loginPreference = LoginPreferences.getInstance(CompleteCourseDetail.this);
                    if (loginPreference.isLoggedIn()) {
                        Intent cartCourse = new Intent(this, CartOfCourses.class);
                        startActivity(cartCourse);
                    } else {
                        Intent intentLogin = new Intent(this, LoginActivity.class);
                        // Request code 5 makes onActivityResult click enrol again once the user
                        // has logged in.
                        startActivityForResult(intentLogin, 5);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Each title shows the help text that onFilterSelected stored in the matching
            // ApiEndpoints field: flexibility in thumbnailFolder, mode in noteFolder, language in
            // avatarFolder, analysis in receiptFolder and expert support in tempFolder.
            case R.id.main_package_flexibility_title:
                showInfoDialog("Fexibility", ApiEndpoints.thumbnailFolder);
                break;
            case R.id.main_package_mode_title:
                showInfoDialog("Mode", ApiEndpoints.noteFolder);
                break;
            case R.id.main_package_language_title:
                showInfoDialog("Language", ApiEndpoints.avatarFolder);
                break;
            case R.id.main_package_analysis_title:
                showInfoDialog("Analysis", ApiEndpoints.receiptFolder);
                break;
            case R.id.main_package_expert_support_title:
                showInfoDialog("Expert Support", ApiEndpoints.tempFolder);
                break;
        }
    }

    /**
     * Classroom courses report their package type as course_grouping and other types their unit
     * count; added_to_cart appears only when true. A failing put is logged and the event is still
     * sent with whatever was added.
     */
    public void registerCourse(boolean addTocart) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", courseId);
            params.put("course_name", packageName);
            params.put("course_type", courseType);
            if (courseType.equalsIgnoreCase("classroom"))
                params.put("course_grouping", courseGrouping);
            else
                params.put("course_grouping", unitCount);
            if (addTocart)
                params.put("added_to_cart", addTocart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this, 0);
        analyticsHelper.logAnalyticsEvent(params, "course_registration");
    }


    @Override
    public void onFilterSelected(String flag, ArrayList results) {
        // A null result list is ignored, leaving the screen as it was.
        if (results == null)
            return;
        // The help texts go into static ApiEndpoints fields, so they outlive this activity;
        // storing the language text in avatarFolder is what stops onCreate requesting them again.
        if(flag.equalsIgnoreCase("extra_details")){
            try {
                JSONObject object = (JSONObject)results.get(0);
                JSONObject result = object.getJSONObject("result");
                String analysis = result.getString("Analysis");
                String language = result.getString("Language");
                String mode = result.getString("Mode");
                String expertSupport = result.getString("Expert Support");
                String flexibility = result.getString("Flexibility");
                ApiEndpoints.receiptFolder = analysis;
                ApiEndpoints.tempFolder = expertSupport;
                ApiEndpoints.thumbnailFolder = flexibility;
                ApiEndpoints.avatarFolder = language;
                ApiEndpoints.noteFolder =mode;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (flag.equalsIgnoreCase("complete_detail")) {
            try {
                JSONObject object = (JSONObject)results.get(0);
                // An empty result array skips setupCourseView, so no course content is filled in.
                resultArray = object.getJSONArray("result");
                if (resultArray.length() != 0)
                    setupCourseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPositionClick(int position) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Builds a one-button dialog through the builder's public fields: title, message and an "OK"
     * button.
     */
    public void showInfoDialog(String title, String body) {
        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(this);
        builder.title = title;
        builder.message = body;
        builder.buttonText = "OK";
        LoadingDialog yesNoDialog = new LoadingDialog(builder);
        yesNoDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {//result from login to cart
            LoginPreferences loginPreferences = LoginPreferences.getInstance(this);
            if (loginPreferences.isLoggedIn()) {
                HomeScreen.needsRefresh = true;
                Intent cartCourse = new Intent(this, CartOfCourses.class);
                startActivity(cartCourse);
            }
        } else if (requestCode == 5) {
            LoginPreferences loginPreferences = LoginPreferences.getInstance(this);
            if (loginPreferences.isLoggedIn()) {
                HomeScreen.needsRefresh = true;
                enrolButton.performClick();
            }
        }
    }

    @Override
    public void onMaterialAction(MaterialType type, int position) {
        // no-op
    }

    @Override
    public void onDownloadAction(DownloadAction action, int position) {
        // Only DELETE is handled: the toast appears only if the file was removed, and
        // refreshDownloadState resets the icon either way.
        switch (action) {
            case DELETE:
                if (scheduleFile.delete()) {
                    Toast.makeText(this, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
                refreshDownloadState();
                break;
        }
    }


    /**
     * The fee of the first fee entry for courseId whose '//'-joined constraints all appear in key,
     * with as many constraints as key has; "-1" when none matches.
     */
    public final String findFeeFor(String courseId, String key) {
        for (Object entry : feeEntries) {
            ResourceRef fee = (ResourceRef) entry;
            if (!fee.id.equals(courseId)) continue;
            String[] constraints = fee.title.split("//");
            boolean matched = true;
            for (String constraint : constraints) {
                if (!java.util.Arrays.asList(key.split("//")).contains(constraint)) matched = false;
            }
            // The match ignores order but requires the same count: with an entry "English//Online"
            // at 5000, the key "Online//English" returns "5000", while "English" alone fails the
            // length check and "English//Offline" fails the containment check.
            if (matched && key.split("//").length == constraints.length) return fee.subtitle;
        }
        return "-1";
    }
}
