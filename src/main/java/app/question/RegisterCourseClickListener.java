/*
 * Sends the user to course registration from the empty packages prompt by selecting that drawer
 * item; the host activity must be a DrawerBaseActivity.
 */
package app.question;

import android.view.View;

import com.garritia.selmetro.app.R;

import app.constants.flags.DrawerBaseActivity;

public final class RegisterCourseClickListener implements View.OnClickListener {
    public final PackagesFragment fragment;

    public RegisterCourseClickListener(PackagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((DrawerBaseActivity) fragment.getActivity()).updateNavigationDrawer(R.id.nav_course_registration);
    }
}
