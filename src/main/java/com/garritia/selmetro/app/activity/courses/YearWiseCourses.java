/*
 * Builds a course-browsing screen from the session JSON. onCreate splits the SelectedCourse extra
 * into a subject id and a course type, then walks the "result" array by fixed position. For the
 * drawer's expandable list it fills groupedItems with one sorted list of subject entries per
 * category. For the single subject whose id and position both match the extra, it collects that
 * subject's packages per year into years, yearToItems and yearToPackageTypes, then adds one tab
 * per year. drawerLayout is static so OpenDrawerListener can open it, and the back button closes
 * it before leaving.
 */
package com.garritia.selmetro.app.activity.courses;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.adapters2.CoursesExpandableAdapter;
import app.auth.ChatLauncher;
import app.courses.NoOpExpandableChildClickListener;
import app.courses.YearTabChangeListener;
import app.courses.YearTabContentFactory;
import app.model.SessionHolder;
import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the selected subject's course packages as one tab per year, next to an expandable list of
 * every subject grouped by category. Data comes from the "result" array in
 * SessionHolder.INSTANCE.session.
 */
public class YearWiseCourses extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Static so OpenDrawerListener can reach it without a reference to the activity; it is
     * reassigned on every onCreate.
     */
    public static DrawerLayout drawerLayout;
    public RecyclerView recyclerView;
    public String resultJson;
    public TabHost tabHost;
    /**
     * Distinct year strings of the matched subject's packages, in first-seen order except for the
     * classroom type, where they are sorted; one tab is added per entry.
     */
    public ArrayList<String> years;
    public ArrayList<String> categories;
    /**
     * Year to the package labels built in onCreate, in JSON order, with duplicates kept.
     */
    public HashMap<String, ArrayList<String>> yearToItems;
    /**
     * Year to the distinct package types for that year, in first-seen order.
     */
    public HashMap<String, ArrayList<String>> yearToPackageTypes;
    public HashMap<String, ArrayList<String>> yearToLabels;
    /**
     * Stays null when the session string is not valid JSON or has no "result" array.
     */
    public JSONArray resultArray = null;
    /**
     * Category title to its sorted subject entries; the keys use the same strings that groupTitles
     * lists.
     */
    public HashMap<String, List<String>> groupedItems;
    /**
     * Static and rebuilt in each onCreate with five fixed titles in display order.
     */
    public static ArrayList groupTitles;
    /**
     * Together with courseType this comes from the SelectedCourse extra; courseType is the
     * position in the result array whose matching subject supplies tabs (0 classroom, 1 mains, 4
     * prelims).
     */
    public String subjectId;
    public int courseType;

    /**
     * When drawerLayout.isDrawerOpen(Gravity.LEFT) is true, back goes to drawerLayout.closeDrawer(Gravity.LEFT) and stays on this screen.
     * Otherwise default back handling runs. 3 is the same gravity value OpenDrawerListener passes.
     */
    @Override
    public final void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else
            super.onBackPressed();
    }

    /**
     * The order of work matters: the extra is parsed before the JSON walk because the walk
     * compares against subjectId and courseType, and the list and tabs are built only after the
     * walk has filled the maps.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_wise_courses);

        Intent intent = getIntent();
        // The extra must read "id,type", for example "12,1", which gives subjectId "12" and
        // courseType 1; a missing extra, a missing comma or a non-numeric type throws here.
        String s = intent.getStringExtra("SelectedCourse");
        String [] result = s.split(",");
        subjectId = result[0];
        courseType = Integer.parseInt(result[1]);

        drawerLayout = findViewById(R.id.item_all_courses_nav_drawer);
        ImageView courseHome = findViewById(R.id.content_year_home_button);
        View cartView = findViewById(R.id.cart_image_contain_courses);
        ImageView cartImage = findViewById(R.id.content_year_cart_icon);

        cartView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YearWiseCourses.this, CartOfCourses.class);
                        startActivity(intent);
                    }
                });
        // The home button opens the drawer rather than navigating away.
        courseHome.setOnClickListener(new OpenDrawerListener());
        cartImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ChatLauncher(YearWiseCourses.this).startChat();
                    }
                });

        tabHost = findViewById(android.R.id.tabhost);
        // setup() must run before addTab when the TabHost is found by id instead of being hosted
        // by a TabActivity.
        tabHost.setup();

        resultJson = SessionHolder.INSTANCE.session;
        // With a null or empty session, only a toast is shown, and neither the drawer list nor any
        // tab is built.
        if (resultJson == null || resultJson.equals(""))
            Toast.makeText(this, "No Details", Toast.LENGTH_LONG).show();
        else {
            // A parse failure is only printed, so resultArray stays null and the walk below fails
            // at once.
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                resultArray = jsonObject.getJSONArray("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any exception in the walk, such as a null resultArray, a missing key or a non-object
            // element, ends it early. Groups stored up to that point are kept, and the list and
            // tabs are still built from them below.
            try {
                years = new ArrayList<String>();
                yearToItems = new HashMap<>();
                yearToPackageTypes = new HashMap<>();
                new ArrayList<String>();
                new ArrayList<String>();

                groupedItems = new HashMap<String, List<String>>();
                JSONObject jsonObject;

                // Each position holds one category: 0 classroom, 1 mains, 2 interview, 3 material,
                // 4 prelims. An element at any other position gets a list that is never stored.
                for (int i = 0; i < resultArray.length(); i++) {
                      List<String> list = null;
                      jsonObject = resultArray.getJSONObject(i);
                      // A fresh list per element keeps each category's entries separate.
                      list = new ArrayList<String>();

                     if (i == 0) {
                        JSONArray c_Classroom = jsonObject.getJSONArray("classroom");
                        for (int k = 0; k < c_Classroom.length(); k++) {
                            JSONObject j = c_Classroom.getJSONObject(k);
                            String id = j.getString("subject_id");
                            String name = j.getString("name");
                            // An entry is id, " -", name, the "-1-" marker and the position; id
                            // "7" with name "History" at position 0 gives "7 -History-1-0".
                            list.add(id.concat(" -" + name + "-1-" + i));
                            // Only the subject whose trimmed id equals the trimmed subjectId, and
                            // whose position equals courseType, contributes packages. Its per-year
                            // array is stored under a key equal to its own name.
                            if (id.trim().equals(subjectId.trim()) && courseType==i) {
                                JSONArray yearWiseArray= j.getJSONArray(name);
                                for (int y = 0; y < yearWiseArray.length(); y++) {
                                    JSONObject yearWiseCourses = yearWiseArray.getJSONObject(y);
                                    String startDate = yearWiseCourses.getString("start");
                                    String medium = yearWiseCourses.getString("medium");
                                    String frequency = yearWiseCourses.getString("frequency");
                                    String year = yearWiseCourses.getString("year");
                                    String package_id = yearWiseCourses.getString("package_id");
                                    String course_name = name;
                                    String packageType = yearWiseCourses.getString("package_type");
                                    String mode = yearWiseCourses.getString("mode");
                                    // Every label, whatever its type, has eight comma fields, with
                                    // the course name at index 5, the package id at 6 and the type
                                    // at 7. Here, "Weekend", "S", "English", "Online", "Weekly",
                                    // "History" and "55" give
                                    // "Weekend_S,English,Online,Weekly,,History,55,classroom"; the
                                    // empty fifth field keeps that layout.
                                    String label = packageType + "_" + startDate + "," + medium + "," + mode + "," + frequency + "," + "" + "," + course_name + "," + package_id + "," +"classroom";
                                    // A year is added once, so later packages of the same year
                                    // only extend that year's maps.
                                    if(!years.contains(year)) {
                                        years.add(year);
                                    }
                                    // Labels are appended under their year, so one tab can hold
                                    // several packages.
                                    if(yearToItems.containsKey(year))
                                    {
                                        ArrayList<String> labels = yearToItems.get(year);
                                        labels.add(label);
                                        yearToItems.put(year,labels);
                                    }
                                    else
                                    {
                                        ArrayList<String> labels = new ArrayList<>();
                                        labels.add(label);
                                        yearToItems.put(year,labels);
                                    }



                                    // A package type is recorded once per year even if several
                                    // packages share it.
                                    if(yearToPackageTypes.containsKey(year))
                                    {
                                        ArrayList<String> packageTypes = yearToPackageTypes.get(year);
                                        if(!packageTypes.contains(packageType)) {
                                            packageTypes.add(packageType);
                                        }
                                        yearToPackageTypes.put(year,packageTypes);
                                    }
                                    else
                                    {
                                        ArrayList<String> packageTypes = new ArrayList<>();
                                        packageTypes.add(packageType);
                                        yearToPackageTypes.put(year,packageTypes);
                                    }

                                }
                                // String order, so "10" sorts before "9"; this sort runs only for
                                // the classroom branch, and mains and prelims years keep
                                // first-seen order.
                                Collections.sort(years);
                                Objects.toString(yearToPackageTypes);
                                Objects.toString(yearToItems);
                                Objects.toString(years);



                            }
                       }
                        // String order over whole entries, so entries effectively sort by their id
                        // prefix.
                        Collections.sort(list);
                        groupedItems.put("Classroom" , list);


                    } else if (i == 1) {
                        JSONArray c_Mains = jsonObject.getJSONArray("mains");
                        for (int k = 0; k < c_Mains.length(); k++) {
                            JSONObject j = c_Mains.getJSONObject(k);
                            String id = j.getString("subject_id");
                            String name = j.getString("name");
                            // Same entry format as the classroom list, with position 1.
                            list.add(id.concat(" -" + name + "-1-" + i));
                            if (id.trim().equals(subjectId.trim()) && courseType==i) {
                                JSONArray yearWiseArray= j.getJSONArray(name);
                                for (int y = 0; y < yearWiseArray.length(); y++) {

                                    JSONObject yearWiseCourses = yearWiseArray.getJSONObject(y);
                                    String startDate = yearWiseCourses.getString("start");
                                    String medium = yearWiseCourses.getString("medium");
                                    String unit = yearWiseCourses.getString("units");
                                    String year = yearWiseCourses.getString("year");
                                    String package_id = yearWiseCourses.getString("package_id");
                                    String course_name = name;
                                    // A units value of "10" gives the package type "10 Tests";
                                    // mains packages take their mode from "flexibility".
                                    String packageType =unit + " Tests";
                                    String mode = yearWiseCourses.getString("flexibility");
                                    String fullTest = "Full Length Tests "+yearWiseCourses.getString("full_length_test");
                                    String sectionalTest = "Sectional Tests "+yearWiseCourses.getString("sectional_test");
                                    // Units "10", start "S", medium "English", flexibility
                                    // "Flexible", sectional "4", full "2", name "History" and
                                    // package "55" give "10 Tests_S,English,Flexible,Sectional
                                    // Tests 4,Full Length Tests 2,History,55,mains".
                                    String label = packageType + "_" + startDate + "," + medium + "," + mode  + "," +
                                            sectionalTest + "," + fullTest + "," + course_name + "," + package_id + "," + "mains";

                                    if(!years.contains(year)) {
                                        years.add(year);
                                    }
                                    if(yearToItems.containsKey(year))
                                    {
                                        ArrayList<String> labels = yearToItems.get(year);
                                        labels.add(label);
                                        yearToItems.put(year,labels);
                                    }
                                    else
                                    {
                                        ArrayList<String> labels = new ArrayList<>();
                                        labels.add(label);
                                        yearToItems.put(year,labels);
                                    }

                                    if(yearToPackageTypes.containsKey(year))
                                    {
                                        ArrayList<String> packageTypes = yearToPackageTypes.get(year);
                                        if(!packageTypes.contains(packageType)) {
                                            packageTypes.add(packageType);
                                        }
                                        yearToPackageTypes.put(year,packageTypes);
                                    }
                                    else
                                    {
                                        ArrayList<String> packageTypes = new ArrayList<>();
                                        packageTypes.add(packageType);
                                        yearToPackageTypes.put(year,packageTypes);
                                    }

                                }

                            }
                        }
                        Collections.sort(list);
                        groupedItems.put("Mains Test Series" , list);
                    }
                      else
                       {

                       }
                       if(i==3)
                       {
                           // Material entries carry the "-2-" marker instead of "-1-", and no tabs
                           // are ever built from them.
                           JSONArray mAterial = jsonObject.getJSONArray("material");
                           for(int k=0;k<mAterial.length();k++)
                           {
                               JSONObject j = mAterial.getJSONObject(k);
                               list.add(j.getString("subject_id").concat(" -"+j.getString("name")+ "-2-" + i));

                           }
                           Collections.sort(list);
                           groupedItems.put("Material",list);
                       }
                    if(i==4)
                    {
                        JSONArray c_Prelims = jsonObject.getJSONArray("prelims");
                        for(int k=0;k<c_Prelims.length();k++)
                        {
                            JSONObject j = c_Prelims.getJSONObject(k);
                            String id = j.getString("subject_id");
                            String name = j.getString("name");
                            list.add(id.concat(" -"+name+ "-1-" + i));
                            // Same matching rule as above, applied to the prelims position 4.
                            if (id.trim().equals(subjectId.trim()) && courseType==i) {
                                JSONArray yearWiseArray= j.getJSONArray(name);
                                for (int y = 0; y < yearWiseArray.length(); y++) {

                                    JSONObject yearWiseCourses = yearWiseArray.getJSONObject(y);
                                    String startDate = yearWiseCourses.getString("start");
                                    String medium = yearWiseCourses.getString("medium");
                                    String unit = yearWiseCourses.getString("units");
                                    String year = yearWiseCourses.getString("year");
                                    String package_id = yearWiseCourses.getString("package_id");
                                    String course_name = name;
                                    String packageType =unit + " Tests";
                                    String fullTest = "Full Length Tests "+yearWiseCourses.getString("full_length_test");
                                    String sectionalTest = "Sectional Tests "+yearWiseCourses.getString("sectional_test");
                                    // Prelims labels have no mode, so the sectional and full test
                                    // counts take fields 3 and 4 and field 5 is left empty to keep
                                    // the eight-field layout.
                                    String label = packageType + "_" + startDate + "," + medium  + "," +
                                            sectionalTest + "," + fullTest + "," + "" + "," + course_name + "," + package_id + "," + "prelims";

                                    if(!years.contains(year)) {
                                        years.add(year);
                                    }
                                    if(yearToItems.containsKey(year))
                                    {
                                        ArrayList<String> labels = yearToItems.get(year);
                                        labels.add(label);
                                        yearToItems.put(year,labels);
                                    }
                                    else
                                    {
                                        ArrayList<String> labels = new ArrayList<>();
                                        labels.add(label);
                                        yearToItems.put(year,labels);
                                    }

                                    if(yearToPackageTypes.containsKey(year))
                                    {
                                        ArrayList<String> packageTypes = yearToPackageTypes.get(year);
                                        if(!packageTypes.contains(packageType)) {
                                            packageTypes.add(packageType);
                                        }
                                        yearToPackageTypes.put(year,packageTypes);
                                    }
                                    else
                                    {
                                        ArrayList<String> packageTypes = new ArrayList<>();
                                        packageTypes.add(packageType);
                                        yearToPackageTypes.put(year,packageTypes);
                                    }

                                }

                            }
                        }
                        Collections.sort(list);
                        groupedItems.put("Prelims Test Series" ,list);
                    }
                    if(i==2)
                    {
                        // Interview entries only fill the drawer list; this branch never reads
                        // per-year packages.
                        JSONArray c_Interview = jsonObject.getJSONArray("interview");
                        for(int k=0;k<c_Interview.length();k++)
                        {
                            JSONObject j = c_Interview.getJSONObject(k);
                            list.add(j.getString("subject_id").concat(" -" + j.getString("name")+ "-1-" + i));
                        }
                        Collections.sort(list);
                        groupedItems.put("Interview" , list);
                    }

                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // This order fixes the group indexes used below, with prelims third.
            groupTitles = new ArrayList();

            groupTitles.add("Classroom");
            groupTitles.add("Mains Test Series");
            groupTitles.add("Prelims Test Series");
            groupTitles.add("Interview");
            groupTitles.add("Material");

            // The adapter receives the same groupedItems map even after an early stop in the walk,
            // so any category that failed to load shows up empty.
            CoursesExpandableAdapter courseExpandList = new CoursesExpandableAdapter(this,groupTitles,groupedItems,"yearWise");

            ExpandableListView hybridList = findViewById(R.id.listview_item_navigation_courses);
            hybridList.setAdapter(courseExpandList);
            // The group matching courseType is expanded. Because prelims is the third title,
            // courseType 4 opens group 2, while types 2 and 3 expand nothing.
            if(courseType==0)
                hybridList.expandGroup(0);
            else if(courseType==1)
                hybridList.expandGroup(1);
            else if(courseType==4)
                hybridList.expandGroup(2);

            hybridList.setOnChildClickListener(new NoOpExpandableChildClickListener());

            // Each tab uses its year as both tag and indicator text, and gets its own content
            // factory built from this activity and that year.
            for(String year: years)
            {
                TabHost.TabSpec yearTabSpec = tabHost.newTabSpec(year);
                yearTabSpec.setIndicator(year);
                yearTabSpec.setContent(new YearTabContentFactory(this, year));
                tabHost.addTab(yearTabSpec);
            }


            // The styling must follow the addTab loop, because the indicator views exist only
            // after their tabs are added; setTextSize(17) is in scaled pixels.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                View view = tabHost.getTabWidget().getChildAt(i);
                TextView tv = view.findViewById(android.R.id.title);
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setTextSize(17);
            }
            // Registered after the tabs are added, so selecting the first tab during addTab does
            // not invoke it.
            tabHost.setOnTabChangedListener(new YearTabChangeListener(this));
        }
    }


    /**
     * Only the help item is consumed: it starts a chat and returns true, while any other item
     * returns false and is left to other handlers.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if(menuItem.getItemId()== R.id.edit_all_help)
        {   new ChatLauncher(this).startChat();
        return true;}
        return false;

    }
}
