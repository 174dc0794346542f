/*
 * Shows the interview or material packages of one subject, with one tab per year, next to a left
 * drawer that lists every course section. onCreate splits the launching intent's "SelectedNew"
 * extra into a subject id and a type, then parses the JSON string held in SessionHolder. Each
 * entry of its "result" array, taken by position, fills one drawer group in sectionMap. For
 * positions 2 and 3, the packages that match the subject and type are also collected into years
 * and yearMap. The drawer adapter, the expanded group and the year tabs are then built from these
 * collections, and drawerLayout is static so DrawerOpenListener can reach it.
 */
package com.garritia.selmetro.app.activity.courses;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garritia.selmetro.app.R;

import app.adapters2.CoursesExpandableAdapter;
import app.api2.ApiEndpoints;
import app.auth.ChatLauncher;
import app.courses.InterviewTabChangeListener;
import app.courses.InterviewTabContentFactory;
import app.courses.NoOpCourseChildClickListener;
import androidx.appcompat.widget.PopupMenu;
import app.model.SessionHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterviewMaterial extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener
{
    /**
     * Static so DrawerOpenListener can open it. It is reassigned on each onCreate, so it holds the
     * drawer of the most recently created instance.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Each position is one course section, read by index rather than by a field: 0 Classroom, 1
     * Mains, 2 Interview, 3 Material, 4 Prelims.
     */
    public JSONArray resultArray = null;
    public String responseJson = "";
    /**
     * Distinct package years in the order they are first seen; each becomes one tab, in this
     * order.
     */
    public ArrayList<String> years;
    /**
     * Maps a year to that year's package strings, each shaped
     * "start//package_name//medium//name//package_id//" followed by "interview" or "material".
     */
    public HashMap<String, ArrayList<String>> yearMap;
    public ArrayList<String> currentList;
    public GridView gridView;
    public ImageView homeButton, cartIcon, cartImage;
    /**
     * Maps a drawer group name to its sorted child keys. The names match the tabNames entries, and
     * a section absent from the result array gets no entry.
     */
    public HashMap<String, List<String>> sectionMap;
    /**
     * Replaced at the start of each section, so every sectionMap value is a separate list.
     */
    public ArrayList<String> itemList;
    public ExpandableListView navigationList;
    /**
     * Replaced on every onCreate. Its order fixes the drawer group indices, so "Interview" must
     * stay at index 3 and "Material" at index 4.
     */
    public static ArrayList<String> tabNames = new ArrayList<>();
    public TabHost tabHost;
    /**
     * Package entries are kept only when their subject_id equals this id, with both sides trimmed.
     */
    public String subjectId;
    /**
     * Must equal the section position (2 for interview, 3 for material) for packages to be
     * collected, and it also picks which drawer group is expanded.
     */
    public int selectedType;

    public InterviewMaterial()
    {
        boolean syncEnabled = ApiEndpoints.syncEnabled;
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open drawer and consumes the press; the activity is left only when
        // the drawer is already closed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_interview_material_courses);
        // The extra holds "subjectId,type"
        String[] stringArray = getIntent().getStringExtra("SelectedNew").split(",");
        // If the extra has no comma, index 1 is out of bounds and this throws; a non-numeric type
        // makes parseInt throw NumberFormatException.
        subjectId = stringArray[0];
        selectedType = Integer.parseInt(stringArray[1]);
        gridView = findViewById(R.id.grid_view_interview_material);
        drawerLayout = findViewById(R.id.item_all_courses_nav_drawer);
        homeButton = findViewById(R.id.content_year_home_button);
        cartImage = findViewById(R.id.cart_image_contain_courses);
        cartIcon = findViewById(R.id.content_year_cart_icon);

        cartImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(InterviewMaterial.this, CartOfCourses.class);
                startActivity(i);
            }
        });
        // The home button opens the drawer rather than leaving the screen.
        homeButton.setOnClickListener(new DrawerOpenListener());

        // This icon starts a chat through ChatLauncher, while cartImage above is the control that
        // opens CartOfCourses.
        cartIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ChatLauncher(InterviewMaterial.this).startChat();


            }
        });
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // TabHost requires setup() after it is found by id and before any tab is added.
        tabHost.setup();
        String saved = SessionHolder.INSTANCE.session;
        responseJson = saved;
        // A null or empty session skips parsing, the drawer adapter and the tabs, and only the "No
        // Details" toast is shown.
        if (responseJson != null && !responseJson.equals("")) {
            try {
                // A parse failure prints the stack trace and leaves resultArray null.
                resultArray = new JSONObject(responseJson).getJSONArray("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject section;
                years = new ArrayList<>();
                yearMap = new HashMap<>();
                currentList = new ArrayList<>();
                sectionMap = new HashMap<>();

                // The n checks below pick which JSON key is read for each position, so the
                // server's section order must match them.
                for (int n = 0; n < resultArray.length(); ++n) {
                    section = resultArray.getJSONObject(n);
                    itemList = new ArrayList<>();
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    if (n == 3) {
                        JSONArray materialArray = section.getJSONArray("material");
                        for (int index = 0; index < materialArray.length(); ++index) {
                            JSONObject materialObj = materialArray.getJSONObject(index);
                            String subject = materialObj.getString("subject_id");
                            String name = materialObj.getString("name");
                            // Key layout is subject_id, " -", name, then "-2-" and the section
                            // index. For example, subject "7" and name "Ethics" at n 3 give "7
                            // -Ethics-2-3". Every material entry is listed in the drawer, whatever
                            // its subject.
                            String mainKey = subject + " -" + name + "-" + 2 + "-" + n;
                            itemList.add(mainKey);

                            // Packages are read only for the chosen subject and only when
                            // selectedType is 3. At most one of the material and interview blocks
                            // therefore fills years and yearMap.
                            if (!subject.trim().equals(subjectId.trim()) || selectedType != n) {
                                continue;
                            }

                            // An entry's package array sits under a key equal to that entry's own
                            // name value.
                            JSONArray packageArray = materialObj.getJSONArray(name);
                            for (int p = 0; p < packageArray.length(); ++p) {
                                JSONObject pkgObj = packageArray.getJSONObject(p);
                                String start = pkgObj.getString("start");
                                String medium = pkgObj.getString("medium");
                                pkgObj.getString("mode");
                                String year = pkgObj.getString("year");
                                String pkgId = pkgObj.getString("package_id");
                                pkgObj.getString("package_type");
                                pkgObj.getString("frequency");
                                // The fields are joined with "//". mode, package_type and
                                // frequency are read but not kept, yet a missing one still makes
                                // getString throw JSONException.
                                String pkgInfo = start + "//" +
                                        pkgObj.getString("package_name") + "//" +
                                        medium + "//" + name + "//" + pkgId + "//material";
                                // years keeps first-seen order, so the tabs follow the data order
                                // and are not sorted.
                                if (!years.contains(year)) {
                                    years.add(year);
                                }
                                // Appends to the year's list, creating the list on that year's
                                // first package.
                                if (yearMap.containsKey(year)) {
                                    currentList = yearMap.get(year);
                                    currentList.add(pkgInfo);
                                    yearMap.put(year, currentList);
                                } else {
                                    currentList = new ArrayList<>();
                                    currentList.add(pkgInfo);
                                    yearMap.put(year, currentList);
                                }
                            }
                            yearMap.toString();
                        }
                        // Sorted as plain strings, so a key starting "10 -" comes before one
                        // starting "9 -".
                        Collections.sort(itemList);
                        sectionMap.put("Material", itemList);
                    }

                    // Same steps as the material block, but for the "interview" key, with
                    // selectedType 2 and a "//interview" suffix.
                    if (n == 2) {
                        JSONArray interviewArray = section.getJSONArray("interview");
                        for (int index = 0; index < interviewArray.length(); ++index) {
                            JSONObject interviewObj = interviewArray.getJSONObject(index);
                            String subject = interviewObj.getString("subject_id");
                            String name = interviewObj.getString("name");
                            String key = subject + " -" + name + "-" + 2 + "-" + n;
                            itemList.add(key);

                            if (!subject.trim().equals(subjectId.trim()) || selectedType != n) {
                                continue;
                            }

                            JSONArray packageArray = interviewObj.getJSONArray(name);
                            for (int p = 0; p < packageArray.length(); ++p) {
                                JSONObject pkgObj = packageArray.getJSONObject(p);
                                String start = pkgObj.getString("start");
                                String medium = pkgObj.getString("medium");
                                pkgObj.getString("mode");
                                String year = pkgObj.getString("year");
                                String pkgId = pkgObj.getString("package_id");
                                pkgObj.getString("package_type");
                                pkgObj.getString("frequency");
                                String pkgInfo = start + "//" +
                                        pkgObj.getString("package_name") + "//" +
                                        medium + "//" + name + "//" + pkgId + "//interview";
                                if (!years.contains(year)) {
                                    years.add(year);
                                }
                                if (yearMap.containsKey(year)) {
                                    currentList = yearMap.get(year);
                                    currentList.add(pkgInfo);
                                    yearMap.put(year, currentList);
                                } else {
                                    currentList = new ArrayList<>();
                                    currentList.add(pkgInfo);
                                    yearMap.put(year, currentList);
                                }
                            }
                            yearMap.toString();
                        }
                        Collections.sort(itemList);
                        sectionMap.put("Interview", itemList);
                    }


                    // Classroom, Mains and Prelims only add drawer keys; their packages are never
                    // read in this activity.
                    if (n == 0) {
                        JSONArray classroomArray = section.getJSONArray("classroom");
                        for (int index = 0; index < classroomArray.length(); ++index) {
                            JSONObject classObj = classroomArray.getJSONObject(index);
                            String subject = classObj.getString("subject_id");
                            String name = classObj.getString("name");
                            String mainKey = subject + " -" + name + "-" + 2 + "-" + n;
                            itemList.add(mainKey);
                        }
                        Collections.sort(itemList);
                        sectionMap.put("Classroom", itemList);
                        sectionMap.toString();
                    }
                    if (n == 1) {
                        JSONArray mainsArray = section.getJSONArray("mains");
                        for (int index = 0; index < mainsArray.length(); ++index) {
                            JSONObject mainsObj = mainsArray.getJSONObject(index);
                            String subject = mainsObj.getString("subject_id");
                            String name = mainsObj.getString("name");
                            String mainKey = subject + " -" + name + "-" + 2 + "-" + n;
                            itemList.add(mainKey);
                        }
                        Collections.sort(itemList);
                        sectionMap.put("Mains Test Series", itemList);
                        sectionMap.toString();
                    }
                    if (n == 4) {
                        JSONArray prelimsArray = section.getJSONArray("prelims");
                        for (int index = 0; index < prelimsArray.length(); ++index) {
                            JSONObject prelimsObj = prelimsArray.getJSONObject(index);
                            String subject = prelimsObj.getString("subject_id");
                            String name = prelimsObj.getString("name");
                            String mainKey = subject + " -" + name + "-" + 2 + "-" + n;
                            itemList.add(mainKey);
                        }
                        Collections.sort(itemList);
                        sectionMap.put("Prelims Test Series", itemList);
                        sectionMap.toString();
                    }
                }
                sectionMap.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            tabNames = new ArrayList<>();
            tabNames.add("Classroom");
            tabNames.add("Mains Test Series");
            tabNames.add("Prelims Test Series");
            tabNames.add("Interview");
            tabNames.add("Material");
            CoursesExpandableAdapter coursesExpandableAdapter = new CoursesExpandableAdapter(this, tabNames,
                    sectionMap, "Interview");
            navigationList = findViewById(R.id.listview_item_navigation_courses);
            navigationList.setAdapter(coursesExpandableAdapter);
            // Interview packages open group 3, the "Interview" group, and material packages open
            // group 4, the "Material" group.
            if (selectedType == 2) {
                navigationList.expandGroup(3);
            } else if (selectedType == 3) {
                navigationList.expandGroup(4);
            }
            navigationList.setOnChildClickListener(new NoOpCourseChildClickListener());

            // One tab per year. The year string is the tab tag, the label and the value given to
            // the content factory.
            for (String tabName : years) {
                TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabName);
                tabSpec.setIndicator(tabName);
                tabSpec.setContent(new InterviewTabContentFactory(this, tabName));
                tabHost.addTab(tabSpec);
            }

            // Runs after every tab is added, because getChildCount counts only existing tab
            // indicators; each title is set to white text at size 17.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); ++i) {
                TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setTextSize(17f);
            }

            tabHost.setOnTabChangedListener(new InterviewTabChangeListener(this));
            return;
        }

        Toast.makeText(this, "No Details", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {

        // Only the help item is handled: it starts a chat and returns true to mark the click
        // consumed. Any other item returns false so it is passed on.
        if (menuItem.getItemId() == R.id.edit_all_help) {
            new ChatLauncher(this).startChat();
            return true;
        }
        return false;
    }
}
