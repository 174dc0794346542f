package com.garritia.selmetro.app.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.skeleton.potassium.s3BucketManagerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.preferences.MaterialType;
import app.question.ClassroomProgramsFragmentTest;
import app.storage.AppStorage;
import testsupport.Screens;
import testsupport.TestServer;

/** The classroom's Handouts: every handout of the programme's classes. */
@RunWith(RobolectricTestRunner.class)
public class AllClassroomHandoutsActivityTest {
    @After
    public void signOut() throws InterruptedException {
        Screens.awaitSerialTasks();
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("503");
        Screens.forgetSession();
    }

    @Test
    public void handoutsOfTheProgrammeAreListedWithTheirClassSection() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("503");
        AllClassroomHandoutsActivity screen = openHandouts("503");
        assertEquals(2, screen.handoutsList.getAdapter().getCount());
        View row = screen.handoutsList.getAdapter().getView(1, null, screen.handoutsList);
        assertEquals("Money supply tables", ((TextView) row.findViewById(R.id.handout_title)).getText().toString());
        assertEquals("Economy", ((TextView) row.findViewById(R.id.subsection_name)).getText().toString());

        // A bought programme's handout downloads from the storage stand-in.
        row.findViewById(R.id.handout_download).performClick();
        Robolectric.buildService(s3BucketManagerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        Screens.waitFor(AppStorage.getFile(MaterialType.CLASSROOM_HANDOUTS, "handout_8103.pdf")::exists);
    }

    @Test
    public void aDemoProgrammesHandoutIsNotDownloaded() throws Exception {
        AllClassroomHandoutsActivity screen = openHandouts("504");
        View row = screen.handoutsList.getAdapter().getView(0, null, screen.handoutsList);
        assertEquals("Durkheim reading list", ((TextView) row.findViewById(R.id.handout_title)).getText().toString());
        row.findViewById(R.id.handout_download).performClick();
        assertEquals(screen.getString(R.string.demo_class_handouts), ShadowToast.getTextOfLatestToast());
    }

    private static AllClassroomHandoutsActivity openHandouts(String packageId) throws InterruptedException {
        ClassroomActivity classroom = ClassroomProgramsFragmentTest.openProgramme(packageId);
        classroom.handoutsView.performClick();
        AllClassroomHandoutsActivity screen = Robolectric.buildActivity(AllClassroomHandoutsActivity.class,
                shadowOf(classroom).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> screen.adapter != null);
        return screen;
    }
}
