package app.courses;

import android.widget.TabHost;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.YearWiseCourses;

import java.util.ArrayList;
import java.util.HashMap;

import app.courses2.YearWiseCoursesAdapter;

/**
 * Updates recycler view of each year tab*/
public final class YearTabChangeListener implements TabHost.OnTabChangeListener {
    public final YearWiseCourses activity;

    public YearTabChangeListener(YearWiseCourses activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Setting recycler view according to respective tab
        activity.recyclerView = activity.findViewById(R.id.recycler_view_year_courses);
        // The grouping is rebuilt for the selected tab and replaces the one held by the activity.
        activity.yearToLabels = new HashMap<>();
        activity.categories = new ArrayList<>();
        // tabId must be a key of yearToItems, or size() is called on null.
        for (int i = 0; i < activity.yearToItems.get(tabId).size(); i++) {
            // each entry is split on '_' into a key and a label
            String subjectItemName = activity.yearToItems.get(tabId).get(i);
            // Each entry needs a '_'. "A_B_C" gives key "A" and label "B", and "C" is dropped. An
            // entry without '_' fails at index 1.
            String[] stringArray = subjectItemName.split("_");

            // group the labels under their key
            if (activity.yearToLabels.containsKey(stringArray[0])) {
                // An existing key's list is appended to in place.
                activity.categories = activity.yearToLabels.get(stringArray[0]);
                activity.categories.add(stringArray[1]);
                activity.yearToLabels.put(stringArray[0], activity.categories);
            } else {
                activity.categories = new ArrayList<>();
                activity.categories.add(stringArray[1]);
                activity.yearToLabels.put(stringArray[0], activity.categories);
            }
        }
        // set the adapter for the selected tab
        YearWiseCoursesAdapter yearWiseCoursesAdapter = new YearWiseCoursesAdapter
                (activity, activity.yearToPackageTypes.get(tabId), activity.yearToLabels);
        // The shared recycler view now shows only the selected tab's grouping.
        activity.recyclerView.setAdapter(yearWiseCoursesAdapter);
    }
}
