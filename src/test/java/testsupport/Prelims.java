package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.Store;

/** The demo member's standing in the prelims test series the server keeps (data/prelims.json: package 501). */
public final class Prelims {
    private Prelims() {
    }

    public static Store.User demo() {
        return TestServer.get().store().userByEmail("demo@example.com");
    }

    /** The demo member bought package 501, as only a test may say. */
    public static Store.User bought() {
        Store.User demo = demo();
        if (!demo.purchases.contains("501")) {
            demo.purchases.add("501");
        }
        return demo;
    }

    /** The demo member submitted the test with these answers, as pairs of question id and option. */
    public static void submitted(String testId, String... answers) {
        Store store = TestServer.get().store();
        Map<String, Map<String, String>> kept = new LinkedHashMap<>();
        for (int i = 0; i + 1 < answers.length; i += 2) {
            kept.put(answers[i], new LinkedHashMap<>(Map.of("answer", answers[i + 1], "time_taken", "30", "flag", "0")));
        }
        store.testAnswers.computeIfAbsent(demo().memberId, k -> new LinkedHashMap<>()).put(testId, kept);
        store.testAttempts.computeIfAbsent(demo().memberId, k -> new LinkedHashMap<>())
                .put(testId, new LinkedHashMap<>(Map.of("status", "4", "appeared_on", "2026-01-01 10:00:00", "note_flag", testId.equals("7002") ? "true" : "")));
    }

    /**
     * Opens a screen whose replies its first frame must precede, as on a device: the options menu
     * the replies fill is made on that frame, while Robolectric would hand over a reply that is
     * already in before the frame's time comes. The screen's requests wait until the frame is drawn.
     */
    public static <T extends Activity> T openAfterFirstFrame(Class<T> screen, Intent intent) {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        T activity;
        try {
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } finally {
            ShadowPausedAsyncTask.reset();
        }
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        return activity;
    }

    /** Package 501's tests, as the prelims fragment opens them for the demo member, who bought the package. */
    public static PreliminaryTestActivity packageTests() throws Exception {
        Store.User demo = bought();
        Screens.signedInHome();
        Bundle bundle = new Bundle();
        bundle.putString("package_id", "501");
        bundle.putString("UID", demo.memberId);
        bundle.putString("PACKAGE_NAME", "Prelims Test Series");
        bundle.putString("paid", "1");
        PreliminaryTestActivity screen = Robolectric.buildActivity(PreliminaryTestActivity.class,
                new Intent().putExtra("test_detail", bundle)).setup().get();
        Screens.waitFor(() -> screen.packageDetails.getAdapter() != null);
        return screen;
    }

    /** A row of a list laid out on a phone's screen. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The test screen as a tap on Prelims Mock 1 in the package's tests opens it. */
    public static Intent startTestOfMock1() throws Exception {
        PreliminaryTestActivity tests = packageTests();
        row(tests.packageDetails, 0).itemView.performClick();
        return Screens.nextStarted(tests);
    }

    /** No purchase, attempt, answer or bookmark of the demo member is left to the next test. */
    public static void forget() {
        Store store = TestServer.get().store();
        demo().purchases.remove("501");
        store.testAttempts.remove(demo().memberId);
        store.testAnswers.remove(demo().memberId);
        store.bookmarks.remove(demo().memberId);
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(demo().memberId);
        store.questionDoubts.asList().removeIf(d -> d.getAsJsonObject().get("mid").equals(me));
        store.questionDoubts.forEach(d -> d.getAsJsonObject().getAsJsonArray("askers").remove(me));
        store.questionIssues.asList().clear();
        Screens.forgetSession();
    }
}
