package app.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.InterviewMaterial;
import com.garritia.selmetro.app.activity.courses.YearWiseCourses;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** The drawer's course registration: home's Courses tab lists the server's subjects by category; a subject opens its packages. */
@RunWith(RobolectricTestRunner.class)
public class AllCoursesFragmentTest {
    static AllCoursesFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            AllCoursesFragment found = f instanceof AllCoursesFragment ? (AllCoursesFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Home's Courses tab as the drawer's course registration shows it, once the catalogue has arrived. */
    public static AllCoursesFragment openCatalogue() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_course_registration, 0);
        AllCoursesFragment[] shown = {null};
        Screens.waitFor(() -> (shown[0] = find(home.getSupportFragmentManager())) != null && shown[0].recyclerView.getAdapter() != null);
        return shown[0];
    }

    @Test
    public void categoriesAndSubjectsOpenTheirPackages() throws Exception {
        AllCoursesFragment catalogue = openCatalogue();
        assertEquals(java.util.Arrays.asList("Classroom", "Mains Test Series", "Prelims Test Series", "Material", "Interview"), catalogue.tabNames);
        RecyclerView.ViewHolder classroom = row(catalogue.recyclerView, 0);
        assertEquals("Classroom", ((TextView) classroom.itemView.findViewById(R.id.textview_coures_name_new)).getText().toString());
        RecyclerView.ViewHolder subject = row(classroom.itemView.findViewById(R.id.recycler_view_manage_name_type), 0);
        assertEquals("General Studies", ((TextView) subject.itemView.findViewById(R.id.title)).getText().toString());
        subject.itemView.performClick();
        Intent yearWise = shadowOf(catalogue.getActivity()).getNextStartedActivity();
        assertNotNull(yearWise);
        assertEquals(YearWiseCourses.class.getName(), yearWise.getComponent().getClassName());
        assertEquals("11 ,0", yearWise.getStringExtra("SelectedCourse"));

        RecyclerView.ViewHolder interview = row(row(catalogue.recyclerView, 4).itemView.findViewById(R.id.recycler_view_manage_name_type), 0);
        interview.itemView.performClick();
        Intent packages = shadowOf(catalogue.getActivity()).getNextStartedActivity();
        assertEquals(InterviewMaterial.class.getName(), packages.getComponent().getClassName());
        assertEquals("31 ,2", packages.getStringExtra("SelectedNew"));
    }
}
