/*
 * Opens the left navigation drawer held in YearWiseCourses' static drawerLayout whenever the
 * clicked view is tapped.
 */
package com.garritia.selmetro.app.activity.courses;

import android.view.Gravity;
import android.view.View;

public final class OpenDrawerListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // 3 is Gravity.LEFT
        YearWiseCourses.drawerLayout.openDrawer(Gravity.LEFT);
    }

}
