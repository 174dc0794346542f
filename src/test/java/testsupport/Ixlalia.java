package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.IxlaliaContainer;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.Store;

/** The demo member's personalised tests (data/ixlalia.json), reached from the drawer as the app reaches them. */
public final class Ixlalia {
    private Ixlalia() {
    }

    /**
     * The demo member, registered, with one test of seven minutes, made now and not yet taken, of the store's questions 9001 to 9005
     * (answers a, b, d, b, a); frames only as the clock moves (the list's progress indicators animate
     * without end).
     */
    public static Store.User registeredWithANewTest(String testId, String name) {
        ShadowChoreographer.setPaused(true);
        Store store = TestServer.get().store();
        Store.User demo = store.userByEmail("demo@example.com");
        store.ixlalia.getAsJsonArray("registered").add(demo.memberId);
        JsonObject t = new JsonObject();
        t.addProperty("test_id", testId);
        t.addProperty("test_name", name);
        t.addProperty("subject", "History");
        t.addProperty("medium", "English");
        t.addProperty("test_duration", "7");
        t.addProperty("status", 0);
        t.addProperty("appeared_on", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        for (String figure : new String[] {"attempted", "correct", "score", "accuracy"}) {
            t.addProperty(figure, 0);
        }
        JsonArray questions = new JsonArray();
        for (int i = 0; i < 5; i++) {
            questions.add(String.valueOf(9001 + i));
        }
        t.add("questions", questions);
        t.add("answers", new JsonObject());
        JsonArray mine = new JsonArray();
        mine.add(t);
        store.ixlaliaTests.put(demo.memberId, mine);
        return demo;
    }

    /** The personalised tests as the drawer's item opens them for the signed-in member. */
    public static IxlaliaContainer openFromDrawer() throws Exception {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.ixlalia_test, 0);
        Intent next = Screens.nextStarted(home);
        assertEquals(IxlaliaContainer.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(IxlaliaContainer.class, next).setup().get();
    }

    /** What a tap on the named test's card in the list starts. */
    public static Intent tapTest(String name) throws Exception {
        IxlaliaContainer list = openFromDrawer();
        Screens.waitFor(() -> ComposeTree.texts(ComposeTree.root(list)).contains(name));
        assertTrue(ComposeTree.click(ComposeTree.root(list), name));
        return Screens.nextStarted(list);
    }

    /** No registration, test or session of the demo member is left to the next test. */
    public static void forget() {
        ShadowChoreographer.setPaused(false);
        Store store = TestServer.get().store();
        store.ixlalia.add("registered", new JsonArray());
        store.ixlaliaTests.remove(store.userByEmail("demo@example.com").memberId);
        Screens.forgetSession();
    }

    /** Waits until the activity's Compose view shows the text. */
    public static void shows(Activity screen, String text) throws InterruptedException {
        Screens.waitFor(() -> ComposeTree.texts(ComposeTree.root(screen)).contains(text));
    }
}
