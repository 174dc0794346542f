package app.courses;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.courses.InterviewMaterial;
import com.garritia.selmetro.app.activity.courses.YearWiseCourses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Catalogue;

/** The drawer's course registration: home's Courses tab lists the server's subjects by category; a subject opens its packages. */
@RunWith(RobolectricTestRunner.class)
public class AllCoursesFragmentTest {
    @Test
    public void categoriesAndSubjectsOpenTheirPackages() throws Exception {
        AllCoursesFragment catalogue = Catalogue.open();
        assertEquals(java.util.Arrays.asList("Classroom", "Mains Test Series", "Prelims Test Series", "Material", "Interview"), catalogue.tabNames);
        RecyclerView.ViewHolder classroom = Catalogue.row(catalogue.recyclerView, 0);
        assertEquals("Classroom", ((TextView) classroom.itemView.findViewById(R.id.textview_coures_name_new)).getText().toString());
        RecyclerView.ViewHolder subject = Catalogue.row(classroom.itemView.findViewById(R.id.recycler_view_manage_name_type), 0);
        assertEquals("General Studies", ((TextView) subject.itemView.findViewById(R.id.title)).getText().toString());

        Intent yearWise = Catalogue.subject(catalogue, 0, 0);
        assertEquals(YearWiseCourses.class.getName(), yearWise.getComponent().getClassName());
        assertEquals("11 ,0", yearWise.getStringExtra("SelectedCourse"));
        Intent packages = Catalogue.subject(catalogue, 4, 0);
        assertEquals(InterviewMaterial.class.getName(), packages.getComponent().getClassName());
        assertEquals("31 ,2", packages.getStringExtra("SelectedNew"));
    }
}
