package com.garritia.selmetro.app.syllabus.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.syllabus2.SyllabusContentFragment;
import testsupport.Screens;

/** The syllabus from the drawer: the About, Prelims and Mains pages the server keeps, and an optional subject's page. */
@RunWith(RobolectricTestRunner.class)
public class SyllabusActivityTest {

    private static String page(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tabsShowTheServersPagesAndAnOptionalSubjectOpensItsOwn() throws Exception {
        HomeScreen home = Screens.laterLaunchHome();
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_syllabus, 0);
        SyllabusActivity screen = Robolectric.buildActivity(SyllabusActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pages = screen.findViewById(R.id.viewPager);
        Screens.waitFor(() -> pages.getChildCount() == 3);
        WebView about = pages.getChildAt(0).findViewById(R.id.mainWebView);
        Screens.waitFor(() -> page(about).contains("Three stages"));

        pages.setCurrentItem(2);
        SyllabusContentFragment mains = null;
        for (Fragment f : screen.getSupportFragmentManager().findFragmentById(R.id.syllabus_container).getChildFragmentManager().getFragments()) {
            if ("Mains".equals(((SyllabusContentFragment) f).pageTitle)) {
                mains = (SyllabusContentFragment) f;
            }
        }
        SyllabusContentFragment shown = mains;
        Screens.waitFor(() -> shown.recyclerView.getAdapter() != null);
        assertTrue(page(shown.webView).contains("one optional subject"));
        assertEquals(2, shown.recyclerView.getAdapter().getItemCount());
        TextView geography = Screens.row(shown.recyclerView, 0).findViewById(R.id.title);
        assertEquals("Geography", geography.getText().toString());
        geography.performClick();

        Intent subject = shadowOf(screen).getNextStartedActivity();
        SubSubjectActivity optional = Robolectric.buildActivity(SubSubjectActivity.class, subject).setup().get();
        assertEquals("Geography", ((androidx.appcompat.widget.Toolbar) optional.findViewById(R.id.toolbar)).getTitle().toString());
        WebView paper = optional.findViewById(R.id.mainWebView);
        Screens.waitFor(() -> page(paper).contains("geography of India"));
    }

    @Test
    public void aPageKeptOnTheDeviceIsShownWhenTheServerHasNothingNewer() throws Exception {
        android.content.Context context = Screens.launchToHome();
        Intent open = new Intent(context, SubSubjectActivity.class).putExtra("title", "Sociology").putExtra("id", "opt_sociology");
        SubSubjectActivity first = Robolectric.buildActivity(SubSubjectActivity.class, open).setup().get();
        WebView paper = first.findViewById(R.id.mainWebView);
        Screens.waitFor(() -> page(paper).contains("Indian society"));

        // The server answers the kept copy's time stamp with nothing new: the kept page shows.
        SubSubjectActivity again = Robolectric.buildActivity(SubSubjectActivity.class, open).setup().get();
        WebView kept = again.findViewById(R.id.mainWebView);
        Screens.waitFor(() -> page(kept).contains("Indian society"));
    }
}
