package com.garritia.selmetro.app.component.infographics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import testsupport.Screens;
import testsupport.TestServer;

/** Infographics from the drawer: the server's sections as tabs, each section's page, a like kept by the server and sharing. */
@RunWith(RobolectricTestRunner.class)
public class InfographicListActivityTest {

    @Test
    public void sectionsShowTheirInfographicsWhichTheMemberLikesAndShares() throws Exception {
        HomeScreen home = Screens.signedInHome();
        Screens.idle(4);
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_infographics, 0);
        Intent next = Screens.nextStarted(home);
        InfographicListActivity screen = Robolectric.buildActivity(InfographicListActivity.class, next).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Once the tabs come, the first tab's title loads the list again; only that second reply marks the adapter LOADED.
        Screens.waitFor(() -> tabs.getTabCount() == 3 && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2
                && ((app.paging2.PagingAdapter<?, ?>) grid.getAdapter()).loadState == app.paging2.PagingAdapter.LoadState.LOADED);
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Environment", tabs.getTabAt(2).getText().toString());

        // The first tap on a tab loads its section.
        tabs.getTabAt(2).select();
        // The rows fill in the background; the progress the selection shows goes once the reply is handled.
        Screens.waitFor(() -> grid.getAdapter().getItemCount() == 1 && screen.findViewById(R.id.progressBar).getVisibility() == android.view.View.GONE);
        app.databinding.CardActionBinding card = androidx.databinding.DataBindingUtil.getBinding(Screens.row(grid, 0));
        assertEquals("Forest cover", card.titleView.getText().toString());

        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        card.like.performClick();
        Screens.waitFor(() -> TestServer.get().store().likes.getOrDefault(member, Map.of()).containsKey("902"));
        assertEquals("3", card.subtitleView.getText().toString());

        card.share.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("Forest cover", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        TestServer.get().store().likes.get(member).remove("902");
    }
}
