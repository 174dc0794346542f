package com.garritia.selmetro.app.activity.prelims;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** A package's tests, each row routed by the member's standing in it. */
@RunWith(RobolectricTestRunner.class)
public class PreliminaryTestActivityTest {
    @After
    public void signOut() {
        Store store = TestServer.get().store();
        store.userByEmail("demo@example.com").purchases.remove("501");
        store.testAttempts.remove(store.userByEmail("demo@example.com").memberId);
        Screens.forgetSession();
    }

    /** The package list as the prelims fragment opens it for the demo member, who bought package 501. */
    static PreliminaryTestActivity open() throws Exception {
        Store.User demo = TestServer.get().store().userByEmail("demo@example.com");
        demo.purchases.add("501");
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

    static RecyclerView.ViewHolder row(PreliminaryTestActivity screen, int position) {
        RecyclerView list = screen.packageDetails;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aTestNotTakenStartsWithTheServersTimeLeft() throws Exception {
        PreliminaryTestActivity screen = open();
        assertEquals(2, screen.packageDetails.getAdapter().getItemCount());
        RecyclerView.ViewHolder mock = row(screen, 0);
        assertEquals("Prelims Mock 1", ((TextView) mock.itemView.findViewById(R.id.test_name_heading_textview)).getText().toString());
        assertEquals("Score: NA", ((TextView) mock.itemView.findViewById(R.id.marks_scored_textview)).getText().toString());
        mock.itemView.performClick();
        Intent start = Screens.nextStarted(screen);
        assertEquals(StartTest.class.getName(), start.getComponent().getClassName());
        assertEquals("7001", start.getStringExtra("T_ID"));
        assertEquals("00:20:00", start.getStringExtra("T_DURATION"));
        assertEquals("00:20:00", start.getStringExtra("T_REM_TIME"));
        assertEquals("English and Hindi", start.getStringExtra("test_language"));
    }
}
