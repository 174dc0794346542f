package com.garritia.selmetro.app.activity.classroom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.LoadingDialog;
import testsupport.Screens;

/** The notes screen of a class video (nothing in the app starts it): opened with the video id it reads. */
@RunWith(RobolectricTestRunner.class)
public class VideoNotesActivityTest {
    @After
    public void signOut() {
        Screens.forgetSession();
    }

    @Test
    public void notesScreenAsksForTheVideosNotesAndShowsItsEmptyWarning() throws Exception {
        Screens.signedInHome();
        VideoNotesActivity screen = Robolectric.buildActivity(VideoNotesActivity.class,
                new Intent(Screens.device(), VideoNotesActivity.class).putExtra("vid", "8103")).setup().get();
        // the layout shows the warning from the start: wait for the answer, which closes the screen's loading dialog
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof LoadingDialog && shown.isShowing()));
        assertEquals(View.VISIBLE, screen.noNotesWarning.getVisibility());
        assertEquals("8103", screen.videoId);
        assertEquals(View.GONE, screen.notesList.getVisibility());
        assertEquals(View.GONE, screen.videoLayout.getVisibility());
    }
}
