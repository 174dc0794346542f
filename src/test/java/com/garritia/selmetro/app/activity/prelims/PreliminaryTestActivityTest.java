package com.garritia.selmetro.app.activity.prelims;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import testsupport.Prelims;
import testsupport.Screens;

/** A package's tests, each row routed by the member's standing in it. */
@RunWith(RobolectricTestRunner.class)
public class PreliminaryTestActivityTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    static PreliminaryTestActivity open() throws Exception {
        return Prelims.packageTests();
    }

    static RecyclerView.ViewHolder row(PreliminaryTestActivity screen, int position) {
        return Prelims.row(screen.packageDetails, position);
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

    @Test
    public void aTestSubmittedBeforeItsResultTellsTheResultIsAwaited() throws Exception {
        Prelims.submitted("7001", "70011", "b");
        PreliminaryTestActivity screen = open();
        row(screen, 0).itemView.performClick();
        Intent awaited = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultAwaitedActivity.class.getName(), awaited.getComponent().getClassName());
        ResultAwaitedActivity notice = Robolectric.buildActivity(ResultAwaitedActivity.class, awaited).setup().get();
        assertEquals("Prelims Mock 1", notice.getSupportActionBar().getTitle().toString());
        assertEquals("Result Awaited", ((TextView) notice.findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void aDeclaredQuickResultShowsMarksAndRankThenOpensTheFullResult() throws Exception {
        // Two other members took the test before: 8 marks and 0.68 marks.
        Prelims.submitted("7002", "70021", "c", "70022", "a", "70023", "a");
        PreliminaryTestActivity screen = open();
        TextView score = row(screen, 1).itemView.findViewById(R.id.marks_scored_textview);
        assertEquals("Score: 3.34/8.0", score.getText().toString());
        row(screen, 1).itemView.performClick();
        Intent quick = Screens.nextStarted(screen);
        assertEquals(LightResultActivity.class.getName(), quick.getComponent().getClassName());
        LightResultActivity result = Robolectric.buildActivity(LightResultActivity.class, quick).setup().get();
        TextView summary = result.findViewById(R.id.result_summary);
        Screens.waitFor(() -> summary.getText().length() > 0);
        assertEquals("Marks: 3.34 / 8\nRank: 2 of 3\nAccuracy: 66.67%", summary.getText().toString());
        result.findViewById(R.id.result_open_button).performClick();
        Intent full = shadowOf(result).getNextStartedActivity();
        assertEquals(PreliminaryResultActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("7002", full.getStringExtra("tid"));
        assertEquals("501", full.getStringExtra("pid"));
    }

    @Test
    public void aQuickResultLeftBeforeItsReplyComesClosesWithoutACrash() throws Exception {
        Prelims.submitted("7002", "70021", "c", "70022", "a", "70023", "a");
        PreliminaryTestActivity screen = open();
        row(screen, 1).itemView.performClick();
        Intent quick = Screens.nextStarted(screen);
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<LightResultActivity> result;
        try {
            result = Robolectric.buildActivity(LightResultActivity.class, quick).setup();
        } finally {
            ShadowPausedAsyncTask.reset();
        }
        // The member goes back before the quick result's reply is in; it comes afterwards.
        result.pause().stop().destroy();
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTakenTestTappedInTheFilteredListOpensItsOwnQuickResult() throws Exception {
        Prelims.submitted("7002", "70021", "c", "70022", "a", "70023", "a");
        PreliminaryTestActivity screen = open();
        // Taken: only Prelims Mock 0 (7002) is listed, at the top
        PreliminaryTestActivity.applyFilter(screen, true, false, false);
        assertEquals(1, screen.packageDetails.getAdapter().getItemCount());
        row(screen, 0).itemView.performClick();
        Intent quick = Screens.nextStarted(screen);
        assertEquals(LightResultActivity.class.getName(), quick.getComponent().getClassName());
        assertEquals("7002", quick.getStringExtra("tid"));
    }

    @Test
    public void aPackageNotBoughtListsNoTests() throws Exception {
        Screens.signedInHome();
        Bundle bundle = new Bundle();
        bundle.putString("package_id", "501");
        bundle.putString("UID", Prelims.demo().memberId);
        bundle.putString("PACKAGE_NAME", "Prelims Test Series");
        PreliminaryTestActivity screen = Robolectric.buildActivity(PreliminaryTestActivity.class,
                new Intent().putExtra("test_detail", bundle)).setup().get();
        Screens.waitFor(() -> screen.packageDetails.getAdapter() != null);
        assertEquals(0, screen.packageDetails.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, screen.sectionalCardView.getVisibility());
    }
}
