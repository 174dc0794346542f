package com.garritia.selmetro.app.activity.mains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.potassium.s3BucketManagerService;
import com.google.android.material.navigation.NavigationView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialogs.ReportProblemBottomSheet;
import app.dialogs.WatermarkProgressDialog;
import app.preferences.MaterialType;
import app.question.PackagesFragment;
import app.storage.AppStorage;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** The mains test series from the drawer: the member's packages, a package's tests and what each test row leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainsTestSeriesTest {
    private final Store store = TestServer.get().store();
    private final Store.User demo = store.userByEmail("demo@example.com");

    @After
    public void forget() {
        demo.purchases.remove("301");
        store.answerScripts.remove(demo.memberId);
        Screens.forgetSession();
    }

    @Test
    public void drawerListsTheBoughtPackagesAndAPackageItsTests() throws Exception {
        demo.purchases.add("301");
        HomeScreen home = Screens.signedInHome();
        idle(8);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_main, 0);
        idle(4);
        PackagesFragment packages = (PackagesFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> packages.adapter != null);
        ListView list = packages.listView;
        assertEquals(1, packages.adapter.getCount());
        View row = packages.adapter.getView(0, null, list);
        assertEquals("GS Mains Test Series", ((TextView) row.findViewById(R.id.package_name)).getText().toString());

        shadowOf(home).clearNextStartedActivities();
        list.performItemClick(row, 0, 0);
        Intent tests = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MainsSection.class.getName(), tests.getComponent().getClassName());
        MainsSection section = Robolectric.buildActivity(MainsSection.class, tests).setup().get();
        Screens.waitFor(() -> section.testAdapter != null);
        assertEquals(3, section.testAdapter.getCount());
        View first = section.testAdapter.getView(0, null, section.testList);
        assertEquals("GS Paper I - Test 1", ((TextView) first.findViewById(R.id.test_name)).getText().toString());
    }

    @Test
    public void questionPaperDownloadsFromTheBucketWithTheMembersWatermark() throws Exception {
        MainsSection section = openPackage();
        View first = section.testAdapter.getView(0, null, section.testList);
        first.findViewById(R.id.question_paper).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(s3BucketManagerService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(s3BucketManagerService.class, start).create().startCommand(0, 1);

        File stored = AppStorage.getFile(MaterialType.MAINS_QUESTION_PAPER, "mains_qp_8001.pdf");
        Screens.waitFor(stored::exists);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WatermarkProgressDialog));
        PDFBoxResourceLoader.init(section);
        try (PDDocument pdf = PDDocument.load(stored)) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("GS Paper I Test 1") && text.contains("demo@example.com"));
        }
    }

    @Test
    public void aPaperTheBucketLacksIsReportedFromTheSheetTheFailedDownloadOpens() throws Exception {
        MainsSection section = openPackage();
        int reports = store.downloadReports.size();
        section.testAdapter.getView(1, null, section.testList).findViewById(R.id.question_paper).performClick();
        Robolectric.buildService(s3BucketManagerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        Screens.waitFor(() -> section.getSupportFragmentManager().findFragmentByTag("PDF not found") != null);
        ReportProblemBottomSheet sheet = (ReportProblemBottomSheet) section.getSupportFragmentManager().findFragmentByTag("PDF not found");
        assertEquals("MAINS_QUESTION_PAPER", sheet.getArguments().getString("type"));
        ViewGroup send = sheet.getView().findViewById(R.id.btn_send);
        ((ViewGroup) send.getChildAt(0)).getChildAt(1).performClick();
        Screens.waitFor(() -> store.downloadReports.size() == reports + 1);
        assertEquals("local-assets/mains/questionpaper/mains_qp_8002.pdf", store.downloadReports.get(reports).get("complete_path"));
        assertEquals("demo@example.com", store.downloadReports.get(reports).get("email"));
        Screens.waitFor(() -> ((TextView) sheet.getView().findViewById(R.id.title)).getText().toString().equals("Success"));
    }

    /** The demo member, who bought package 301, signed in; its tests as the package list opens them. */
    private MainsSection openPackage() throws Exception {
        demo.purchases.add("301");
        Screens.signedInHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainsSection.class)
                .putExtra("PackageId", 301).putExtra("PackageName", "GS Mains Test Series").putExtra("WhereFrom", "MainsPackagesSectionFragment");
        MainsSection section = Robolectric.buildActivity(MainsSection.class, intent).setup().get();
        Screens.waitFor(() -> section.testAdapter != null);
        return section;
    }

    private static void idle(int quarterSeconds) throws InterruptedException {
        for (int i = 0; i < quarterSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
