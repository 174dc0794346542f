/*
 * Renders a list of add-on packages as RecyclerView rows and lets the user pick a language, a test
 * flexibility and a delivery mode for each row, turning each choice into a price. onBindViewHolder
 * fills the row from a Payload and shows only the radio buttons named in the "//"-separated titles
 * of the price options that share the package id. It then restores checks from per-position
 * selection lists and maps. Listeners in the view holder write those same lists and maps, join the
 * row's chosen values with "//", and pass them to findPriceCode. A match sends the parsed price
 * and the choices to CompleteCourseDetail; no match sends a zero total, and touching an already
 * checked button unchecks it and drops that choice.
 */
package app.courses2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content2.NamedValue;
import app.content2.ResourceRef;
import app.model.Payload;
import app.util.AssignmentUtils;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Selection state lives in the adapter rather than in the view holders, so it outlasts holder
 * recycling and is keyed by adapter position, not by package id.
 */
public final class AddOnCoursesAdapter extends RecyclerView.Adapter {
    /**
     * Every element is cast to Payload both when bound and when a listener fires, so the list must
     * hold only Payload objects.
     */
    public ArrayList<Object> items;
    public Context context;
    /**
     * Each option's id is a package id, its title the "//"-joined constraint tokens, and its
     * subtitle the price code; listeners pass that code to Integer.parseInt, so it must be a
     * decimal integer.
     */
    public List<ResourceRef> priceOptions;
    /**
     * Keyed by package id; empty name, extra or value strings hide the flexibility, mode or
     * language info label respectively.
     */
    public HashMap<String, NamedValue> availabilityMap;
    /**
     * Positions that have a chosen language, paired with languageByPosition holding the chosen
     * text for the same positions; testsSelected with testsByPosition and modeSelected with
     * modeByPosition follow the same pairing, and every add or remove updates both halves.
     */
    public ArrayList<Integer> languageSelected;
    public ArrayList<Integer> testsSelected;
    public ArrayList<Integer> modeSelected;
    public HashMap<Integer, String> languageByPosition;
    public HashMap<Integer, String> testsByPosition;
    public HashMap<Integer, String> modeByPosition;
    /**
     * The constructor sets "AddOn", so the "Free" branches in bind and the listeners act only if
     * this field is reassigned; it is also the first argument handed to addCourseInfo.
     */
    public String courseType;

    // Returns the price code of the first option for the package whose "//"-separated
    // constraints all appear in the selection and have the same count, or "-1".
    public static String findPriceCode(AddOnCoursesAdapter addOnCoursesAdapter, String packageID, String flexibilityType) {
        // Options are scanned in list order, so when several entries for one package match, the
        // earliest one's subtitle is returned.
        for (int i = 0; i < addOnCoursesAdapter.priceOptions.size(); i++) {
            if (addOnCoursesAdapter.priceOptions.get(i).id.equals(packageID)) {
                String[] splitted = addOnCoursesAdapter.priceOptions.get(i).title.split("//");
                String[] splitted2 = flexibilityType.split("//");
                boolean matched = true;
                for (int j = 0; j < splitted.length; j++) {
                    // Each constraint must equal one whole token of the selection, and order
                    // does not matter: a title of "English//Online"
                    // matches the selection "Online//English".
                    if (!Arrays.asList(splitted2).contains(splitted[j]))
                        matched = false;
                }
                // The length check stops a shorter title matching a longer selection: title
                // "English" against selection "English//Online" passes the containment loop, but 1
                // != 2, so it is rejected.
                if (splitted2.length == splitted.length && matched) {
                    return addOnCoursesAdapter.priceOptions.get(i).subtitle;
                }
            }
        }
        // Listeners compare against this exact "-1" string to detect that no option fits the
        // selection.
        return "-1";
    }

    /**
     * The given lists are stored as they are, and selection state starts empty, so no position has
     * any choice until a listener or a Free bind records one.
     */
    public AddOnCoursesAdapter(Context context,
                               ArrayList<Object> items, HashMap<String, NamedValue> ana, ArrayList<ResourceRef> priceOptionsArrayList) {
        this.items = items;
        this.context = context;
        this.availabilityMap = ana;
        this.courseType = "AddOn";
        this.priceOptions = priceOptionsArrayList;
        priceOptionsArrayList.size();
        languageSelected = new ArrayList<Integer>();
        languageByPosition = new HashMap<Integer, String>();

        testsByPosition = new HashMap<Integer, String>();
        modeByPosition = new HashMap<Integer, String>();
        testsSelected = new ArrayList<Integer>();
        modeSelected = new ArrayList<Integer>();
    }

    /**
     * Listeners are registered once per holder and read getAdapterPosition() when an event
     * arrives, so they always act on whichever row the holder is bound to at that moment.
     */
    public final class AddOnViewHolder extends RecyclerView.ViewHolder {
        public TextView packageName, startDate, testsLabel, testsValue, itemType, flexibilityText, modeText, languageText;
        public RadioGroup languageGroup, flexibilityGroup, modeGroup;
        public RadioButton englishRadio, hindiRadio, limitedRadio, unlimitedRadio, classroomRadio, onlineRadio;
        public ImageView image;
        public LinearLayout flexibilityLayout, languageLayout, modeLayout, classesLayout, startDateLayout;

        public AddOnViewHolder(View view) {
            super(view);

            packageName = (TextView) view.findViewById(R.id.add_on_package_name);
            startDate = (TextView) view.findViewById(R.id.start_date_value_Complete);
            testsLabel = (TextView) view.findViewById(R.id.no_tests_text_complete);
            testsValue = (TextView) view.findViewById(R.id.no_tests_value_complete);
            itemType = (TextView) view.findViewById(R.id.add_on_course_item_type);
            flexibilityText = (TextView) view.findViewById(R.id.flexibility_item_addd_on_courses);
            modeText = (TextView) view.findViewById(R.id.mode_item_addd_on_courses);


            image = (ImageView) view.findViewById(R.id.image_view);
            languageText = (TextView) view.findViewById(R.id.language_item_addd_on_courses);
            languageGroup = (RadioGroup) view.findViewById(R.id.radio_group_language_item_new);
            flexibilityGroup = (RadioGroup) view.findViewById(R.id.flexibilty_group_item_addd);
            modeGroup = (RadioGroup) view.findViewById(R.id.mode_group_item_addd);
            englishRadio = (RadioButton) view.findViewById(R.id.register_course_radio_english_new);
            hindiRadio = (RadioButton) view.findViewById(R.id.register_course_radio_hindi_new);
            limitedRadio = (RadioButton) view.findViewById(R.id.limited_item_addd);
            unlimitedRadio = (RadioButton) view.findViewById(R.id.unlimited_item_addd);
            classroomRadio = (RadioButton) view.findViewById(R.id.classroom_item_addd);
            onlineRadio = (RadioButton) view.findViewById(R.id.online_item_addd);
            flexibilityLayout = (LinearLayout) view.findViewById(R.id.addon_package_ll_flexibilty);
            languageLayout = (LinearLayout) view.findViewById(R.id.addon_package_ll_language);
            modeLayout = (LinearLayout) view.findViewById(R.id.addon_package_ll_mode);
            classesLayout = (LinearLayout) view.findViewById(R.id.no_classes_ll);
            startDateLayout = (LinearLayout) view.findViewById(R.id.start_date_ll);

            // Touching a button that is already checked clears its group, removes the position
            // from that dimension's list and map, and reports a zero price for the package;
            // returning true consumes the touch. An unchecked button returns false, gets checked
            // normally, and that check then runs the group's OnCheckedChangeListener.
            onlineRadio.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (onlineRadio.isChecked()) {
                        modeGroup.clearCheck();
                        modeByPosition.remove(getAdapterPosition());
                        if (modeSelected.contains(getAdapterPosition())) {
                            // Boxing the position selects remove(Object), which deletes the value:
                            // with modeSelected = [3], remove(3) as an int would be an index past
                            // the end and throw.
                            modeSelected.remove(new Integer(getAdapterPosition()));

                        }
                        String id = ((Payload) items.get(getAdapterPosition())).id;
                        CompleteCourseDetail.updateTotal(id, 0);
                        return true;
                    }
                    return false;
                }
            });
            // Same toggle-off behaviour as the online button, clearing the mode group and the mode
            // selection.
            classroomRadio.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (classroomRadio.isChecked()) {
                        modeGroup.clearCheck();
                        modeByPosition.remove(getAdapterPosition());
                        if (modeSelected.contains(getAdapterPosition())) {
                            modeSelected.remove(new Integer(getAdapterPosition()));

                        }
                        String id = ((Payload) items.get(getAdapterPosition())).id;
                        CompleteCourseDetail.updateTotal(id, 0);
                        return true;
                    }
                    return false;
                }
            });
            // Flexibility counterpart of the toggle-off handlers, clearing testsSelected and
            // testsByPosition.
            unlimitedRadio.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (unlimitedRadio.isChecked()) {
                        flexibilityGroup.clearCheck();
                        testsByPosition.remove(getAdapterPosition());
                        if (testsSelected.contains(getAdapterPosition())) {
                            testsSelected.remove(new Integer(getAdapterPosition()));
                        }
                        String id = ((Payload) items.get(getAdapterPosition())).id;
                        CompleteCourseDetail.updateTotal(id, 0);
                        return true;
                    }
                    return false;
                }
            });
            // Same flexibility toggle-off for the limited button.
            limitedRadio.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (limitedRadio.isChecked()) {
                        flexibilityGroup.clearCheck();
                        testsByPosition.remove(getAdapterPosition());
                        if (testsSelected.contains(getAdapterPosition())) {
                            testsSelected.remove(new Integer(getAdapterPosition()));
                        }
                        String id = ((Payload) items.get(getAdapterPosition())).id;
                        CompleteCourseDetail.updateTotal(id, 0);
                        return true;
                    }
                    return false;
                }
            });
            // Language counterpart of the toggle-off handlers, clearing languageSelected and
            // languageByPosition.
            hindiRadio.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (hindiRadio.isChecked()) {
                        languageGroup.clearCheck();
                        languageByPosition.remove(getAdapterPosition());
                        if (languageSelected.contains(getAdapterPosition())) {
                            languageSelected.remove(new Integer(getAdapterPosition()));

                        }
                        String id = ((Payload) items.get(getAdapterPosition())).id;
                        CompleteCourseDetail.updateTotal(id, 0);
                        return true;
                    }
                    return false;
                }
            });
            // Same language toggle-off for the English button.
            englishRadio.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    if (englishRadio.isChecked()) {
                        languageGroup.clearCheck();
                        languageByPosition.remove(getAdapterPosition());
                        if (languageSelected.contains(getAdapterPosition())) {
                            languageSelected.remove(new Integer(getAdapterPosition()));

                        }
                        String id = ((Payload) items.get(getAdapterPosition())).id;
                        CompleteCourseDetail.updateTotal(id, 0);
                        return true;
                    }
                    return false;
                }
            });
            // Runs on every change in the mode group, including clearCheck calls from binding or
            // the touch handlers, which report id -1 and are ignored by the check below.
            modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton radioButton = radioGroup.findViewById(i);

                    if (i != -1) {
                        if (radioButton.isChecked()) {
                            // The button text is what gets stored and matched, and bind sets it to
                            // the exact token from the option title, so lookups compare like with
                            // like.
                            String mode = "" + radioButton.getText();
                            String id = ((Payload) items.get(getAdapterPosition())).id;
                            String course_type = mode;
                            if (!modeSelected.contains(getAdapterPosition())) {
                                modeSelected.add(getAdapterPosition());
                            }
                            modeByPosition.put(getAdapterPosition(), "" + radioButton.getText());
                            Objects.toString(modeSelected);
                            Objects.toString(modeByPosition);

                            if (!courseType.equals("Free")) {
                                String lang = "";
                                String testtype = "";
                                if (languageSelected.contains(getAdapterPosition())) {
                                    lang = languageByPosition.get(getAdapterPosition());
                                    // Other dimensions are appended only when chosen for this row;
                                    // the order differs between the three listeners, but
                                    // findPriceCode ignores order. Example: mode "Online",
                                    // language "English", no flexibility gives "Online//English".
                                    course_type = course_type + "//" + languageByPosition.get(getAdapterPosition());
                                }
                                if (testsSelected.contains(getAdapterPosition())) {
                                    testtype = testsByPosition.get(getAdapterPosition());
                                    course_type = course_type + "//" + testsByPosition.get(getAdapterPosition());
                                }

                                String price_code = findPriceCode(AddOnCoursesAdapter.this, id, course_type);

                                if (price_code.equals("-1"))
                                {   // no price option matches this combination
                                    CompleteCourseDetail.updateTotal(id, 0);

                                    // A choice with no match is kept while another dimension is
                                    // still open, since a later pick can complete a matching
                                    // option; once language and flexibility are both set, the new
                                    // mode is undone. The clearCheck re-enters this listener with
                                    // -1, which does nothing.
                                    if (!testtype.equals("") && !lang.equals(""))
                                    {
                                        modeGroup.clearCheck();
                                        modeByPosition.remove(getAdapterPosition());
                                        if (modeSelected.contains(getAdapterPosition()))
                                            modeSelected.remove(new Integer(getAdapterPosition()));
                                    }
                                }

                                else {
                                    Payload payload = (Payload) items.get(getAdapterPosition());
                                    // A non-numeric price code throws here, with no catch in this
                                    // listener; addCourseInfo receives the three choices, with
                                    // empty strings for dimensions not chosen, plus the payload's
                                    // value, name, extra, type and status.
                                    CompleteCourseDetail.updateTotal(id, Integer.parseInt(price_code));
                                    CompleteCourseDetail.addCourseInfo(courseType, id, price_code, lang, testtype, mode, payload.value, payload.name, payload.extra, payload.type, payload.status);
                                }
                            }
                        }

                    }
                }
            });
            // Same flow as the mode listener with flexibility as the new choice; an unmatched
            // combination is undone only when language and mode are both already set.
            flexibilityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    RadioButton radioButton = radioGroup.findViewById(i);
                    if (i != -1) {
                        if (radioButton.isChecked()) {

                            String testtype = "" + radioButton.getText();
                            String id = ((Payload) items.get(getAdapterPosition())).id;
                            String course_type = testtype;
                            if (!testsSelected.contains(getAdapterPosition())) {
                                testsSelected.add(getAdapterPosition());
                            }
                            testsByPosition.put(getAdapterPosition(), "" + radioButton.getText());
                            Objects.toString(testsSelected);
                            Objects.toString(testsByPosition);

                            String lang = "";
                            String mode = "";
                            if (!courseType.equals("Free")) {
                                if (languageSelected.contains(getAdapterPosition())) {
                                    lang = languageByPosition.get(getAdapterPosition());
                                    course_type = course_type + "//" + languageByPosition.get(getAdapterPosition());
                                }
                                if (modeSelected.contains(getAdapterPosition())) {
                                    mode = modeByPosition.get(getAdapterPosition());
                                    course_type = course_type + "//" + modeByPosition.get(getAdapterPosition());
                                }

                                String price_code = findPriceCode(AddOnCoursesAdapter.this, id, course_type);

                                if (price_code.equals("-1")) {
                                    CompleteCourseDetail.updateTotal(id, 0);
                                    if (!mode.equals("") && !lang.equals("")) {
                                        flexibilityGroup.clearCheck();
                                        testsByPosition.remove(getAdapterPosition());
                                        if (testsSelected.contains(getAdapterPosition()))
                                            testsSelected.remove(new Integer(getAdapterPosition()));
                                    }
                                }

                                else {
                                    Payload payload = (Payload) items.get(getAdapterPosition());
                                    CompleteCourseDetail.updateTotal(id, Integer.parseInt(price_code));
                                    CompleteCourseDetail.addCourseInfo(courseType, id, price_code, lang, testtype, mode, payload.value, payload.name, payload.extra, payload.type, payload.status);
                                }
                            }

                        }

                    }
                }
            });
            // Same flow for language, appending the tests and mode choices; the language is undone
            // on no match only when both of those are set.
            languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    RadioButton radioButton = radioGroup.findViewById(i);
                    if (i != -1) {
                        if (radioButton.isChecked()) {
                            String lang = "" + radioButton.getText();
                            String id = ((Payload) items.get(getAdapterPosition())).id;
                            String course_type = lang;
                            if (!languageSelected.contains(getAdapterPosition())) {
                                languageSelected.add(getAdapterPosition());
                            }
                            languageByPosition.put(getAdapterPosition(), "" + radioButton.getText());
                            Objects.toString(languageByPosition);
                            Objects.toString(languageSelected);


                            String test = "";
                            String mode = "";
                            if (!courseType.equals("Free")) {
                                if (testsSelected.contains(getAdapterPosition())) {
                                    test = testsByPosition.get(getAdapterPosition());
                                    course_type = course_type + "//" + testsByPosition.get(getAdapterPosition());
                                }
                                if (modeSelected.contains(getAdapterPosition())) {
                                    mode = modeByPosition.get(getAdapterPosition());
                                    course_type = course_type + "//" + modeByPosition.get(getAdapterPosition());
                                }

                                String price_code = findPriceCode(AddOnCoursesAdapter.this, id, course_type);
                                if (price_code.equals("-1")) {
                                    CompleteCourseDetail.updateTotal(id, 0);
                                    getAdapterPosition();
                                    if (!test.equals("") && !mode.equals("")) {
                                        languageGroup.clearCheck();
                                        languageByPosition.remove(getAdapterPosition());
                                        if (languageSelected.contains(getAdapterPosition()))
                                            languageSelected.remove(new Integer(getAdapterPosition()));
                                    }
                                } else {
                                    Payload payload = (Payload) items.get(getAdapterPosition());
                                    CompleteCourseDetail.updateTotal(id, Integer.parseInt(price_code));
                                    CompleteCourseDetail.addCourseInfo(courseType, id, price_code, lang, test, mode, payload.value, payload.name, payload.extra, payload.type, payload.status);
                                }
                            }

                        }

                    }
                }
            });

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated against the parent for layout params but not attached, since RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_addd_on_courses, viewGroup, false);
        return new AddOnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {

        // Bind fills the texts, sets which option buttons appear, then restores this position's
        // checks from the shared selection state.
        AddOnViewHolder addOnViewHolder = (AddOnViewHolder) viewHolder;
        try {
            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final Payload payload = (Payload) items.get(i);
            final String coursename = payload.name;
            addOnViewHolder.packageName.setText(coursename);

            // Prelims and mains get fixed labels; any other type is shown after passing through
            // AssignmentUtils.capitalize.
            if (payload.type.equalsIgnoreCase("mains"))
                addOnViewHolder.itemType.setText("Mains Test Series");
            else if (payload.type.equalsIgnoreCase("prelims"))
                addOnViewHolder.itemType.setText("Prelims Test Series");
            else
                addOnViewHolder.itemType.setText(AssignmentUtils.capitalize(payload.type));
            addOnViewHolder.testsValue.setText("" + payload.extra);
            try {
                String date = payload.value;
                // These strings stand for an absent start date and show "NA"; a null value throws
                // on equals and falls into the catch below.
                if (date.equals("null") || date.equals("0000-00-00") || date.equals("none") || date.equals("None")) {
                    addOnViewHolder.startDate.setText("NA");
                } else {
                    // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 4
                    // to 10 are the month abbreviation and day, and the last five are a space and
                    // the year, giving a "MMM dd, yyyy" label.
                    String sDate = df.parse(date).toString();
                    addOnViewHolder.startDate.setText(sDate.substring(4, 10) + "," + sDate.substring(sDate.length() - 5, sDate.length()));
                }
            } catch (Exception e) {
                // A bad date only skips the start date text; the rest of the row still binds.
                e.printStackTrace();

            }

            // All three option rows are made visible; only their info labels are hidden according
            // to availabilityMap.
            addOnViewHolder.flexibilityLayout.setVisibility(View.VISIBLE);
            addOnViewHolder.languageLayout.setVisibility(View.VISIBLE);
            addOnViewHolder.modeLayout.setVisibility(View.VISIBLE);

            // A package with no entry here makes ana null, so the next line throws and the outer
            // catch ends the bind before the radio buttons are set up.
            final NamedValue ana = availabilityMap.get(payload.id);
            addOnViewHolder.flexibilityText.setVisibility(ana.name.equals("") ? View.GONE : View.VISIBLE);

            addOnViewHolder.modeText.setVisibility(ana.extra.equals("") ? View.GONE : View.VISIBLE);
            addOnViewHolder.languageText.setVisibility(ana.value.equals("") ? View.GONE : View.VISIBLE);


            // Only these five types adjust the start date and count rows; any other type leaves
            // them with whatever visibility and text the holder already had.
            switch (payload.type.toLowerCase()) {
                case "prelims":
                    addOnViewHolder.startDateLayout.setVisibility(View.VISIBLE);
                    addOnViewHolder.classesLayout.setVisibility(View.VISIBLE);
                    addOnViewHolder.testsLabel.setText("No of Tests");
                    addOnViewHolder.testsValue.setText("" + payload.extra);

                    break;
                case "mains":
                    addOnViewHolder.startDateLayout.setVisibility(View.VISIBLE);
                    addOnViewHolder.classesLayout.setVisibility(View.VISIBLE);
                    addOnViewHolder.testsLabel.setText("No of Tests");
                    addOnViewHolder.testsValue.setText("" + payload.extra);
                    break;

                case "classroom":
                    addOnViewHolder.startDateLayout.setVisibility(View.VISIBLE);
                    addOnViewHolder.classesLayout.setVisibility(View.VISIBLE);
                    addOnViewHolder.testsLabel.setText("No of Classes");
                    addOnViewHolder.testsValue.setText("" + payload.extra);
                    break;
                case "material":
                    addOnViewHolder.startDateLayout.setVisibility(View.GONE);
                    addOnViewHolder.classesLayout.setVisibility(View.GONE);
                    break;
                case "interview":
                    addOnViewHolder.startDateLayout.setVisibility(View.VISIBLE);
                    addOnViewHolder.classesLayout.setVisibility(View.VISIBLE);
                    break;

            }
            // Every radio starts hidden so a recycled holder shows none from an earlier row; the
            // loop below reveals only those named by this package's options.
            addOnViewHolder.classroomRadio.setVisibility(View.GONE);
            addOnViewHolder.onlineRadio.setVisibility(View.GONE);
            addOnViewHolder.unlimitedRadio.setVisibility(View.GONE);
            addOnViewHolder.limitedRadio.setVisibility(View.GONE);
            addOnViewHolder.englishRadio.setVisibility(View.GONE);
            addOnViewHolder.hindiRadio.setVisibility(View.GONE);
            int[] colorArray = context.getResources().getIntArray(R.array.androidcolors);
            // A new random entry from the color array is picked on every bind, so a row's tint can
            // change whenever it is rebound.
            int color2 = colorArray[new Random().nextInt(colorArray.length)];
            addOnViewHolder.image.setColorFilter(color2);
            priceOptions.size();
            // Each option whose id equals this package adds its tokens, matched
            // case-insensitively; a token reveals its button and sets the button text to the
            // token's own casing. Offline and Classroom both map to the classroom button.
            for (int k = 0; k < priceOptions.size(); k++) {
                priceOptions.size();
                if (priceOptions.get(k).id.equals(payload.id)) {   // if course id match
                    String title = priceOptions.get(k).title;
                    final String[] constraints = title.split("//");
                    for (int m = 0; m < constraints.length; m++) {
                        if (constraints[m].equalsIgnoreCase("English")) {
                            addOnViewHolder.englishRadio.setVisibility(View.VISIBLE);
                            addOnViewHolder.englishRadio.setText(constraints[m]);
                            // For a Free course the first token seen in each dimension is chosen
                            // automatically, and later tokens of that dimension leave the choice
                            // as it is.
                            if (courseType.equals("Free") && !languageSelected.contains(i)) {
                                languageSelected.add(i);
                                languageByPosition.put(i, constraints[m]);
                            }
                        } else if (constraints[m].equalsIgnoreCase("Hindi")) {
                            addOnViewHolder.hindiRadio.setVisibility(View.VISIBLE);
                            addOnViewHolder.hindiRadio.setText(constraints[m]);
                            if (courseType.equals("Free") && !languageSelected.contains(i)) {
                                languageSelected.add(i);
                                languageByPosition.put(i, constraints[m]);
                            }
                        } else if (constraints[m].equalsIgnoreCase("unlimited")) {
                            addOnViewHolder.unlimitedRadio.setVisibility(View.VISIBLE);
                            addOnViewHolder.unlimitedRadio.setText(constraints[m]);
                            if (courseType.equals("Free") && !testsSelected.contains(i)) {
                                testsSelected.add(i);
                                testsByPosition.put(i, constraints[m]);
                            }
                        } else if (constraints[m].equalsIgnoreCase("limited")) {
                            addOnViewHolder.limitedRadio.setVisibility(View.VISIBLE);
                            addOnViewHolder.limitedRadio.setText(constraints[m]);
                            if (courseType.equals("Free") && !testsSelected.contains(i)) {
                                testsSelected.add(i);
                                testsByPosition.put(i, constraints[m]);
                            }
                        } else if (constraints[m].equalsIgnoreCase("Online")) {
                            addOnViewHolder.onlineRadio.setVisibility(View.VISIBLE);
                            addOnViewHolder.onlineRadio.setText(constraints[m]);
                            if (courseType.equals("Free") && !modeSelected.contains(i)) {
                                modeSelected.add(i);
                                modeByPosition.put(i, constraints[m]);
                            }
                        } else if (constraints[m].equalsIgnoreCase("Offline")) {
                            addOnViewHolder.classroomRadio.setVisibility(View.VISIBLE);
                            addOnViewHolder.classroomRadio.setText(constraints[m]);
                            if (courseType.equals("Free") && !modeSelected.contains(i)) {
                                modeSelected.add(i);
                                modeByPosition.put(i, constraints[m]);
                            }
                        } else if (constraints[m].equalsIgnoreCase("Classroom")) {
                            addOnViewHolder.classroomRadio.setVisibility(View.VISIBLE);
                            addOnViewHolder.classroomRadio.setText(constraints[m]);
                            if (courseType.equals("Free") && !modeSelected.contains(i)) {
                                modeSelected.add(i);
                                modeByPosition.put(i, constraints[m]);
                            }
                        }
                    }
                }
            }
            // Restores the stored language check; checking a button inside a RadioGroup notifies
            // the group's listener when the check changes, so restoring can rerun the price lookup
            // for this row.
            for (int i1 = 0; i1 < languageSelected.size(); i1++)
                if (i == languageSelected.get(i1)) {
                    String lang = languageByPosition.get(languageSelected.get(i1));
                    if (lang.equalsIgnoreCase("English"))
                        addOnViewHolder.englishRadio.setChecked(true);
                    else if (lang.equalsIgnoreCase("Hindi"))
                        addOnViewHolder.hindiRadio.setChecked(true);
                }

            // A position with no language choice has its group cleared, so a check left by the
            // holder's previous row does not show; the -1 callback this causes is ignored.
            if (languageSelected.contains(i))
                languageSelected.contains(i);
            else
                addOnViewHolder.languageGroup.clearCheck();


            // Unlimited is tested first because "unlimited" also contains "limited"; in the other
            // order an unlimited choice would check the limited button.
            for (int i2 = 0; i2 < testsSelected.size(); i2++)
                if (i == testsSelected.get(i2)) {
                    String type = testsByPosition.get(testsSelected.get(i2));
                    if (type.toLowerCase().contains("unlimited"))
                        addOnViewHolder.unlimitedRadio.setChecked(true);
                    else if (type.toLowerCase().contains("limited"))
                        addOnViewHolder.limitedRadio.setChecked(true);

                }

            // Same clearing for flexibility when this position has no tests choice.
            if (!testsSelected.contains(i))
                addOnViewHolder.flexibilityGroup.clearCheck();

            // Offline and Classroom both restore the classroom button, while Online is matched
            // with a case-sensitive contains, unlike the other checks.
            for (int i3 = 0; i3 < modeSelected.size(); i3++)
                if (i == modeSelected.get(i3)) {
                    String type = modeByPosition.get(modeSelected.get(i3));
                    if (type.equalsIgnoreCase("Offline") || type.equalsIgnoreCase("Classroom"))
                        addOnViewHolder.classroomRadio.setChecked(true);
                    else if (type.contains("Online"))
                        addOnViewHolder.onlineRadio.setChecked(true);

                }

            // Same clearing for mode when this position has no mode choice.
            if (!modeSelected.contains(i))
                addOnViewHolder.modeGroup.clearCheck();

            // Fresh info click listeners, each given this adapter, replace the previous ones on
            // every bind.
            addOnViewHolder.flexibilityText.setOnClickListener(new FlexibilityInfoClickListener(this));
            addOnViewHolder.modeText.setOnClickListener(new ModeInfoClickListener(this));
            addOnViewHolder.languageText.setOnClickListener(new LanguageInfoClickListener(this));

        } catch (Exception e) {
            // Any exception from the steps above is printed and the remaining steps are skipped,
            // leaving the row only partly bound.
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // Row count comes only from items; the selection lists and maps play no part in it.
        return items.size();
    }
}
