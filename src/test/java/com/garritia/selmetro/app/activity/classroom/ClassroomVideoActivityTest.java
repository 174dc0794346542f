package com.garritia.selmetro.app.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;

import app.dialogs.VideoNoteOptionsDialog;
import app.question.ClassroomProgramsFragmentTest;
import stubserver.ClassroomData;
import testsupport.Screens;
import testsupport.TestServer;

/** A recorded class, opened from the topics drawer of the classroom: handouts, self test, questions to the expert, notes. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomVideoActivityTest {
    @After
    public void signOut() throws InterruptedException {
        Screens.awaitSerialTasks();
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("503");
        Screens.forgetSession();
    }

    @Test
    public void recordedClassShowsHandoutsAndSelfTestAndKeepsQuestionsAndNotes() throws Exception {
        ClassroomData.Member member = member();
        ClassroomVideoActivity screen = openPreamble();
        assertEquals("Polity", screen.titleView.getText().toString());
        assertEquals("Preamble", screen.subtitleView.getText().toString());
        assertEquals("Preamble notes", screen.handouts.get(0).id);
        assertEquals(1, screen.selfTestList.getAdapter().getCount());

        ((EditText) screen.findViewById(R.id.classroom_video_question_input)).setText("Is the Preamble enforceable?");
        screen.findViewById(R.id.classroom_video_ask).performClick();
        Screens.waitFor(() -> screen.questionsRecycler.getAdapter() != null && screen.questionsRecycler.getAdapter().getItemCount() == 1);
        assertEquals("Is the Preamble enforceable?", member.doubts.get(member.doubts.size() - 1).get("query"));

        // A note recorded while the video plays from 0:40 to 1:50, titled when the recording ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("8101.mp4"), new ShadowMediaPlayer.MediaInfo(300000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("8101.mp4");
        player.prepare();
        shadowOf(screen.videoController.view).getOnPreparedListener().onPrepared(player);
        screen.videoController.seekTo(40);
        Screens.idle(4);
        screen.videoNotesButton.performClick();
        screen.videoController.seekTo(110);
        Screens.idle(4);
        screen.recordingEndButton.performClick();
        AlertDialog title = (AlertDialog) ShadowDialog.getLatestDialog();
        edit(title.getWindow().getDecorView()).setText("Key words");
        title.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> screen.notesRecycler.getAdapter() != null && screen.notesRecycler.getAdapter().getItemCount() == 1);
        assertEquals("Key words", screen.videoData.comments.get(0).title);
        assertEquals(70, (int) screen.videoData.comments.get(0).duration);
        assertEquals("00:00:40", member.notes.get("8101").get(0).get("start"));
        assertEquals("00:01:50", member.notes.get("8101").get(0).get("end"));
    }

    @Test
    public void noteOptionsRenameAndDeleteANote() throws Exception {
        ClassroomData.Member member = member();
        member.notes.put("8101", new java.util.ArrayList<>(List.of(new java.util.LinkedHashMap<>(Map.of(
                "note_id", "77", "note_heading", "Objectives", "start", "00:02:00", "end", "00:03:30")))));
        ClassroomVideoActivity screen = openPreamble();
        screen.tabHost.setCurrentTabByTag("notes");
        shadowOf(Looper.getMainLooper()).idle();
        screen.notesRecycler.getChildAt(0).performLongClick();
        VideoNoteOptionsDialog options = (VideoNoteOptionsDialog) ShadowDialog.getLatestDialog();
        options.optionsList.performItemClick(null, 0, 0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // An empty name is refused and the dialog stays open.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(rename.isShowing());
        edit(rename.getWindow().getDecorView()).setText("The objectives");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "The objectives".equals(member.notes.get("8101").get(0).get("note_heading"))
                && "The objectives".equals(screen.videoData.comments.get(0).title));

        shadowOf(Looper.getMainLooper()).idle();
        screen.notesRecycler.getChildAt(0).performLongClick();
        ((VideoNoteOptionsDialog) ShadowDialog.getLatestDialog()).optionsList.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> member.notes.get("8101").isEmpty() && screen.videoData.comments.isEmpty());
    }

    @Test
    public void bookmarksAreAddedAtThePlayersPositionAndDeleted() throws Exception {
        ClassroomData.Member member = member();
        member.bookmarks.clear();
        ClassroomVideoActivity screen = openPreamble();
        screen.findViewById(R.id.classroom_video_bookmarks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.valbetro.ValbeTroFragment bookmarks = (app.valbetro.ValbeTroFragment) screen.getSupportFragmentManager().findFragmentById(R.id.classroom_video_bookmark_container);
        Screens.waitFor(() -> bookmarks.adapter != null);
        assertEquals(android.view.View.VISIBLE, bookmarks.warningNoValbeTro.getVisibility());
        assertEquals("No bookmarks in this video yet", bookmarks.warningNoValbeTro.getText().toString());

        ((android.view.ViewGroup) ((android.view.ViewGroup) bookmarks.btnBookMark).getChildAt(0)).getChildAt(1).performClick();
        android.app.AlertDialog title = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        edit(title.getWindow().getDecorView()).setText("Start");
        title.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> bookmarks.adapter.getItemCount() == 1);
        assertEquals("00:00:00", member.bookmarks.get("8101").get(0).get("start"));

        android.widget.PopupMenu menu = new android.widget.PopupMenu(screen, bookmarks.recyclerView);
        menu.inflate(R.menu.menu_video_bookmark);
        new app.valbetro.ValbeTroMenuListener(bookmarks, bookmarks.getBookmarks()[0]).onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> bookmarks.adapter.getItemCount() == 0 && member.bookmarks.get("8101").isEmpty());
    }

    /** The first text field in a dialog's views. */
    static EditText edit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ClassroomData.Member member() {
        stubserver.Store store = TestServer.get().store();
        store.userByEmail("demo@example.com").purchases.add("503");
        ClassroomData.Member member = store.classroom.member(store.userByEmail("demo@example.com").memberId);
        member.notes.clear();
        return member;
    }

    /** The classroom of the Foundation Course, its topics drawer, Polity, Preamble. */
    static ClassroomVideoActivity openPreamble() throws InterruptedException {
        ClassroomActivity classroom = ClassroomProgramsFragmentTest.openProgramme("503");
        classroom.topicsList.expandGroup(1);
        classroom.topicsList.performItemClick(null, 2, 0);
        ClassroomVideoActivity screen = Screens.open(ClassroomVideoActivity.class, Screens.nextStarted(classroom));
        Screens.waitFor(() -> screen.selfTestList.getAdapter() != null && screen.notesRecycler.getAdapter() != null);
        return screen;
    }
}
