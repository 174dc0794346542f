package com.garritia.selmetro.app.activity.classroom.assignments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.NotificationClickReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.potassium.s3BucketManagerService;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import app.model2.MediaItem;
import app.preferences.MaterialType;
import app.storage.AppStorage;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** Classroom assignments from the drawer: what the member sent, a copy uploaded or cancelled, an answer typed instead. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentsTest {
    private final Store store = TestServer.get().store();
    private final Store.User demo = store.userByEmail("demo@example.com");
    private ActivityController<SubmittedAssignmentsActivity> listScreen;

    @After
    public void forget() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        demo.purchases.removeIf("503"::equals);
        store.assignmentAnswers.remove(demo.memberId);
        ClassroomAssignmentUploadActivity.isUploadPending = false;
        Screens.forgetSession();
    }

    @Test
    public void drawerListsTheSentAssignmentsAndAnUploadedCopyJoinsThem() throws Exception {
        SubmittedAssignmentsActivity list = listFromDrawer();
        Screens.waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.no_submitted_assignments), ((TextView) list.findViewById(R.id.no_more_data_textview)).getText().toString());

        ClassroomAssignmentUploadActivity form = openForm(list);
        // Nothing chosen yet: the form names what is missing and sends nothing.
        form.uploadButton.performClick();
        idle(2);
        assertEquals(form.getString(R.string.choose_package), snackbarText(form));

        chooseClass(form, "Preamble");
        assertTrue(form.questionTextView.getText().toString(), form.questionTextView.getText().toString()
                .startsWith("1. : What does the Preamble say the people of India resolve to secure to all citizens? (10 marks)"));
        File copy = pick(form);
        form.uploadButton.performClick();
        Screens.waitFor(() -> store.assignmentAnswers.containsKey(demo.memberId) && !store.assignmentAnswers.get(demo.memberId).isEmpty());
        Map<String, String> sent = store.assignmentAnswers.get(demo.memberId).get(0);
        assertEquals("8101", sent.get("lecture_id"));
        assertTrue(Arrays.equals(Files.readAllBytes(copy.toPath()),
                Base64.getDecoder().decode(store.objects.get("local-student/assignmentunchecked/" + sent.get("answer_file")))));
        Screens.waitFor(() -> form.pathTextView.getText().length() == 0 && form.packageSpinner.getSelectedItemPosition() == 0);

        // Back on the list, which asks the server again.
        listScreen.pause();
        form.onBackPressed();
        listScreen.resume();
        Screens.waitFor(() -> list.loadingTask != null && list.loadingTask.getCount() == 1);
        View row = list.loadingTask.getView(0, null, list.assignmentsList);
        assertEquals("Preamble", ((TextView) row.findViewById(R.id.assignment_question_topic)).getText().toString());
        assertEquals("Not checked", ((TextView) row.findViewById(R.id.marks_or_not_checked)).getText().toString());
    }

    @Test
    public void aCheckedAssignmentShowsItsMarksAndItsCheckedCopyDownloads() throws Exception {
        // An upload the evaluator has checked: marks, remarks and the checked copy in the student bucket.
        Map<String, String> checked = new java.util.LinkedHashMap<>();
        checked.put("package_id", "503");
        checked.put("lecture_id", "8102");
        checked.put("qid", "9102");
        checked.put("answer_file", "1700000000000_" + demo.memberId + "_8102.pdf");
        checked.put("time", "2026-01-12 10:00:00");
        checked.put("checked_answer", "checked_" + demo.memberId + "_8102.pdf");
        checked.put("score", "8");
        checked.put("rating", "4");
        checked.put("evaluation_text", "Well argued; cite Article 11.");
        store.assignmentAnswers.computeIfAbsent(demo.memberId, k -> new ArrayList<>()).add(checked);
        store.objects.put("local-student/assignmentchecked/checked_" + demo.memberId + "_8102.pdf",
                Base64.getEncoder().encodeToString(Files.readAllBytes(Path.of("stubs/server/data/files/assignment_question_9101.pdf"))));

        SubmittedAssignmentsActivity list = listFromDrawer();
        Screens.waitFor(() -> list.loadingTask != null && list.loadingTask.getCount() == 1);
        View row = list.loadingTask.getView(0, null, list.assignmentsList);
        assertEquals("Marks : 8/10", ((TextView) row.findViewById(R.id.marks_or_not_checked)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_teacher_feedback).getVisibility());

        row.findViewById(R.id.assignment_download_checked).performClick();
        Robolectric.buildService(s3BucketManagerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        Screens.waitFor(() -> AppStorage.getFile(MaterialType.CLASSROOM_ASSIGNMENT_CHECKED, "checked_" + demo.memberId + "_8102.pdf").exists());
    }

    @Test
    public void anUploadCancelledFromItsNotificationLeavesTheFormWithItsFile() throws Exception {
        ClassroomAssignmentUploadActivity form = openForm(listFromDrawer());
        chooseClass(form, "Citizenship");
        File copy = pick(form);
        // The bucket keeps the copy only once the member has cancelled: the store is held meanwhile,
        // so a quick upload cannot end first.
        synchronized (store) {
            form.uploadButton.performClick();
            // The notification's cancel action, as the system delivers it.
            Notification uploading = shadowOf((NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(258);
            Intent cancel = shadowOf(uploading.actions[0].actionIntent).getSavedIntent();
            new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), cancel);
        }
        idle(4);
        assertEquals(form.getString(R.string.pdf_upload_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals("Upload cancelled.", shadowOf((NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(258).extras.getString(Notification.EXTRA_TITLE));
        assertFalse(form.isUploading);
        assertEquals(View.GONE, form.progressLayout.getVisibility());
        assertEquals(copy.getPath(), form.pathTextView.getText().toString());
        assertFalse(store.assignmentAnswers.containsKey(demo.memberId) && !store.assignmentAnswers.get(demo.memberId).isEmpty());
    }

    @Test
    public void anAnswerTypedInsteadOfACopyIsSubmittedOnceAndListed() throws Exception {
        SubmittedAssignmentsActivity list = listFromDrawer();
        ClassroomAssignmentUploadActivity form = openForm(list);
        chooseClass(form, "Citizenship");
        // The typed answer's button sits in the form's beta panel (ApiEndpoints.betaEnabled is off).
        form.typeAnswerButton.performClick();
        ShadowActivity.IntentForResult typing = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(123, typing.requestCode);
        TypeAssignmentAnswerActivity answer = Robolectric.buildActivity(TypeAssignmentAnswerActivity.class, typing.intent).setup().get();
        assertEquals(form.questionTextView.getText().toString(), answer.questionTextView.getText().toString());

        // An empty answer is refused before anything is sent.
        EditText text = answer.findViewById(R.id.edittext_assignment_type_answer);
        text.setText("   ");
        answer.submitButton.performClick();
        assertEquals("You haven't written anything.", ShadowToast.getTextOfLatestToast());

        text.setText("By renouncing it, by termination on taking another citizenship, or by deprivation.");
        answer.submitButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> answer.isFinishing());
        Map<String, String> sent = store.assignmentAnswers.get(demo.memberId).get(0);
        assertEquals("8102", sent.get("lecture_id"));
        assertEquals("By renouncing it, by termination on taking another citizenship, or by deprivation.", sent.get("answer_text"));
        assertTrue(shadowOf(answer).getResultIntent().getBooleanExtra("answered", false));

        // The form starts again; the list shows the typed answer.
        listScreen.pause();
        shadowOf(form).receiveResult(typing.intent, Activity.RESULT_OK, shadowOf(answer).getResultIntent());
        assertEquals(0, form.packageSpinner.getSelectedItemPosition());
        form.onBackPressed();
        listScreen.resume();
        Screens.waitFor(() -> list.loadingTask != null && list.loadingTask.getCount() == 1);
        assertTrue(((MediaItem) SubmittedAssignmentsActivity.submittedAssignments.get(0)).pending);
    }

    /** The demo member, who bought programme 503, signed in; the assignments the drawer opens. */
    private SubmittedAssignmentsActivity listFromDrawer() throws Exception {
        demo.purchases.add("503");
        HomeScreen home = Screens.signedInHome();
        idle(8);
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_classroom_assignments, 0);
        Intent open = Screens.nextStarted(home);
        assertEquals(SubmittedAssignmentsActivity.class.getName(), open.getComponent().getClassName());
        listScreen = Robolectric.buildActivity(SubmittedAssignmentsActivity.class, open).setup();
        return listScreen.get();
    }

    /** The upload form the list's button opens, once the member's programmes are in. */
    private static ClassroomAssignmentUploadActivity openForm(SubmittedAssignmentsActivity list) throws Exception {
        list.uploadButton.performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(123, open.requestCode);
        ClassroomAssignmentUploadActivity form = Robolectric.buildActivity(ClassroomAssignmentUploadActivity.class, open.intent).setup().get();
        Screens.waitFor(() -> form.packageSpinner.getAdapter() != null && form.packageSpinner.getAdapter().getCount() > 1);
        return form;
    }

    /** Programme 503 and one of its classes chosen in the spinners, as a member's taps select them; its question shown. */
    private static void chooseClass(ClassroomAssignmentUploadActivity form, String lecture) throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        select(form.packageSpinner, "[503] Foundation Course");
        Screens.waitFor(() -> form.classSpinner.getAdapter() != null && ClassroomAssignmentUploadActivity.classNames.contains(lecture));
        assertEquals(Arrays.asList("Select a class", "Citizenship", "Preamble"), ClassroomAssignmentUploadActivity.classNames);
        select(form.classSpinner, lecture);
        Screens.waitFor(() -> form.questionTextView.getText().length() > 0);
    }

    private static void select(Spinner spinner, String item) throws InterruptedException {
        idle(1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
                idle(1);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** A PDF chosen in the picker the browse button opens. */
    private static File pick(ClassroomAssignmentUploadActivity form) throws Exception {
        File copy = new File(form.getExternalFilesDir(null), "assignment answer.pdf");
        Files.copy(Path.of("stubs/server/data/files/assignment_question_9101.pdf"), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        form.browseButton.performClick();
        // The first time, the member is asked to let the app read their files, and agrees.
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(3, asked.requestCode);
        shadowOf(form.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(form).getNextStartedActivityForResult();
        form.browseButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(678, pick.requestCode);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        assertEquals(copy.getPath(), form.pathTextView.getText().toString());
        return copy;
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void idle(int quarterSeconds) throws InterruptedException {
        for (int i = 0; i < quarterSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
