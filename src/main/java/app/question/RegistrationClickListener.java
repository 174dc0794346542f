/*
 * On click, switches the host activity's navigation drawer to the course registration entry; the
 * fragment's activity must be a DrawerBaseActivity, or the cast throws ClassCastException.
 */
package app.question;

import android.view.View;

import app.constants.flags.DrawerBaseActivity;
import com.garritia.selmetro.app.R;

public final class RegistrationClickListener implements View.OnClickListener {
    public RegistrationClickListener(PrelimsTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        ((DrawerBaseActivity) fragment.getActivity()).updateNavigationDrawer(R.id.nav_course_registration);
    }

    public final PrelimsTestFragment fragment;
}
