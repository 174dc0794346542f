/*
 * On click, switches the home screen's navigation drawer to course registration by casting the
 * study-material fragment's activity to HomeScreen, so the host activity must be a HomeScreen.
 */
package app.question;

import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

@SuppressWarnings("ALL")
public final class CourseRegistrationClickListener implements View.OnClickListener {

    public final StudyMaterialFragment studyMaterialFragment;

    public CourseRegistrationClickListener(StudyMaterialFragment studyMaterialFragment){
        this.studyMaterialFragment = studyMaterialFragment;
    }
    @Override
    public void onClick(View v) {
        ((HomeScreen)studyMaterialFragment.getActivity()).updateNavigationDrawer(R.id.nav_course_registration);
    }
}
