package com.garritia.selmetro.app.activity.account.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** Account, Courses Registered: the packages the server says the member bought, by category; a package opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class StudentManageCoursesTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void boughtPackagesAreListedByCategoryAndOpen() throws Exception {
        Store.User user = TestServer.user("kavya.courses@example.com", "kavya-pass");
        user.mobile = "9844445555";
        user.mobileVerified = true;
        // bought by code among the tests: nothing on the server sells
        user.purchases.add("501");
        user.purchases.add("502");
        Intent open = Screens.accountRow(Screens.account(user.email, "kavya-pass"), "Courses Registered");
        StudentManageCourses screen = Robolectric.buildActivity(StudentManageCourses.class, open).setup().get();
        RecyclerView categories = screen.findViewById(R.id.recycler_view_manage_courses);
        Screens.waitFor(() -> categories.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, categories.getAdapter().getItemCount());

        // Mains is listed before Prelims
        RecyclerView.ViewHolder mains = row(categories, 0);
        assertEquals("Mains Test Series", ((TextView) mains.itemView.findViewById(R.id.textview_coures_name_new)).getText().toString());
        RecyclerView.ViewHolder mainsPackage = row(mains.itemView.findViewById(R.id.recycler_view_manage_name_type), 0);
        assertEquals("Mains Answer Writing", ((TextView) mainsPackage.itemView.findViewById(R.id.text_manage_course_name)).getText().toString());
        mainsPackage.itemView.findViewById(R.id.cardview_student_manage_coursess).performClick();
        Intent mainsScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainsSection.class.getName(), mainsScreen.getComponent().getClassName());
        assertEquals(502, mainsScreen.getIntExtra("PackageId", 0));

        RecyclerView.ViewHolder prelims = row(categories, 1);
        assertEquals("Prelims Test Series", ((TextView) prelims.itemView.findViewById(R.id.textview_coures_name_new)).getText().toString());
        row(prelims.itemView.findViewById(R.id.recycler_view_manage_name_type), 0).itemView.performClick();
        Intent prelimsScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreliminaryTestActivity.class.getName(), prelimsScreen.getComponent().getClassName());
        assertEquals("501", prelimsScreen.getBundleExtra("test_detail").getString("package_id"));
        assertEquals(user.memberId, prelimsScreen.getBundleExtra("test_detail").getString("UID"));
    }
}
