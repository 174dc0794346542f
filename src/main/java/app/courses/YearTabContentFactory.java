/*
 * Builds a tab's content for the year-wise course screen. It regroups the activity's item strings
 * for the stored tab key into a label map. It then installs a YearWiseCoursesAdapter over that
 * key's package types and the map, and returns the shared recycler view. Each call replaces the
 * activity's yearToLabels and categories fields, and the tag passed by TabHost is ignored.
 */
package app.courses;

import android.view.View;
import android.widget.TabHost;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.YearWiseCourses;

import java.util.ArrayList;
import java.util.HashMap;

import app.courses2.YearWiseCoursesAdapter;

/**Gets content of the tab with corresponding recycler view*/
public final class YearTabContentFactory implements TabHost.TabContentFactory {
    public final YearWiseCourses activity;
    public final String tabKey;

    public YearTabContentFactory(YearWiseCourses activity, String key) {
        this.activity = activity;
        this.tabKey = key;
    }

    @Override
    public View createTabContent(String arg0) {
        activity.recyclerView = activity.findViewById(R.id.recycler_view_year_courses);
        // Rebuilt from empty on each call, so labels from a previously built tab do not carry
        // over.
        activity.yearToLabels = new HashMap<>();
        activity.categories = new ArrayList<>();
        for (int i = 0; i < activity.yearToItems.get(tabKey).size(); i++) {
            // each entry is split on '_' into a key and a label
            String subjectItemName = activity.yearToItems.get(tabKey).get(i);
            // For example, "Prelims_GS1", "Prelims_GS2" and "Mains_Essay" give Prelims → [GS1,
            // GS2] and Mains → [Essay]; text after a second '_' is dropped, and an entry with no
            // '_' throws ArrayIndexOutOfBoundsException.
            String[] stringArray = subjectItemName.split("_");

            // group the labels under their key
            if (activity.yearToLabels.containsKey(stringArray[0])) {
                activity.categories = activity.yearToLabels.get(stringArray[0]);
                activity.categories.add(stringArray[1]);
                activity.yearToLabels.put(stringArray[0], activity.categories);
            } else {
                activity.categories = new ArrayList<>();
                activity.categories.add(stringArray[1]);
                activity.yearToLabels.put(stringArray[0], activity.categories);
            }
        }
        // set the adapter for the tab key
        YearWiseCoursesAdapter yearWiseCoursesAdapter = new YearWiseCoursesAdapter
                (activity, activity.yearToPackageTypes.get(tabKey), activity.yearToLabels);
        activity.recyclerView.setAdapter(yearWiseCoursesAdapter);
        return activity.recyclerView;
    }
}
