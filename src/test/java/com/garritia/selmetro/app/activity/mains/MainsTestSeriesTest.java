package com.garritia.selmetro.app.activity.mains;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialogs.ReportProblemBottomSheet;
import app.dialogs.WatermarkProgressDialog;
import app.preferences.MaterialType;
import app.api2.DatabaseHelper;
import app.question.NotificationsFragment;
import app.question.PackagesFragment;
import exams.StudentRank;
import app.storage.AppStorage;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** The mains test series from the drawer: the member's packages, a package's tests and what each test row leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainsTestSeriesTest {
    private final Store store = TestServer.get().store();
    private final Store.User demo = store.userByEmail("demo@example.com");
    /** Home as it restarts once the demo member signed in. */
    private HomeScreen home;

    @After
    public void forget() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        demo.purchases.removeIf("301"::equals);
        store.answerScripts.remove(demo.memberId);
        Screens.forgetSession();
    }

    @Test
    public void drawerListsTheBoughtPackagesAndAPackageItsTests() throws Exception {
        PackagesFragment packages = packagesFromDrawer();
        HomeScreen home = (HomeScreen) packages.getActivity();
        ListView list = packages.listView;
        assertEquals(1, packages.adapter.getCount());
        View row = packages.adapter.getView(0, null, list);
        assertEquals("GS Mains Test Series", ((TextView) row.findViewById(R.id.package_name)).getText().toString());

        shadowOf(home).clearNextStartedActivities();
        list.performItemClick(row, 0, 0);
        Intent tests = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MainsSection.class.getName(), tests.getComponent().getClassName());
        MainsSection section = Robolectric.buildActivity(MainsSection.class, tests).setup().get();
        Screens.waitFor(() -> section.testAdapter != null, 30);
        assertEquals(3, section.testAdapter.getCount());
        View first = section.testAdapter.getView(0, null, section.testList);
        assertEquals("GS Paper I - Test 1", ((TextView) first.findViewById(R.id.test_name)).getText().toString());
    }

    @Test
    public void withNoPackageBoughtTheListOffersTheCoursesAndAPackageShowsNoTests() throws Exception {
        home = Screens.signedInHome();
        idle(8);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_main, 0);
        idle(4);
        PackagesFragment packages = (PackagesFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> packages.results != null && packages.noPackagesView.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_mains_packages_bought),
                ((TextView) packages.rootView.findViewById(R.id.no_more_data_textview)).getText().toString());
        assertEquals(View.GONE, packages.uploadFab.getVisibility());

        // A package's tests, asked for without buying it, stay with the server.
        MainsSection section = Robolectric.buildActivity(MainsSection.class, new Intent(home, MainsSection.class)
                .putExtra("PackageId", 301).putExtra("PackageName", "GS Mains Test Series")).setup().get();
        Screens.waitFor(() -> section.testAdapter != null, 30);
        assertEquals(0, section.testAdapter.getCount());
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

    @Test
    public void anAnswerScriptIsUploadedToTheStudentBucketAndKeptForItsTest() throws Exception {
        PackagesFragment packages = packagesFromDrawer();
        shadowOf(packages.getActivity()).clearNextStartedActivities();
        packages.uploadFab.performClick();
        Intent open = shadowOf(packages.getActivity()).getNextStartedActivity();
        MainsAnswerScriptUploadActivity upload = Robolectric.buildActivity(MainsAnswerScriptUploadActivity.class, open).setup().get();
        Screens.waitFor(() -> upload.packageSpinner != null && upload.packageSpinner.getAdapter() != null);
        assertEquals(Arrays.asList("Select a package name", "[301] GS Mains Test Series"), upload.packageNames);

        // Nothing chosen yet: the form names what is missing and sends nothing.
        upload.uploadFab.performClick();
        idle(2);
        assertEquals(upload.getString(R.string.select_package), snackbarText(upload));

        // The package's tests already held and not yet answered; the spinners select as Android's do,
        // handing their listener the selected row.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        idle(1);
        upload.packageSpinner.setSelection(1);
        Screens.waitFor(() -> upload.testSpinner != null && upload.testSpinner.getAdapter() != null);
        assertEquals(Arrays.asList("Select Test Name", "[8001] GS Paper I - Test 1", "[8002] GS Paper II - Test 1"), upload.testNames);
        idle(1);
        upload.testSpinner.setSelection(1);
        Screens.waitFor(() -> !upload.testId.isEmpty());
        assertEquals("8001", upload.testId);

        // The script chosen in the picker the browse button opens.
        File script = new File(upload.getCacheDir(), "my answers.pdf");
        Files.copy(Path.of("stubs/server/data/files/mains_qp_8001.pdf"), script.toPath(), StandardCopyOption.REPLACE_EXISTING);
        upload.browseButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(678, pick.requestCode);
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(script)));
        assertEquals(script.getPath(), upload.pathView.getText().toString());

        upload.uploadFab.performClick();
        Screens.waitFor(() -> store.answerScripts.containsKey(demo.memberId) && store.answerScripts.get(demo.memberId).containsKey("8001"));
        assertEquals(demo.memberId + "_8001.pdf", store.answerScripts.get(demo.memberId).get("8001").get("answer_script_unchecked"));
        assertArrayEquals(Files.readAllBytes(script.toPath()),
                Base64.getDecoder().decode(store.objects.get("local-student/answercopyunchecked/" + demo.memberId + "_8001.pdf")));
        // The form starts again, without the test just answered.
        Screens.waitFor(() -> upload.pathView.getText().length() == 0 && !upload.testNames.contains("[8001] GS Paper I - Test 1"));
    }

    @Test
    public void aSecondPickWhosePathCannotBeReadLeavesNoFileChosen() throws Exception {
        PackagesFragment packages = packagesFromDrawer();
        shadowOf(packages.getActivity()).clearNextStartedActivities();
        packages.uploadFab.performClick();
        MainsAnswerScriptUploadActivity upload = Robolectric.buildActivity(MainsAnswerScriptUploadActivity.class, shadowOf(packages.getActivity()).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> upload.packageSpinner != null && upload.packageSpinner.getAdapter() != null);
        File script = new File(upload.getCacheDir(), "my answers.pdf");
        Files.copy(Path.of("stubs/server/data/files/mains_qp_8001.pdf"), script.toPath(), StandardCopyOption.REPLACE_EXISTING);
        for (Uri picked : new Uri[] {Uri.fromFile(script), Uri.parse("content://com.example.gone/document/7")}) {
            upload.browseButton.performClick();
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        }
        // The document its app no longer hands over replaces the chosen script: no path and no preview remain.
        assertEquals(null, upload.filePath);
        assertEquals("", upload.pathView.getText().toString());
        assertEquals(View.GONE, upload.btnPreview.getVisibility());
    }

    @Test
    public void goodCopiesOpenFromTheirTestsRowAndFromTheirNotificationAndDownload() throws Exception {
        MainsSection section = openPackage();
        Screens.waitFor(() -> MainsSection.findTestById("8001").goodCopies.size() == 1);
        View first = section.testAdapter.getView(0, null, section.testList);
        assertEquals(View.VISIBLE, first.findViewById(R.id.good_copies_ll).getVisibility());
        first.findViewById(R.id.good_copies).performClick();
        Intent fromRow = shadowOf(section).getNextStartedActivity();
        assertEquals(MainsGoodCopiesActivity.class.getName(), fromRow.getComponent().getClassName());
        assertEquals(Arrays.asList("mains_goodcopy_8001_1.pdf"), fromRow.getStringArrayListExtra("goodCopies"));

        // The notification that good copies are out opens the same screen, which asks the server.
        Intent fromNotification = openNotification("TYPE_MAINS_GOOD_COPIES",
                "TYPE_MAINS_GOOD_COPIES,,8001,,301,,Good copies of GS Paper I - Test 1");
        MainsGoodCopiesActivity copies = Robolectric.buildActivity(MainsGoodCopiesActivity.class, fromNotification).setup().get();
        Screens.waitFor(() -> copies.goodCopiesAdapter != null);
        assertEquals(1, copies.goodCopiesAdapter.getItemCount());
        idle(1);
        View row = copies.recyclerView.getChildAt(0);
        assertEquals("Answer Script 1", ((TextView) row.findViewById(R.id.good_copy_name)).getText().toString());
        row.findViewById(R.id.download_good_copy).performClick();
        Robolectric.buildService(s3BucketManagerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        File stored = AppStorage.getFile(MaterialType.MAINS_GOOD_COPY, "mains_goodcopy_8001_1.pdf");
        Screens.waitFor(stored::exists);
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/data/files/mains_goodcopy_8001_1.pdf")), Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void aCheckedScriptOpensFromItsNotificationWithTheMembersMarksAndRank() throws Exception {
        Map<String, String> script = new HashMap<>();
        script.put("answer_script_unchecked", demo.memberId + "_8001.pdf");
        script.put("appeared_on", "2026-01-10 10:00:00");
        script.put("answer_script_checked", demo.memberId + "_8001_checked.pdf");
        script.put("marks", "140");
        store.answerScripts.computeIfAbsent(demo.memberId, k -> new HashMap<>()).put("8001", script);
        // The evaluator's checked copy, as the student bucket holds it.
        store.objects.put("local-student/answercopychecked/" + demo.memberId + "_8001_checked.pdf",
                Base64.getEncoder().encodeToString(Files.readAllBytes(Path.of("stubs/server/data/files/mains_booklet_8001.pdf"))));
        demo.purchases.add("301");
        home = Screens.signedInHome();

        Intent checked = openNotification("TYPE_MAINS_COPY_CHECKED", "TYPE_MAINS_COPY_CHECKED,,301,,GS Mains Test Series");
        assertEquals(301, checked.getIntExtra("PackageId", -1));
        MainsSection section = Robolectric.buildActivity(MainsSection.class, checked).setup().get();
        Screens.waitFor(() -> section.testAdapter != null, 30);
        View first = section.testAdapter.getView(0, null, section.testList);
        assertEquals("Answer Script checked", ((TextView) first.findViewById(R.id.textViewAppearedOn)).getText().toString());
        first.findViewById(R.id.answer_script_checked).performClick();
        Robolectric.buildService(s3BucketManagerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        Screens.waitFor(() -> AppStorage.getFile(MaterialType.MAINS_ANSWER_SCRIPT_CHECKED, demo.memberId + "_8001_checked.pdf").exists());

        // The member's marks among the other candidates', best first.
        first.findViewById(R.id.view_performance_analysis).performClick();
        Intent open = shadowOf(section).getNextStartedActivity();
        assertEquals("8001", open.getStringExtra("TestId"));
        MainsTestPerformanceActivity performance = Robolectric.buildActivity(MainsTestPerformanceActivity.class, open).setup().get();
        Screens.waitFor(() -> performance.scoreAdapter != null);
        assertEquals("2/4", performance.rankView.getText().toString());
        assertEquals("250", performance.maxMarksView.getText().toString());
        assertEquals(Arrays.asList("My Score", "Top 4 Average", "Highest"), performance.performanceChart.getData().getXVals());
        assertEquals(134f, performance.performanceChart.getData().getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0.01f);
        assertEquals(4, performance.scoreAdapter.getItemCount());
        assertEquals("Demo Student", ((StudentRank) performance.allScores.get(1)).name);
        // Rank and maximum marks show beside the chart; a row reads rank, name and marks on one line.
        Screens.idle(1);
        assertBeside(performance.performanceChart, performance.rankView);
        assertBeside(performance.performanceChart, performance.maxMarksView);
        View row = performance.scoreList.getChildAt(0);
        assertBeside(row.findViewById(R.id.mains_test_performance_rank), row.findViewById(R.id.mains_test_performance_name));
        assertBeside(row.findViewById(R.id.mains_test_performance_name), row.findViewById(R.id.mains_test_performance_marks));
    }

    /** The second view is shown right of the first, its middle within the first's height. */
    private static void assertBeside(View left, View right) {
        int[] l = new int[2], r = new int[2];
        left.getLocationInWindow(l);
        right.getLocationInWindow(r);
        int middle = r[1] + right.getHeight() / 2;
        assertTrue(right.isShown() && right.getHeight() > 0 && r[0] >= l[0] + left.getWidth());
        assertTrue(middle >= l[1] && middle <= l[1] + left.getHeight());
    }

    /** A notification as it was kept when it came, tapped in the list the bell opens: the screen it starts. */
    private Intent openNotification(String type, String info) throws Exception {
        DatabaseHelper.getInstance(home);
        DatabaseHelper.db.delete("table_notifications", null, null);
        DatabaseHelper.insertNotification("Your copies", type, info, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "1001");
        home.iconImage.performClick();
        idle(1);
        ListView rows = ((NotificationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).listView;
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.card_notifications).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The mains packages the drawer shows the demo member, who bought package 301. */
    private PackagesFragment packagesFromDrawer() throws Exception {
        demo.purchases.add("301");
        HomeScreen home = Screens.signedInHome();
        idle(8);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_main, 0);
        idle(4);
        PackagesFragment packages = (PackagesFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> packages.adapter != null, 30);
        return packages;
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The demo member, who bought package 301, signed in; its tests as the package list opens them. */
    private MainsSection openPackage() throws Exception {
        demo.purchases.add("301");
        home = Screens.signedInHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainsSection.class)
                .putExtra("PackageId", 301).putExtra("PackageName", "GS Mains Test Series").putExtra("WhereFrom", "MainsPackagesSectionFragment");
        MainsSection section = Robolectric.buildActivity(MainsSection.class, intent).setup().get();
        Screens.waitFor(() -> section.testAdapter != null, 30);
        return section;
    }

    private static void idle(int quarterSeconds) throws InterruptedException {
        for (int i = 0; i < quarterSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
