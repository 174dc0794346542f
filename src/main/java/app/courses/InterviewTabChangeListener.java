/*
 * Called by TabHost when the selected tab changes; it uses the tab id as the key into the
 * activity's yearMap and gives the grid view a fresh adapter over that tab's items.
 */
package app.courses;

import android.widget.TabHost;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.InterviewMaterial;

import app.adapters2.InterviewMaterialAdapter;

/**
 * Updates grid view of each interview tab*/
public final class InterviewTabChangeListener implements TabHost.OnTabChangeListener {
    public final InterviewMaterial activity;

    public InterviewTabChangeListener(InterviewMaterial activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Setting gridview according to respective tab
        activity.gridView = activity.findViewById(R.id.grid_view_interview_material);
        // The grid view is shared with InterviewTabContentFactory, so whichever of the two ran
        // last decides the grid's adapter.
        InterviewMaterialAdapter adapter = new InterviewMaterialAdapter(activity, activity.yearMap.get(tabId));
        activity.gridView.setAdapter(adapter);
    }
}
