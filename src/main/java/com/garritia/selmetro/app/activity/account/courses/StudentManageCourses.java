/*
 * Shows a student's course packages grouped into categories. onCreate sets up the toolbar and back
 * navigation. If the launching intent carries a "from" extra, it switches on the shared
 * ApiEndpoints.offlineMode flag, then starts a FetchCoursesTask with this activity and the course
 * detail URL. loadCourseList reads courseData, which must already be assigned, and parses its
 * first JSON object into a map from category name to package list. It then puts the non-empty
 * categories into a fixed display order and hands names and map to a CourseListAdapter on the
 * RecyclerView.
 */
package com.garritia.selmetro.app.activity.account.courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CourseListAdapter;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.model.TripleText;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.FetchCoursesTask;

public class StudentManageCourses extends AppCompatActivity {
    /**
     * JSON array whose element 0 holds the per-category package arrays; loadCourseList throws a
     * NullPointerException if this is still null when it is called.
     */
    public JSONArray courseData = null;
    /**
     * Category display names in parse order, added only for categories whose array is non-empty;
     * recreated on every loadCourseList call.
     */
    public ArrayList<String> categories;
    public ArrayList<String> orderedCategories;
    /**
     * Display name to package list; a category gets an entry only when its array has at least one
     * package, so every name in categories has a list here.
     */
    public HashMap<String, ArrayList<TripleText>> packagesByCategory;
    /**
     * Working list for the category being parsed; after loadCourseList it refers to the list of
     * the last category handled.
     */
    public ArrayList<TripleText> currentPackages;
    public String pendingTitle;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_manage_courses);
        androidx.appcompat.widget.Toolbar toolbar =  findViewById(R.id.toolbar_student_manage_courses);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Courses Details");
        DatabaseHelper.getInstance(this);
        String uid = (String) DatabaseHelper.getUser().get("uid");
        Intent intent = getIntent();
        // This code only sets the static flag and never resets it, so it stays true after any
        // launch that carries the extra.
        if(intent.hasExtra("from"))
            ApiEndpoints.offlineMode = true;
        String courseDetailUrl = ApiEndpoints.courseDetailUrl2;
        // The task receives this activity; loadCourseList needs courseData filled before it runs.
        new FetchCoursesTask(this).execute(courseDetailUrl);
    }

    /**
     * The loop index, not the key name, picks the category: index 0 reads "classroom", 1
     * "prelims", 2 "material", 3 "mains", 4 "interview". The loop runs once per key in the object,
     * so an object with three keys reads only the first three arrays, and keys beyond five are
     * never read. A missing key or package field throws JSONException, which is caught and
     * printed, leaving the RecyclerView without this adapter.
     */
    public final void loadCourseList() {
        try {
            categories = new ArrayList<>();
            packagesByCategory = new HashMap<String, ArrayList<TripleText>>();
            Integer count = courseData.length();
            JSONObject jsonObject = courseData.getJSONObject(0);
            Integer totalPackageCount = jsonObject.length();
            for(int i =0;i< jsonObject.length();i++)
            {
                if(i==0)
                {
                    JSONArray classroom = jsonObject.getJSONArray("classroom");
                    // A fresh list per category keeps each map entry separate; reusing one list
                    // would merge the packages of different categories.
                    currentPackages = new ArrayList<TripleText>();
                    // An empty array adds no category name and, because the put sits inside the
                    // element loop, no map entry either.
                    if(classroom.length() > 0)
                        categories.add("Classroom");
                    for(int a=0; a<classroom.length(); a++)
                    {
                        JSONObject addPackageCount = classroom.getJSONObject(a);
                        String status = addPackageCount.getString("status");
                        String packageId = addPackageCount.getString("package_id");
                        String title = addPackageCount.getString("package_name");
                        // Arguments go in as package id, status, package name.
                        currentPackages.add(new TripleText(packageId,status, title));
                        // Repeated for each element with the same list, so the entry ends up
                        // holding all of this category's packages.
                        packagesByCategory.put("Classroom", currentPackages);
                    }
                    Objects.toString(packagesByCategory);
                    Objects.toString(categories);
                }
                if(i==1)
                {
                    // The "prelims" key is stored under "Prelims Test Series", and the ordering
                    // step below matches that exact string.
                    JSONArray prelim = jsonObject.getJSONArray("prelims");
                    currentPackages = new ArrayList<TripleText>();
                    if(prelim.length() > 0)
                        categories.add("Prelims Test Series");
                    for(int a=0; a<prelim.length(); a++)
                    {
                        JSONObject addPackageCount = prelim.getJSONObject(a);
                        String status = addPackageCount.getString("status");
                        String packageId = addPackageCount.getString("package_id");
                        String title = addPackageCount.getString("package_name");
                        currentPackages.add(new TripleText(packageId,status, title));
                        packagesByCategory.put("Prelims Test Series", currentPackages);
                    }
                    Objects.toString(packagesByCategory);
                    Objects.toString(categories);
                }
                if(i==2)
                {
                    JSONArray material = jsonObject.getJSONArray("material");
                    currentPackages = new ArrayList<TripleText>();
                    if(material.length() > 0)
                        categories.add("Material");
                    for(int a=0; a<material.length(); a++)
                    {
                        JSONObject addPackageCount = material.getJSONObject(a);
                        String status = addPackageCount.getString("status");
                        String packageId = addPackageCount.getString("package_id");
                        String title = addPackageCount.getString("package_name");
                        currentPackages.add(new TripleText(packageId,status, title));
                        packagesByCategory.put("Material", currentPackages);
                    }
                    Objects.toString(packagesByCategory);
                    Objects.toString(categories);
                }
                if(i==3)
                {
                    // The "mains" key is stored under "Mains Test Series".
                    JSONArray mains = jsonObject.getJSONArray("mains");
                    currentPackages = new ArrayList<TripleText>();
                    if(mains.length() > 0)
                        categories.add("Mains Test Series");
                    for(int a=0; a<mains.length(); a++)
                    {
                        JSONObject addPackageCount = mains.getJSONObject(a);
                        String status = addPackageCount.getString("status");
                        String packageId = addPackageCount.getString("package_id");
                        String title = addPackageCount.getString("package_name");
                        currentPackages.add(new TripleText(packageId,status, title));
                        packagesByCategory.put("Mains Test Series", currentPackages);
                    }
                    Objects.toString(packagesByCategory.get("Mains"));
                    Objects.toString(categories);
                }
                if(i==4)
                {
                    // Index 4 is the last one handled; any further keys in the object produce no
                    // category.
                    JSONArray main = jsonObject.getJSONArray("interview");
                    currentPackages = new ArrayList<TripleText>();
                    if(main.length() > 0)
                        categories.add("Interview");
                    for(int a=0; a<main.length(); a++)
                    {
                        JSONObject addPackageCount = main.getJSONObject(a);
                        String status = addPackageCount.getString("status");
                        String packageId = addPackageCount.getString("package_id");
                        String title = addPackageCount.getString("package_name");
                        currentPackages.add(new TripleText(packageId,status, title));
                        packagesByCategory.put("Interview", currentPackages);
                    }
                    Objects.toString(packagesByCategory);
                    Objects.toString(categories);
                }
            }
            // fixed display order of the categories that have packages
            orderedCategories = new ArrayList<>();
            // Parse order puts Prelims before Mains, but display order puts Mains first: non-empty
            // classroom, prelims and mains give Classroom, Mains Test Series, Prelims Test Series.
            // A name that differs from the strings used above silently drops that category.
            if(categories.contains("Classroom"))
                orderedCategories.add("Classroom");
            if(categories.contains("Mains Test Series"))
                orderedCategories.add("Mains Test Series");
            if(categories.contains("Prelims Test Series"))
                orderedCategories.add("Prelims Test Series");
            if(categories.contains("Material"))
                orderedCategories.add("Material");
            if(categories.contains("Interview"))
                orderedCategories.add("Interview");
            // The adapter gets the ordered names plus the whole map; it is only created when
            // parsing finished without an exception.
            CourseListAdapter adapter = new CourseListAdapter(StudentManageCourses.this, orderedCategories, packagesByCategory);
            RecyclerView recyclerView = findViewById(R.id.recycler_view_manage_courses);
            recyclerView.setAdapter(adapter);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
