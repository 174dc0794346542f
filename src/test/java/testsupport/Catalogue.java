package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import app.courses.AllCoursesFragment;

/** The course catalogue as home's Courses tab shows it, for tests that follow it to a package. */
public final class Catalogue {
    private Catalogue() {
    }

    private static AllCoursesFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            AllCoursesFragment found = f instanceof AllCoursesFragment ? (AllCoursesFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays the list out on a tall screen and gives the row at this position. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A later launch; the drawer's course registration shows home's Courses tab, once the catalogue has arrived. */
    public static AllCoursesFragment open() throws InterruptedException {
        HomeScreen home = Screens.laterLaunchHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_course_registration, 0);
        AllCoursesFragment[] shown = {null};
        Screens.waitFor(() -> (shown[0] = find(home.getSupportFragmentManager())) != null && shown[0].recyclerView.getAdapter() != null);
        return shown[0];
    }

    /** Taps a subject of a category (positions as listed); the screen it starts. */
    public static Intent subject(AllCoursesFragment catalogue, int category, int subject) {
        while (shadowOf(catalogue.getActivity()).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        row(row(catalogue.recyclerView, category).itemView.findViewById(R.id.recycler_view_manage_name_type), subject).itemView.performClick();
        return shadowOf(catalogue.getActivity()).getNextStartedActivity();
    }

    /** The catalogue's first classroom subject, its first year's first package tapped: the detail screen's intent. */
    public static Intent classroomPackage() throws InterruptedException {
        com.garritia.selmetro.app.activity.courses.YearWiseCourses years = org.robolectric.Robolectric.buildActivity(
                com.garritia.selmetro.app.activity.courses.YearWiseCourses.class, subject(open(), 0, 0)).setup().get();
        // Robolectric's TabHost draws no tab contents: select the first year as a tap would
        years.tabHost.setCurrentTabByTag(years.years.get(0));
        RecyclerView packages = row(years.recyclerView, 0).itemView.findViewById(R.id.recycler_view_subject_date);
        row(packages, 0).itemView.findViewById(R.id.ll_complete_card_courses).performClick();
        return shadowOf(years).getNextStartedActivity();
    }

    /**
     * The member signs in on the login screen, opens the catalogue's first classroom package and
     * enrols with its first option (English, in the classroom): the cart screen's intent.
     */
    public static Intent enrolled(String email, String password) throws InterruptedException {
        Screens.waitFor(Screens.signInOnLoginScreen(email, password)::isFinishing);
        com.garritia.selmetro.app.activity.courses.CompleteCourseDetail detail = org.robolectric.Robolectric.buildActivity(
                com.garritia.selmetro.app.activity.courses.CompleteCourseDetail.class, classroomPackage()).setup().get();
        Screens.waitFor(() -> detail.hasAttributes);
        com.garritia.selmetro.app.activity.courses.CompleteCourseDetail.enrolButton.performClick();
        return shadowOf(detail).getNextStartedActivity();
    }
}
