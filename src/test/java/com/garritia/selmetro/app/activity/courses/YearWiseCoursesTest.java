package com.garritia.selmetro.app.activity.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Catalogue;

/** A subject of the catalogue: one tab per year, its packages grouped by type; a package opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class YearWiseCoursesTest {
    @Test
    public void yearTabsListTheSubjectsPackages() throws Exception {
        Intent open = Catalogue.subject(Catalogue.open(), 0, 0);
        YearWiseCourses screen = Robolectric.buildActivity(YearWiseCourses.class, open).setup().get();
        // Robolectric's TabHost keeps the tabs without drawing their indicators or contents: select the first year as a tap would
        assertEquals(java.util.Arrays.asList("2025", "2026"), screen.years);
        assertEquals("2026", shadowOf(screen.tabHost).getSpecByTag("2026").getTag());
        screen.tabHost.setCurrentTabByTag("2025");
        ExpandableListView subjects = screen.findViewById(R.id.listview_item_navigation_courses);
        assertEquals(true, subjects.isGroupExpanded(0));

        RecyclerView.ViewHolder regular = Catalogue.row(screen.recyclerView, 0);
        assertEquals("Regular", ((TextView) regular.itemView.findViewById(R.id.textview_testseries_number)).getText().toString());
        RecyclerView.ViewHolder foundation = Catalogue.row(regular.itemView.findViewById(R.id.recycler_view_subject_date), 0);
        assertEquals("General Studies", ((TextView) foundation.itemView.findViewById(R.id.name_each_year_wise)).getText().toString());
        assertEquals("English", ((TextView) foundation.itemView.findViewById(R.id.text_second_year_course)).getText().toString());
        assertEquals("Weekday", ((TextView) foundation.itemView.findViewById(R.id.text_forth_year_courses)).getText().toString());
        foundation.itemView.findViewById(R.id.ll_complete_card_courses).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteCourseDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("503", detail.getStringExtra("idcoursee"));
        assertEquals("classroom", detail.getStringExtra("typecoursee"));

        // the next year's tab lists that year's packages
        screen.tabHost.setCurrentTabByTag("2026");
        RecyclerView.ViewHolder weekend = Catalogue.row(screen.recyclerView, 0);
        assertEquals("Weekend", ((TextView) weekend.itemView.findViewById(R.id.textview_testseries_number)).getText().toString());

        // the drawer's subjects: an interview subject opens its packages in place of this screen
        android.view.View interview = subjects.getExpandableListAdapter().getChildView(3, 0, false, null, subjects);
        assertEquals("Personality Test", ((TextView) interview).getText().toString());
        interview.performClick();
        Intent other = shadowOf(screen).getNextStartedActivity();
        assertEquals(InterviewMaterial.class.getName(), other.getComponent().getClassName());
        assertEquals("31 ,2", other.getStringExtra("SelectedNew"));
        assertEquals(true, screen.isFinishing());
    }
}
