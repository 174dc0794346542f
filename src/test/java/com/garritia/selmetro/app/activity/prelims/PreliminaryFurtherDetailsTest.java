package com.garritia.selmetro.app.activity.prelims;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Prelims;
import testsupport.Screens;

/**
 * A test's further details, which nothing in the app starts: opened with the extras it reads, it
 * charts the member's result from the server by correctness, difficulty and section.
 */
@RunWith(RobolectricTestRunner.class)
public class PreliminaryFurtherDetailsTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    @Test
    public void theResultIsChartedFromTheServersAnswers() throws Exception {
        Prelims.bought();
        Prelims.submitted("7002", "70021", "c", "70022", "a", "70023", "a");
        Screens.signedInHome();
        Intent intent = new Intent().putExtra("tid", "7002").putExtra("tname", "Prelims Mock 0");
        PreliminaryFurtherDetails screen = Robolectric.buildActivity(PreliminaryFurtherDetails.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        Screens.waitFor(() -> pager.getAdapter() != null);
        assertEquals("Prelims Mock 0", screen.getSupportActionBar().getTitle().toString());
        assertEquals("2", screen.testLevelGraph.optString("rank"));
        Bundle all = screen.resultBundles.get("All");
        assertEquals(java.util.List.of("70021", "70022", "70023"), all.getSerializable("Attempted"));
        assertEquals(java.util.List.of("70021", "70022"), all.getSerializable("Correct"));
        assertEquals(java.util.List.of("History", "Polity"), screen.sectionNames);
    }
}
