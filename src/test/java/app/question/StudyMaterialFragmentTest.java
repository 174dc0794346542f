package app.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.StudentMaterialPackageDetail;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Screens;
import testsupport.TestServer;

/** Study and interview material from the drawer: only the packages the member bought, and a package's PDFs. */
@RunWith(RobolectricTestRunner.class)
public class StudyMaterialFragmentTest {

    private static HomeScreen open(int item) throws InterruptedException {
        HomeScreen home = Screens.signedInHome();
        Screens.idle(4);
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Screens.idle(1);
        return home;
    }

    @Test
    public void boughtPackageListsItsPdfsAndAPackageNotBoughtListsNone() throws Exception {
        List<String> bought = TestServer.get().store().userByEmail("demo@example.com").purchases;
        bought.add("81");
        try {
            HomeScreen home = open(R.id.nav_study_material);
            StudyMaterialFragment shown = (StudyMaterialFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
            Screens.waitFor(() -> shown.adapter != null);
            assertEquals(1, shown.adapter.getItemCount());
            View row = Screens.row(shown.recyclerView, 0);
            assertEquals("GS foundation notes", ((TextView) row.findViewById(R.id.package_name)).getText().toString());
            shown.recyclerView.getLayoutManager().findViewByPosition(0).performClick();

            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals("81", detail.getStringExtra("id"));
            StudentMaterialPackageDetail pdfs = Robolectric.buildActivity(StudentMaterialPackageDetail.class, detail).setup().get();
            Screens.waitFor(() -> pdfs.materialAdapter != null);
            assertEquals(2, pdfs.materialAdapter.getItemCount());
            assertEquals("Polity notes", ((TextView) Screens.row(pdfs.materialRecycler, 0).findViewById(R.id.material_package_name)).getText().toString());

            // A package the member did not buy: the server refuses its PDFs.
            StudentMaterialPackageDetail other = Robolectric.buildActivity(StudentMaterialPackageDetail.class,
                    new Intent(home, StudentMaterialPackageDetail.class).putExtra("id", "82")).setup().get();
            Screens.idle(8);
            assertNull(other.materialAdapter);
        } finally {
            bought.remove("81");
        }
    }

    @Test
    public void memberWithoutPackagesIsOfferedTheCourses() throws Exception {
        HomeScreen home = open(R.id.nav_study_material);
        StudyMaterialFragment shown = (StudyMaterialFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> shown.emptyView.getVisibility() == View.VISIBLE);
        assertNull(shown.adapter);
        assertEquals(home.getString(R.string.no_study_material_packages), ((TextView) shown.rootView.findViewById(R.id.no_more_data_textview)).getText().toString());
    }

    @Test
    public void interviewListsTheBoughtPackageWithItsPdf() throws Exception {
        List<String> bought = TestServer.get().store().userByEmail("demo@example.com").purchases;
        bought.add("85");
        try {
            HomeScreen home = open(R.id.nav_interview);
            InterviewMaterialFragment shown = (InterviewMaterialFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
            Screens.waitFor(() -> shown.adapter != null);
            assertEquals(1, shown.adapter.getItemCount());
            View row = Screens.row(shown.recyclerView, 0);
            assertEquals("Interview guidance programme", ((TextView) row.findViewById(R.id.package_name)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.download).getVisibility());
        } finally {
            bought.remove("85");
        }
    }
}
