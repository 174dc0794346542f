package com.garritia.selmetro.app.component.sectionanalysis.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

import app.analysis.AnalysisFilter;
import app.analysis.TorlaTiaData;
import app.sectional.SectionalTestListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Prelims;
import testsupport.Screens;

/** Sectional analysis of a package, from its tests' screen once a result is out: the member's score per section, then a section's tests. */
@RunWith(RobolectricTestRunner.class)
public class TorlaTiaActivityTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    @Test
    public void sectionsShowTheMembersScoresAndOneOpensItsTests() throws Exception {
        Prelims.submitted("7002", "70021", "c", "70022", "a", "70023", "a");
        PreliminaryTestActivity tests = Prelims.packageTests();
        Screens.waitFor(() -> tests.sectionalCardView.getVisibility() == View.VISIBLE);
        tests.sectionalCardView.performClick();
        ShadowActivity.IntentForResult analysis = Screens.startedForResult(tests, TorlaTiaActivity.class);
        assertEquals("501", analysis.intent.getStringExtra("pid"));
        TorlaTiaActivity screen = Robolectric.buildActivity(TorlaTiaActivity.class, analysis.intent).setup().get();
        Screens.waitFor(() -> screen.getViewModel().getResult() != null);
        // History: 70021 right, 70022 right; Polity: 70023 wrong, 70024 left; Mock 1's sections wait for its result.
        RecyclerView sections = screen.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> sections.getAdapter() != null);
        assertEquals(3, sections.getAdapter().getItemCount());
        assertEquals(3, screen.barChart.getData().getXValCount());
        TorlaTiaData.Section history = screen.getViewModel().getResult().findSection(3);
        assertEquals("History", history.getSectionName());
        assertEquals(2, history.getTests().size());

        // The accuracy filter redraws the chart in percent: History 100, Polity 0.
        Prelims.row(screen.filterRecyclerView, 1).itemView.performClick();
        assertEquals(AnalysisFilter.ACCURACY, screen.getViewModel().getScoreType());

        Prelims.row(sections, 2).itemView.performClick();
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof SectionalTestListFragment);
        RecyclerView testsOfSection = screen.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> testsOfSection.getAdapter() != null && testsOfSection.getAdapter().getItemCount() == 2);
    }
}
