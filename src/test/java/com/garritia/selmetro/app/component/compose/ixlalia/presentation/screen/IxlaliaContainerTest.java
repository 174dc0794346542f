package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstruction;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.result.IxlaliaResultActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.ComposeTree;
import testsupport.Screens;
import testsupport.TestServer;

/** The personalised tests a registered member opens from the drawer: their list, info card, result pages and instructions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class IxlaliaContainerTest {
    private Store.User demo;
    private static org.robolectric.android.controller.ActivityController<IxlaliaContainer> opened;

    @Before
    public void member() {
        demo = seed();
    }

    /** The demo member with a submitted test and a new one; frames only as the clock moves (the screen's progress indicators animate without end). */
    static Store.User seed() {
        ShadowChoreographer.setPaused(true);
        Store store = TestServer.get().store();
        Store.User demo = store.userByEmail("demo@example.com");
        JsonArray mine = new JsonArray();
        mine.add(test("7001", "History revision", 2));
        mine.add(test("7002", "Polity practice", 0));
        store.ixlaliaTests.put(demo.memberId, mine);
        return demo;
    }

    @After
    public void forget() {
        forgetAll();
    }

    static void forgetAll() {
        ShadowChoreographer.setPaused(false);
        TestServer.get().store().ixlalia.add("registered", new JsonArray());
        Screens.forgetSession();
    }

    @Test
    public void drawerListsTheMembersTestsAndAFinishedOneOpensItsResultPage() throws Exception {
        register();
        IxlaliaContainer screen = openFromDrawer();
        shows(screen, "Overall analysis");
        List<String> shown = ComposeTree.texts(ComposeTree.root(screen));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Create your personalised test", "Polity practice", "Score: 60.0 %", "Overall analysis")));

        assertTrue(ComposeTree.click(ComposeTree.root(screen), "History revision"));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(IxlaliaResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("7001", result.getStringExtra("test_id"));
        IxlaliaResultActivity page = Robolectric.buildActivity(IxlaliaResultActivity.class, result).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(result.getStringExtra("ixlalia_result_url") + "test_id=7001&session_id=" + DatabaseHelper.getUser().get("session_id"), url);
        String html = fetch(url);
        assertTrue(html, html.contains("History revision") && html.contains("Score: 60.0 %, correct 3 of 5"));

        // the overall analysis: every submitted test, subject by subject
        assertTrue(ComposeTree.click(ComposeTree.root(screen), "Overall analysis"));
        Intent analysis = shadowOf(screen).getNextStartedActivity();
        assertEquals("0", analysis.getStringExtra("test_id"));
        assertEquals(screen.getString(R.string.ixlalia_analysis), analysis.getStringExtra("title"));
        String overall = fetch(analysis.getStringExtra("ixlalia_result_url") + "test_id=0&session_id=" + DatabaseHelper.getUser().get("session_id") + "&ixlalia_analysis=true");
        assertTrue(overall, overall.contains("<td>History</td><td>1</td><td>3</td><td>5</td>"));

        // the info card (features not yet seen on this device) shows above the list
        assertTrue(shown.contains(screen.getString(R.string.close)));
    }

    @Test
    public void refreshingTheListLoadsItAgainFromTheServer() throws Exception {
        register();
        IxlaliaContainer screen = openFromDrawer();
        shows(screen, "Polity practice");
        TestServer.get().store().ixlaliaTests.get(demo.memberId).add(test("7003", "Economy drill", 0));
        // what the list's refresh does: the pager asks its factory for a new source and loads page one again
        app.dorvedex.IxlaliaViewModel model = new androidx.lifecycle.ViewModelProvider(screen).get(app.dorvedex.IxlaliaViewModel.class);
        androidx.paging.PagingData<?> shown = (androidx.paging.PagingData<?>) kotlinx.coroutines.BuildersKt.runBlocking(
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, done) -> kotlinx.coroutines.flow.FlowKt.first(model.getPagedTests(), done));
        shown.getUiReceiver$paging_common().refresh();
        shows(screen, "Economy drill");
    }

    @Test
    public void aMemberNotRegisteredSeesTheRegistrationCardAndNoTests() throws Exception {
        IxlaliaContainer screen = openFromDrawer();
        JsonObject home = TestServer.get().store().ixlalia.getAsJsonObject("home");
        shows(screen, home.get("proceed_to_register_button_name").getAsString());
        List<String> shown = ComposeTree.texts(ComposeTree.root(screen));
        assertFalse(shown.toString(), shown.contains("Create your personalised test") || shown.contains("Polity practice"));
    }

    /** Waits until the screen shows the text; fails with what it shows. */
    static void shows(IxlaliaContainer screen, String text) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!ComposeTree.texts(ComposeTree.root(screen)).contains(text) && System.currentTimeMillis() < until) {
            idle();
        }
        assertTrue(ComposeTree.texts(ComposeTree.root(screen)).toString(), ComposeTree.texts(ComposeTree.root(screen)).contains(text));
    }

    void register() {
        TestServer.get().store().ixlalia.getAsJsonArray("registered").add(demo.memberId);
    }

    static void register(Store.User demo) {
        TestServer.get().store().ixlalia.getAsJsonArray("registered").add(demo.memberId);
    }

    static IxlaliaContainer openFromDrawer() throws Exception {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.ixlalia_test, 0);
        Intent next = Screens.nextStarted(home);
        assertEquals(IxlaliaContainer.class.getName(), next.getComponent().getClassName());
        opened = Robolectric.buildActivity(IxlaliaContainer.class, next).setup();
        return opened.get();
    }

    /** A submitted test of five store questions, three answered right, or a new one. */
    private static JsonObject test(String id, String name, int status) {
        JsonObject t = new JsonObject();
        t.addProperty("test_id", id);
        t.addProperty("test_name", name);
        t.addProperty("subject", "History");
        t.addProperty("medium", "English");
        t.addProperty("test_duration", "7");
        t.addProperty("status", status);
        t.addProperty("appeared_on", "2026-12-01 10:00:00");
        t.addProperty("attempted", status == 2 ? 5 : 0);
        t.addProperty("correct", status == 2 ? 3 : 0);
        t.addProperty("score", status == 2 ? 60.0 : 0);
        t.addProperty("accuracy", status == 2 ? 60.0 : 0);
        JsonArray questions = new JsonArray();
        JsonObject answers = new JsonObject();
        String[] given = {"a", "b", "d", "a", "c"};
        for (int i = 0; i < 5; i++) {
            questions.add(String.valueOf(9001 + i));
            if (status == 2) {
                JsonObject a = new JsonObject();
                a.addProperty("answer", given[i]);
                answers.add(String.valueOf(9001 + i), a);
            }
        }
        t.add("questions", questions);
        t.add("answers", answers);
        return t;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
