package com.garritia.selmetro.app.activity.prelims;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/** Doubts on a reviewed question: join another member's doubt, or raise one of one's own (too short a doubt is refused). */
@RunWith(RobolectricTestRunner.class)
public class PTDoubtTest {
    @After
    public void signOut() {
        PTDoubt.doubts.clear();
        Prelims.forget();
    }

    private static String row(PTDoubt screen, int position, int id) {
        View row = screen.listView.getAdapter().getView(position, null, screen.listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void ask(PTDoubt screen, String doubt) {
        screen.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        screen.doubtInput.setText(doubt);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the click to its listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDoubtIsJoinedOrRaisedOnTheServer() throws Exception {
        IndividualQuestionActivity review = IndividualQuestionActivityTest.reviewFirstQuestion();
        review.nextButton.performClick();
        shadowOf(review).clickMenuItem(R.id.action_ask_a_doubt);
        Intent intent = shadowOf(review).getNextStartedActivity();
        assertEquals("70022", intent.getStringExtra("qid"));
        PTDoubt screen = Robolectric.buildActivity(PTDoubt.class, intent).setup().get();
        Screens.waitFor(() -> screen.listView.getAdapter() != null);
        assertEquals("Why is the iqta not a land grant?", row(screen, 0, R.id.question_text));
        assertEquals("Asked by 1 student.", row(screen, 0, R.id.asked_by));

        screen.listView.getAdapter().getView(0, null, screen.listView).findViewById(R.id.ask).performClick();
        assertEquals("Asked by you and 1 student.", row(screen, 0, R.id.asked_by));
        JsonObject seeded = TestServer.get().store().questionDoubts.get(0).getAsJsonObject();
        Screens.waitFor(() -> seeded.getAsJsonArray("askers").size() == 2);

        int kept = TestServer.get().store().questionDoubts.size();
        ask(screen, "Why?");
        assertEquals(kept, TestServer.get().store().questionDoubts.size());
        ask(screen, "Is an iqta the same as a jagir?");
        Screens.waitFor(() -> screen.listView.getAdapter().getCount() == 2);
        JsonElement raised = TestServer.get().store().questionDoubts.get(kept);
        assertEquals("Is an iqta the same as a jagir?", raised.getAsJsonObject().get("doubt_text").getAsString());
        assertEquals("Asked by you.", row(screen, 1, R.id.asked_by));
    }

    @Test
    public void aDoubtWithAnAmpersandIsRaisedWhole() throws Exception {
        IndividualQuestionActivity review = IndividualQuestionActivityTest.reviewFirstQuestion();
        review.nextButton.performClick();
        shadowOf(review).clickMenuItem(R.id.action_ask_a_doubt);
        PTDoubt screen = Robolectric.buildActivity(PTDoubt.class, shadowOf(review).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> screen.listView.getAdapter() != null);
        int kept = TestServer.get().store().questionDoubts.size();
        ask(screen, "Is an iqta & a jagir the same?");
        Screens.waitFor(() -> screen.listView.getAdapter().getCount() == 2);
        JsonElement raised = TestServer.get().store().questionDoubts.get(kept);
        assertEquals("Is an iqta & a jagir the same?", raised.getAsJsonObject().get("doubt_text").getAsString());
    }
}
