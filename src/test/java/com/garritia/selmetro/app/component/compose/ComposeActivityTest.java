package com.garritia.selmetro.app.component.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import testsupport.ComposeTree;
import testsupport.Screens;
import testsupport.TestServer;

/** The mentoring form the classroom programs' mentoring button opens: fields the server defines, sent back to it. */
@RunWith(RobolectricTestRunner.class)
public class ComposeActivityTest {
    @Before
    public void pauseFrames() {
        // frames only as the clock moves: the form's progress indicator animates without end
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void forget() {
        ShadowChoreographer.setPaused(false);
        Screens.forgetSession();
    }

    @Test
    public void classroomMentoringButtonOpensTheServersFormAndSendsIt() throws Exception {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_classes, 0);
        idle();
        Fragment programs = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        programs.getView().findViewById(R.id.btn_mentoring_form).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), next.getComponent().getClassName());
        ComposeActivity form = Robolectric.buildActivity(ComposeActivity.class, next).setup().get();
        Screens.waitFor(() -> ComposeTree.texts(ComposeTree.root(form)).contains("Your name"));
        assertTrue(ComposeTree.texts(ComposeTree.root(form)).containsAll(java.util.Arrays.asList("Mentoring", "Mobile number", "Which attempt is this?", "Submit")));

        ComposeTree.type(ComposeTree.root(form), "Your name", "Asha Rao");
        ComposeTree.type(ComposeTree.root(form), "Mobile number", "9800000001");
        idle();
        assertTrue(ComposeTree.click(ComposeTree.root(form), "Which attempt is this?"));
        idle();
        assertTrue(ComposeTree.clickAnywhere("First attempt"));
        idle();
        ComposeTree.type(ComposeTree.root(form), "What would you like help with?", "Answer writing");
        idle();
        assertTrue(ComposeTree.click(ComposeTree.root(form), "Submit"));
        Screens.waitFor(form::isFinishing);

        JsonArray sent = TestServer.get().store().mentoringSubmissions.get(demo().memberId);
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("Asha Rao", last.get("full_name").getAsString());
        assertEquals("9800000001", last.get("mobile").getAsString());
        assertEquals("1", last.get("attempt").getAsString());
        assertEquals("Answer writing", last.get("help_needed").getAsString());
        assertEquals("Mentoring submitted successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrMalformedRequiredFieldsAreMarkedAndNothingIsSent() throws Exception {
        Screens.signedInHome();
        ComposeActivity form = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        Screens.waitFor(() -> ComposeTree.texts(ComposeTree.root(form)).contains("Your name"));
        JsonArray before = TestServer.get().store().mentoringSubmissions.get(demo().memberId);
        int kept = before == null ? 0 : before.size();

        // no name, and a mobile number with a letter, which the field's pattern does not take
        // and no attempt chosen in the required dropdown
        ComposeTree.type(ComposeTree.root(form), "Mobile number", "12345x");
        assertTrue(ComposeTree.click(ComposeTree.root(form), "Submit"));
        idle();
        java.util.List<String> shown = ComposeTree.texts(ComposeTree.root(form));
        assertEquals(shown.toString(), 3, java.util.Collections.frequency(shown, "This field cannot be empty"));
        assertFalse(form.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        JsonArray after = TestServer.get().store().mentoringSubmissions.get(demo().memberId);
        assertEquals(kept, after == null ? 0 : after.size());
    }

    @Test
    public void aMobileNumberTypedKeyByKeyIsTakenButOnlyAWholeOneIsSent() throws Exception {
        Screens.signedInHome();
        ComposeActivity form = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        Screens.waitFor(() -> ComposeTree.texts(ComposeTree.root(form)).contains("Your name"));
        JsonArray before = TestServer.get().store().mentoringSubmissions.get(demo().memberId);
        int kept = before == null ? 0 : before.size();
        ComposeTree.type(ComposeTree.root(form), "Your name", "Asha Rao");
        assertTrue(ComposeTree.click(ComposeTree.root(form), "Which attempt is this?"));
        idle();
        assertTrue(ComposeTree.clickAnywhere("First attempt"));
        String number = "9800000001";
        for (int keys = 1; keys <= 5; keys++) {
            ComposeTree.type(ComposeTree.root(form), "Mobile number", number.substring(0, keys));
        }
        idle();
        assertTrue(ComposeTree.texts(ComposeTree.root(form)).contains("98000"));

        // half a number: the server refuses it
        assertTrue(ComposeTree.click(ComposeTree.root(form), "Submit"));
        idle();
        assertFalse(form.isFinishing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        JsonArray refused = TestServer.get().store().mentoringSubmissions.get(demo().memberId);
        assertEquals(kept, refused == null ? 0 : refused.size());

        for (int keys = 6; keys <= number.length(); keys++) {
            ComposeTree.type(ComposeTree.root(form), "Mobile number", number.substring(0, keys));
        }
        idle();
        assertTrue(ComposeTree.click(ComposeTree.root(form), "Submit"));
        Screens.waitFor(form::isFinishing);
        JsonArray sent = TestServer.get().store().mentoringSubmissions.get(demo().memberId);
        assertEquals(number, sent.get(sent.size() - 1).getAsJsonObject().get("mobile").getAsString());
    }

    private static Store.User demo() {
        return TestServer.get().store().userByEmail("demo@example.com");
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
