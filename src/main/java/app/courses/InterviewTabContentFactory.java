/*
 * Supplies a tab's content by pointing the activity's shared grid view at the items stored under
 * the key given at construction, ignoring the tag TabHost passes. It returns that same grid view
 * each time, so every tab shows one view whose adapter is replaced on each call.
 */
package app.courses;

import android.view.View;
import android.widget.TabHost;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.InterviewMaterial;

import app.adapters2.InterviewMaterialAdapter;

/**Provides content of the tab with corresponding grid view*/
public final class InterviewTabContentFactory implements TabHost.TabContentFactory {
    public final InterviewMaterial activity;
    public final String tabKey;

    public InterviewTabContentFactory(InterviewMaterial activity, String key) {
        this.activity = activity;
        tabKey = key;
    }

    @Override
    public View createTabContent(String tag) {
        activity.gridView = activity.findViewById(R.id.grid_view_interview_material);
        InterviewMaterialAdapter adapter = new InterviewMaterialAdapter(activity, activity.yearMap.get(tabKey));
        activity.gridView.setAdapter(adapter);
        return activity.gridView;
    }
}
