/*
 * Click handler that opens the left-side drawer held in InterviewMaterial's static drawerLayout
 * field.
 */
package com.garritia.selmetro.app.activity.courses;

import android.view.Gravity;
import android.view.View;

public final class DrawerOpenListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {

        InterviewMaterial.drawerLayout.openDrawer(Gravity.LEFT);
    }

}
