package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import testsupport.Screens;

/** A PDF another app shares: Android offers this app, and the member chooses the upload form it goes to. */
@RunWith(RobolectricTestRunner.class)
public class SharePdfFilesTest {
    @After
    public void forget() {
        Screens.forgetSession();
    }

    @Test
    public void aSharedPdfGoesToTheUploadFormTheMemberChooses() throws Exception {
        Context context = Screens.signedInHome();
        // The sharing app hands over a content URI of its file, as a file provider gives it.
        File pdf = new File(context.getExternalFilesDir(null), "shared/essay answers.pdf");
        pdf.getParentFile().mkdirs();
        Files.copy(Path.of("stubs/server/data/files/mains_qp_8001.pdf"), pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Robolectric.buildContentProvider(FileProvider.class).create();
        Uri uri = FileProvider.getUriForFile(context, "com.garritia.selmetro.app.provider", pdf);
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri);

        ResolveInfo target = context.getPackageManager().resolveActivity(share, 0);
        assertEquals(SharePdfFiles.class.getName(), target.activityInfo.name);
        share.setClassName(context, target.activityInfo.name);
        SharePdfFiles screen = Robolectric.buildActivity(SharePdfFiles.class, share).setup().get();
        Screens.waitFor(() -> screen.contentLayout.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.mains_layout).performClick();
        Intent mains = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainsAnswerScriptUploadActivity.class.getName(), mains.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The form opens with a copy of the shared file chosen.
        MainsAnswerScriptUploadActivity form = Robolectric.buildActivity(MainsAnswerScriptUploadActivity.class, mains).setup().get();
        assertEquals(mains.getStringExtra("path"), form.filePath);
        assertEquals(form.filePath, form.pathView.getText().toString());
        assertTrue(new File(form.filePath).exists() && new File(form.filePath).length() == pdf.length());

        SharePdfFiles again = Robolectric.buildActivity(SharePdfFiles.class, share).setup().get();
        Screens.waitFor(() -> again.contentLayout.getVisibility() == View.VISIBLE);
        again.findViewById(R.id.assignment_layout).performClick();
        Intent assignment = shadowOf(again).getNextStartedActivity();
        assertEquals(ClassroomAssignmentUploadActivity.class.getName(), assignment.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, assignment.getAction());
        assertEquals(form.filePath, assignment.getStringExtra("path"));
    }
}
