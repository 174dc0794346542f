package com.garritia.selmetro.app.component.sectionanalysis.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test analysis chart, which nothing in the app starts and which reads no extra: its fixed week of values. */
@RunWith(RobolectricTestRunner.class)
public class TestAnalysisActivityTest {
    @Test
    public void chartsItsFixedWeek() {
        TestAnalysisActivity screen = Robolectric.buildActivity(TestAnalysisActivity.class, new Intent()).setup().get();
        assertEquals(7, screen.getBarChart().getData().getXValCount());
        assertEquals("Mon", screen.getBarChart().getData().getXVals().get(0));
        assertEquals(85f, screen.getBarChart().getData().getDataSetByIndex(0).getEntryForXIndex(4).getVal(), 0f);
    }
}
