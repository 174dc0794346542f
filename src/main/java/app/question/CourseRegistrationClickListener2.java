/*
 * Opens course registration from the interview screen's buy button by selecting that drawer item
 * on the host activity, which must be a HomeScreen or the cast throws ClassCastException.
 */
package app.question;

import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

public final class CourseRegistrationClickListener2 implements View.OnClickListener {
    public final InterviewMaterialFragment fragment;

    public CourseRegistrationClickListener2(InterviewMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((HomeScreen) fragment.getActivity()).updateNavigationDrawer(R.id.nav_course_registration);
    }
}
