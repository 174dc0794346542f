package com.garritia.selmetro.app.activity.classroom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.TestServer;

/** The notes screen of a class video (nothing in the app starts it): opened with the video id it reads. */
@RunWith(RobolectricTestRunner.class)
public class VideoNotesActivityTest {
    @After
    public void signOut() throws InterruptedException {
        Screens.awaitSerialTasks();
        Screens.forgetSession();
    }

    @Test
    public void notesScreenAsksForTheVideosNotesAndShowsItsEmptyWarning() throws Exception {
        Screens.signedInHome();
        VideoNotesActivity screen = Robolectric.buildActivity(VideoNotesActivity.class,
                new Intent(Screens.device(), VideoNotesActivity.class).putExtra("vid", "8103")).setup().get();
        Screens.waitFor(() -> screen.videoLayout.getVisibility() == View.GONE);
        assertEquals("8103", screen.videoId);
        assertEquals(View.GONE, screen.notesList.getVisibility());
        assertEquals(View.VISIBLE, screen.noNotesWarning.getVisibility());
    }

    @Test
    public void notesScreenListsTheMembersNotesOfTheVideo() throws Exception {
        Screens.signedInHome();
        stubserver.Store store = TestServer.get().store();
        Map<String, List<Map<String, String>>> notes = store.classroom.member(store.userByEmail("demo@example.com").memberId).notes;
        notes.put("8102", new ArrayList<>(List.of(
                Map.of("note_id", "78", "note_heading", "Citizenship by birth", "start", "00:01:00", "end", "00:02:30"))));
        VideoNotesActivity screen = Robolectric.buildActivity(VideoNotesActivity.class,
                new Intent(Screens.device(), VideoNotesActivity.class).putExtra("vid", "8102")).setup().get();
        try {
            // the list is shown from the start; the server's notes give it its adapter
            Screens.waitFor(() -> screen.notesList.getAdapter() != null);
        } finally {
            notes.remove("8102");
        }
        assertEquals(View.GONE, screen.noNotesWarning.getVisibility());
        assertEquals("Citizenship by birth", ((TextView) Screens.row(screen.notesList, 0).findViewById(R.id.video_notes_title)).getText().toString());
    }
}
