package com.garritia.selmetro.app.activity.doubts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/** The member's doubts on prelims questions, as the question-answered notification opens them, and one doubt's question. */
@RunWith(RobolectricTestRunner.class)
public class PrelimsDoubtsTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    @Test
    public void theMembersDoubtsListAndOneOpensItsQuestion() throws Exception {
        JsonObject seeded = TestServer.get().store().questionDoubts.get(0).getAsJsonObject();
        seeded.getAsJsonArray("askers").add(Prelims.demo().memberId);
        Screens.signedInHome();
        AllPrelimsDoubtsListViewActivity screen = Robolectric.buildActivity(AllPrelimsDoubtsListViewActivity.class,
                new Intent()).setup().get();
        Screens.waitFor(() -> screen.doubtsListView.getAdapter() != null);
        assertEquals(1, screen.doubtsListView.getAdapter().getCount());
        View row = screen.doubtsListView.getAdapter().getView(0, null, screen.doubtsListView);
        assertEquals("Why is the iqta not a land grant?", ((TextView) row.findViewById(R.id.question_text)).getText().toString());

        row.findViewById(R.id.details).performClick();
        ShadowActivity.IntentForResult question = Screens.startedForResult(screen, IndividualDoubtQuestionActivity.class);
        assertEquals("70022", question.intent.getBundleExtra("question").getString("qid"));
        IndividualDoubtQuestionActivity doubt = Robolectric.buildActivity(IndividualDoubtQuestionActivity.class, question.intent).setup().get();
        assertEquals("History", doubt.questionFragment.sectionText.getText().toString());
        assertEquals("Conceptual", doubt.questionFragment.natureText.getText().toString());
        assertEquals(View.GONE, doubt.questionFragment.bookmarkButton.getVisibility());
    }

    @Test
    public void aNewMemberHasNoneOfTheSeedMembersDoubts() throws Exception {
        Store.User member = TestServer.user("ravi.newcomer@example.com", "ravi-pass");
        Screens.waitFor(Screens.signInOnLoginScreen(member.email, "ravi-pass")::isFinishing);
        AllPrelimsDoubtsListViewActivity screen = Robolectric.buildActivity(AllPrelimsDoubtsListViewActivity.class,
                new Intent()).setup().get();
        Screens.waitFor(() -> screen.noDoubtsView.getVisibility() == View.VISIBLE || screen.doubtsListView.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.noDoubtsView.getVisibility());
    }
}
