package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.state.ToggleableState;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstruction;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.result.IxlaliaResultActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.onboarding.IxlaliaIntentData;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.ComposeTree;
import testsupport.TestServer;

/** The personalised-test form a registered member opens from the personalised tests' home, and that home's info bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class CreateYourPersonalizedTestTest {
    private Store.User demo;

    @Before
    public void member() {
        demo = IxlaliaContainerTest.seed();
        IxlaliaContainerTest.register(demo);
    }

    @After
    public void forget() {
        IxlaliaContainerTest.forgetAll();
    }

    @Test
    public void aMemberChoosesSubjectTopicsCountAndNameAcceptsTheTermsAndTheServerCreatesTheTest() throws Exception {
        // only the submitted test stays, so the server creates the new one without asking
        JsonArray mine = TestServer.get().store().ixlaliaTests.get(demo.memberId);
        mine.remove(1);
        IxlaliaContainer screen = openForm();
        pick("Select subject", "History");
        pick("Select topic", "Ancient India");
        pick("Modern India");
        pick("15 Questions, 20 Minutes", "5 Questions, 7 Minutes");
        String name = ComposeTree.texts(ComposeTree.root(screen)).get(1);
        assertTrue(name, name.startsWith("Ixlalia_Test_English_"));
        assertTrue(ComposeTree.type(ComposeTree.root(screen), name, "My history test"));

        // Start first opens the terms sheet with the server's terms; accepting ticks the box
        pick("Start");
        String terms = TestServer.get().store().ixlalia.get("terms_and_condition").getAsString();
        assertNotNull(terms, textView(android.text.Html.fromHtml(terms, 0).toString().trim()));
        pick("I accept");
        assertEquals(ToggleableState.On, toggle(ComposeTree.root(screen), "I accept the terms and conditions"));
        pick("Start");
        Intent instructions = shadowOf(screen).getNextStartedActivity();
        assertEquals(IxlaliaTestInstruction.class.getName(), instructions.getComponent().getClassName());
        assertEquals("00:07:00", instructions.getStringExtra("DURATION"));
        IxlaliaIntentData data = instructions.getParcelableExtra("IXLALIA_CREATE_TEST_DATA");
        assertEquals(Collections.singletonMap("1", "History"), data.selectedSubjects);
        assertEquals(Arrays.asList("101", "102"), new java.util.ArrayList<>(new java.util.TreeSet<>(data.selectedTopics.keySet())));
        assertEquals("My history test", data.testName);

        // the instructions' start opens the test, which the server draws from the chosen topics
        IxlaliaTestInstruction instruction = Robolectric.buildActivity(IxlaliaTestInstruction.class, instructions).setup().get();
        instruction.findViewById(R.id.instructions_start_test).performClick();
        android.provider.Settings.System.putString(instruction.getContentResolver(), "auto_time", "1");
        Robolectric.buildActivity(SampleQuestion.class, shadowOf(instruction).getNextStartedActivity()).setup();
        long until = System.currentTimeMillis() + 10000;
        while (mine.size() < 2 && System.currentTimeMillis() < until) {
            idle();
        }
        assertEquals(mine.toString(), 2, mine.size());
        JsonObject created = mine.get(1).getAsJsonObject();
        assertEquals("My history test", created.get("test_name").getAsString());
        assertEquals("History", created.get("subject").getAsString());
        assertEquals("English", created.get("medium").getAsString());
        assertEquals(5, created.getAsJsonArray("questions").size());
        for (JsonElement qid : created.getAsJsonArray("questions")) {
            assertTrue(qid.toString(), qid.getAsInt() >= 9001 && qid.getAsInt() <= 9006);
        }
    }

    @Test
    public void aFinishedTestsResultPageOpensTheFormWithThatTestsChoices() throws Exception {
        IxlaliaContainer home = IxlaliaContainerTest.openFromDrawer();
        IxlaliaContainerTest.shows(home, "History revision");
        assertTrue(ComposeTree.click(ComposeTree.root(home), "History revision"));
        Intent result = shadowOf(home).getNextStartedActivity();
        IxlaliaResultActivity page = Robolectric.buildActivity(IxlaliaResultActivity.class, result).setup().get();
        String html;
        try (java.io.InputStream in = new java.net.URL(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // the page's "Create a similar test" button hands its choices to the app's script bridge
        String choices = html.substring(html.indexOf("JSON.stringify(") + 15, html.indexOf("))'>Create a similar test"));
        new IxlaliaResultActivity.JsBridge(page).callBackData(choices);
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals("create_your_personalized_test", form.getStringExtra("route"));
        IxlaliaContainer screen = Robolectric.buildActivity(IxlaliaContainer.class, form).setup().get();
        IxlaliaContainerTest.shows(screen, "5 Questions, 7 Minutes");
        List<String> shown = ComposeTree.texts(ComposeTree.root(screen));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Selected subjects: 1", "History", "Selected topics: 2", "Ancient India", "Modern India", "English", "Start")));
    }

    @Test
    public void theFormRefusesSymbolsInTheNameAFourthSubjectAndFewerQuestionsThanTopics() throws Exception {
        IxlaliaContainer screen = openForm();
        String name = ComposeTree.texts(ComposeTree.root(screen)).get(1);
        assertTrue(ComposeTree.type(ComposeTree.root(screen), name, "History!"));
        idle();
        assertEquals(name, ComposeTree.texts(ComposeTree.root(screen)).get(1));

        pick("Select subject", "History");
        pick("Geography");
        pick("Polity");
        assertTrue(ComposeTree.clickAnywhere("Economy"));
        assertTrue(shown(screen, screen.getString(R.string.cannot_select_more_than_3_subjects)));
        assertTrue(ComposeTree.texts(ComposeTree.root(screen)).contains("Selected subjects: 3"));
        assertFalse(ComposeTree.texts(ComposeTree.root(screen)).contains("Economy"));

        // six topics chosen: a test of five questions is refused (its message waits behind the
        // first), fifteen stays chosen
        pick("Select topic", "Ancient India");
        for (String topic : new String[] {"Modern India", "Rivers", "Monsoon", "Fundamental Rights", "Parliament"}) {
            pick(topic);
        }
        pick("15 Questions, 20 Minutes", "5 Questions, 7 Minutes");
        List<String> form = ComposeTree.texts(ComposeTree.root(screen));
        assertTrue(form.toString(), form.contains("Selected topics: 6") && form.contains("15 Questions, 20 Minutes"));
    }

    @Test
    public void theInfoBarHidesTheFeaturesCardOnCloseAndItsInfoButtonShowsItAgain() throws Exception {
        IxlaliaContainer screen = IxlaliaContainerTest.openFromDrawer();
        IxlaliaContainerTest.shows(screen, "Close");
        String features = TestServer.get().store().ixlalia.getAsJsonObject("home").get("ixlalia_features").getAsString();
        WebView card = webView(screen.findViewById(android.R.id.content));
        assertEquals(features, shadowOf(card).getLastLoadDataWithBaseURL().data);
        String title = screen.getString(R.string.ixlalia_personalised_test);
        // while the card shows, the bar holds the title and no info button
        assertEquals(1, Collections.frequency(ComposeTree.texts(ComposeTree.root(screen)), title));

        assertTrue(ComposeTree.click(ComposeTree.root(screen), "Close"));
        idle();
        assertFalse(ComposeTree.texts(ComposeTree.root(screen)).contains("Close"));
        assertEquals(features, LoginPreferences.getValue(PrefType.STRING, PrefKey.IXLALIA_INFO));
        assertEquals(2, Collections.frequency(ComposeTree.texts(ComposeTree.root(screen)), title));

        assertTrue(ComposeTree.click(ComposeTree.root(screen), title));
        IxlaliaContainerTest.shows(screen, "Close");
        assertTrue(ComposeTree.click(ComposeTree.root(screen), screen.getString(R.string.back)));
        assertTrue(screen.isFinishing());
    }

    /** The member's personalised tests from the drawer, then their create button. */
    private static IxlaliaContainer openForm() throws Exception {
        IxlaliaContainer screen = IxlaliaContainerTest.openFromDrawer();
        IxlaliaContainerTest.shows(screen, "Create your personalised test");
        assertTrue(ComposeTree.click(ComposeTree.root(screen), "Create your personalised test"));
        IxlaliaContainerTest.shows(screen, "Start");
        // the options and terms come from the server (the form shows English before they do)
        app.dorvedex.IxlaliaViewModel form = new androidx.lifecycle.ViewModelProvider(screen).get(app.dorvedex.IxlaliaViewModel.class);
        testsupport.Screens.waitFor(() -> form.getTestState().getValue().ixlaliaCreateTest != null && form.getTestState().getValue().ixlaliaTAndC != null);
        return screen;
    }

    /** Taps each text in turn, in the screen or its open menus and sheets. */
    private static void pick(String... texts) throws InterruptedException {
        for (String text : texts) {
            assertTrue(text, ComposeTree.clickAnywhere(text));
            idle();
        }
    }

    /** Whether the screen shows the text within a few frames (a snackbar's message). */
    private static boolean shown(IxlaliaContainer screen, String text) {
        for (int i = 0; i < 8; i++) {
            if (ComposeTree.texts(ComposeTree.root(screen)).contains(text)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return false;
    }

    /** The state of the checkbox just before its label. */
    private static ToggleableState toggle(SemanticsNode node, String label) {
        List<SemanticsNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (i > 0 && ComposeTree.texts(children.get(i)).equals(Collections.singletonList(label))) {
                return children.get(i - 1).getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getToggleableState(), () -> null);
            }
            ToggleableState found = toggle(children.get(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A text view showing the text in any window. */
    private static TextView textView(String text) {
        List<View> windows = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            TextView found = find(window, TextView.class, v -> v.getText().toString().trim().equals(text));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        return find(view, WebView.class, v -> true);
    }

    private static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
