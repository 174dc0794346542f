package com.garritia.selmetro.app.activity.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Catalogue;

/** An interview subject of the catalogue: its packages by year, each with its date, name and medium; a package opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class InterviewMaterialTest {
    @Test
    public void interviewPackagesOfTheYearOpenTheirDetail() throws Exception {
        Intent open = Catalogue.subject(Catalogue.open(), 4, 0);
        InterviewMaterial screen = Robolectric.buildActivity(InterviewMaterial.class, open).setup().get();
        assertEquals(java.util.Arrays.asList("2025"), screen.years);
        // Robolectric's TabHost draws no tab contents: select the year as a tap would
        screen.tabHost.setCurrentTabByTag("2025");
        assertEquals(1, screen.gridView.getAdapter().getCount());
        View card = screen.gridView.getAdapter().getView(0, null, screen.gridView);
        assertEquals("15 November 2025", ((TextView) card.findViewById(R.id.text_all_course_date_new)).getText().toString());
        assertEquals("Mock Interview Programme", ((TextView) card.findViewById(R.id.text_second_year_course_new)).getText().toString());
        assertEquals("English", ((TextView) card.findViewById(R.id.text_third_year_courses_new)).getText().toString());
        card.findViewById(R.id.card_view_level_four).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteCourseDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("601", detail.getStringExtra("idcoursee"));
        assertEquals("interview", detail.getStringExtra("typecoursee"));
    }
}
