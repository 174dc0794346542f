package com.garritia.selmetro.app.activity.prelims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/** The full result of a test the member took: charts, the questions, and a reset that allows a new attempt. */
@RunWith(RobolectricTestRunner.class)
public class PreliminaryResultActivityTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    /** The full result as the quick result's button opens it. */
    public static PreliminaryResultActivity open() throws Exception {
        Prelims.bought();
        Prelims.submitted("7002", "70021", "c", "70022", "a", "70023", "a");
        Screens.signedInHome();
        Intent intent = new Intent().putExtra("tid", "7002").putExtra("tname", "Prelims Mock 0").putExtra("pid", "501");
        PreliminaryResultActivity screen = Prelims.openAfterFirstFrame(PreliminaryResultActivity.class, intent);
        Screens.waitFor(() -> screen.questionAdapter != null && screen.furtherDetailsLoaded);
        return screen;
    }

    static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theResultListsTheQuestionsAndAResetOpensTheTestsAgain() throws Exception {
        PreliminaryResultActivity screen = open();
        assertEquals("Result -Prelims Mock 0", screen.getSupportActionBar().getTitle().toString());
        // The performance card, then the four questions with the member's responses.
        RecyclerView list = screen.recyclerView;
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("2 / 3", text(list, 0, R.id.pt_among));
        assertEquals("Response: A", text(list, 3, R.id.question_response));
        assertEquals("Answer: B", text(list, 3, R.id.question_answer));
        assertTrue(screen.resetTestItem.isVisible());

        shadowOf(screen).clickMenuItem(R.id.reset_test);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent tests = Screens.nextStarted(screen);
        assertEquals(PreliminaryTestActivity.class.getName(), tests.getComponent().getClassName());
        assertFalse(TestServer.get().store().testAttempts.get(Prelims.demo().memberId).containsKey("7002"));
    }
}
