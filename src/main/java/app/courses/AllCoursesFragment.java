/*
 * Shows the courses a user can register for, grouped into category tabs in a RecyclerView.
 * onCreateView inflates the layout. When ConnectivityReceiver reports a connection, it shows the
 * progress bar and starts a CoursesFetchTask for the course URL; otherwise it shows the status
 * view with a no-connection message. The task later calls populateCourses on the main thread with
 * the response text, which parses it into categories of sorted course strings and installs a
 * CourseCategoryAdapter. showError is the failure path for both classes and reveals the status
 * view with a message and a Retry button.
 */
package app.courses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.AnalyticsHelper;
import app.api2.ApiEndpoints;
import app.constants.flags.NonAvailabilityView;
import app.player.listeners.ActionClickDispatcher;
import app.courses2.CourseCategoryAdapter;
import app.model.SessionHolder;

public class AllCoursesFragment extends Fragment {
    /**
     * The parsed "result" array; it stays null until a response with that array has been parsed.
     */
    public JSONArray results = null;
    public RecyclerView recyclerView;
    /**
     * Tab labels in a fixed display order, taken only from the labels present in categories.
     */
    public ArrayList<String> tabNames;
    /**
     * Maps a category label to its sorted course strings; a label whose JSON array is empty still
     * gets an empty entry here.
     */
    public HashMap<String, ArrayList<String>> coursesByCategory;
    /**
     * Labels whose JSON array had at least one course, in array order; tabNames is derived from
     * it.
     */
    public ArrayList<String> categories;
    /**
     * Scratch list for the category being parsed; after parsing it refers to the last category's
     * list, which is also the one stored in coursesByCategory.
     */
    public ArrayList<String> subjectItems;
    public ProgressBar progressBar;
    public NonAvailabilityView statusView;
    public View rootView;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Static so the fetch task can call it with the fragment; an empty response string skips
     * everything, so no adapter is set and no error is shown.
     */
    public static void populateCourses(AllCoursesFragment fragment, String results) {
        if (!results.equals("")) {
            try {
                // If this parse fails, results keeps its earlier value (null on first load); the
                // loop below then throws a NullPointerException and the outer catch shows "There
                // was a problem".
                fragment.results = new JSONObject(results).getJSONArray("result");
                // The raw response is stored in SessionHolder only after the "result" array was
                // found.
                SessionHolder.INSTANCE.session = results;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.coursesByCategory = new HashMap<String, ArrayList<String>>();
            fragment.categories = new ArrayList<String>();
            try {
                // The array position picks the category: element 0 must hold "classroom", 1
                // "mains", 2 "interview", 3 "material" and 4 "prelims"; elements past index 4 are
                // ignored, and a missing key throws into the outer catch.
                for (int i = DEFAULT_INDEX; i < fragment.results.length(); i++) {
                    JSONObject result = fragment.results.getJSONObject(i);

                    // A fresh list for each element keeps every category's map entry separate.
                    fragment.subjectItems = new ArrayList<String>();
                    switch (i) {
                        case 0:
                            JSONArray courses = result.getJSONArray("classroom");
                            // Only a non-empty category becomes a tab, though its list is still
                            // stored in the map below.
                            if (courses.length() > 0)
                                fragment.categories.add("Classroom");
                            for (int j = 0; j < courses.length(); j++) {
                                JSONObject course = courses.getJSONObject(j);
                                String courseId = course.getString("subject_id");
                                String name = course.getString("name");
                                // Each item is "<subject_id> -<name>-<index>"; for example,
                                // subject 12 named Ethics in element 0 gives "12 -Ethics-0".
                                fragment.subjectItems.add(courseId + " -" + name
                                        + "-" + i);
                            }
                            // The sort uses plain string order, so "12 -..." comes before "9
                            // -...".
                            Collections.sort(fragment.subjectItems);
                            fragment.coursesByCategory.put("Classroom", fragment.subjectItems);
                            Objects.toString(fragment.coursesByCategory);
                            break;

                        case 1:
                            JSONArray courses1 = result.getJSONArray("mains");
                            if (courses1.length() > 0)
                                fragment.categories.add("Mains Test Series");
                            for (int j = 0; j < courses1.length(); j++) {
                                JSONObject course = courses1.getJSONObject(j);
                                String courseId = course.getString("subject_id");
                                String name = course.getString("name");
                                fragment.subjectItems.add(courseId + " -" + name
                                        + "-" + i);
                            }
                            Collections.sort(fragment.subjectItems);
                            fragment.coursesByCategory.put("Mains Test Series", fragment.subjectItems);
                            Objects.toString(fragment.coursesByCategory);
                            break;

                        case 2:
                            JSONArray courses2 = result.getJSONArray("interview");
                            if (courses2.length() > 0)
                                fragment.categories.add("Interview");
                            for (int j = 0; j < courses2.length(); j++) {
                                JSONObject course = courses2.getJSONObject(j);
                                String courseId = course.getString("subject_id");
                                String name = course.getString("name");
                                fragment.subjectItems.add(courseId + " -" + name
                                        + "-" + i);
                            }
                            Collections.sort(fragment.subjectItems);
                            fragment.coursesByCategory.put("Interview", fragment.subjectItems);
                            Objects.toString(fragment.coursesByCategory);
                            break;

                        case 3:
                            JSONArray courses3 = result.getJSONArray("material");
                            if (courses3.length() > 0)
                                fragment.categories.add("Material");
                            for (int j = 0; j < courses3.length(); j++) {
                                JSONObject course = courses3.getJSONObject(j);
                                String courseId = course.getString("subject_id");
                                String name = course.getString("name");
                                fragment.subjectItems.add(courseId + " -" + name
                                        + "-" + i);
                            }
                            Collections.sort(fragment.subjectItems);
                            fragment.coursesByCategory.put("Material", fragment.subjectItems);
                            Objects.toString(fragment.coursesByCategory);
                            break;

                        case 4:
                            JSONArray courses4 = result.getJSONArray("prelims");
                            if (courses4.length() > 0)
                                fragment.categories.add("Prelims Test Series");
                            for (int j = 0; j < courses4.length(); j++) {
                                JSONObject course = courses4.getJSONObject(j);
                                String courseId = course.getString("subject_id");
                                String name = course.getString("name");
                                fragment.subjectItems.add(courseId + " -" + name
                                        + "-" + i);
                            }
                            Collections.sort(fragment.subjectItems);
                            fragment.coursesByCategory.put("Prelims Test Series", fragment.subjectItems);
                            Objects.toString(fragment.coursesByCategory);
                            break;
                    }
                }

                // Tabs follow the fixed order Classroom, Mains, Prelims, Material, Interview
                // whatever the array order, so Prelims appears before Material and Interview last.
                fragment.tabNames = new ArrayList<String>();

                if (fragment.categories.contains("Classroom")) {
                    fragment.tabNames.add("Classroom");
                }
                if (fragment.categories.contains("Mains Test Series")) {
                    fragment.tabNames.add("Mains Test Series");
                }
                if (fragment.categories.contains("Prelims Test Series")) {
                    fragment.tabNames.add("Prelims Test Series");
                }
                if (fragment.categories.contains("Material")) {
                    fragment.tabNames.add("Material");
                }
                if (fragment.categories.contains("Interview")) {
                    fragment.tabNames.add("Interview");
                }
            } catch (Exception e1) {
                // Any failure inside the loop ends parsing here; categories filled before the
                // failure keep their entries.
                e1.printStackTrace();
                fragment.showError("There was a problem");
            }
            // The adapter is built even after an error, from tabNames and coursesByCategory as
            // they stand at this point.
            CourseCategoryAdapter courseAdapter = new CourseCategoryAdapter(fragment.getActivity(), fragment.tabNames, fragment.coursesByCategory);
            fragment.recyclerView.setAdapter(courseAdapter);
        }
    }

    /**
     * Does not touch the progress bar, so callers hide it themselves before calling this.
     */
    public void showError(String message) {
        this.statusView.setRootVisibility(View.VISIBLE);
        this.statusView.setMessage(message);
        this.statusView.setButton("Retry", new ActionClickDispatcher(6, this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_all_courses_details, container, false);
        this.statusView = new NonAvailabilityView(this.rootView);
        this.statusView.setImageResource(R.drawable.cloud_new);
        this.recyclerView = this.rootView.findViewById(R.id.recycler_view_all_courses);
        this.progressBar = this.rootView.findViewById(R.id.progress_bar);

        // The connection is checked once per view creation; the request then runs asynchronously
        // and its outcome arrives through CoursesFetchTask.onPostExecute.
        if (ConnectivityReceiver.isConnected()) {
            try {
                this.statusView.setRootVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                String url = ApiEndpoints.registerCourseUrl;
                // The URL is wrapped in a String array because CoursesFetchTask casts its
                // parameters back to String[].
                new CoursesFetchTask(this).execute(new String[]{url});
                // The analytics event is logged when the fetch starts, not when it succeeds.
                new AnalyticsHelper(getActivity(), 0).logAnalyticsEvent(null, "course_registration");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            this.statusView.setRootVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            showError("No internet connection");
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
