package app.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;


import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.question.ClassroomProgramsFragmentTest;
import stubserver.ClassroomData;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** The doubts thread of the live class: a member's questions on it, posted and listed. */
@RunWith(RobolectricTestRunner.class)
public class DoubtsFragmentTest {
    @After
    public void signOut() throws InterruptedException {
        Screens.awaitSerialTasks();
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("503");
        Screens.forgetSession();
    }

    @Test
    public void aDoubtIsPostedOnTheLiveClassAndListedButAnEmptyOneIsRefused() throws Exception {
        Store store = TestServer.get().store();
        store.userByEmail("demo@example.com").purchases.add("503");
        ClassroomData.Member member = store.classroom.member(store.userByEmail("demo@example.com").memberId);
        member.doubts.clear();
        ClassroomActivity classroom = ClassroomProgramsFragmentTest.openProgramme("503");
        classroom.bottomNavigation.setSelectedItemId(R.id.doubts);
        shadowOf(Looper.getMainLooper()).idle();
        DoubtsFragment doubts = classroom.chatFragment;

        // Nothing typed: the fragment asks for a message and posts nothing.
        doubts._send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(doubts.getString(R.string.msg_please_enter_message), latestSnackbarText(doubts));
        assertEquals(0, member.doubts.size());

        doubts._editText.setText("Is Article 21 limited to citizens?");
        doubts._send.performClick();
        Screens.waitFor(() -> doubts.recyclerView.getAdapter() != null && doubts.recyclerView.getAdapter().getItemCount() == 1);
        List<Map<String, String>> kept = member.doubts;
        assertEquals("9001", kept.get(0).get("vid"));
        assertEquals("classroom", kept.get(0).get("section"));
        assertEquals("live", kept.get(0).get("type"));
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(doubts.recyclerView.getChildAt(0));
        assertEquals(shown, true, shown.contains("Is Article 21 limited to citizens?"));
    }

    private static String latestSnackbarText(DoubtsFragment doubts) {
        android.view.View bar = find(doubts.requireActivity().getWindow().getDecorView(), Snackbar.SnackbarLayout.class);
        return bar == null ? null : ((TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(android.view.View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
