package app.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.FilterActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.homeScreen.TopLevel.OnlineReader;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** Toppers' copies from the drawer: one tab per year, a topper's copies, the subject filter and a copy read in the app. */
@RunWith(RobolectricTestRunner.class)
public class TopperListFragmentTest {

    @Test
    public void yearTabsOpenATopperscopiesWhichOpenInTheReaderAndTheFilterListsMatchingCopies() throws Exception {
        HomeScreen home = Screens.signedInHome();
        Screens.idle(4);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_toppers, 0);
        Screens.idle(2);
        TopperListFragment toppers = (TopperListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        TabHost years = toppers.tabHost;
        Screens.waitFor(() -> toppers.jsonItems != null);
        assertEquals(java.util.Arrays.asList("2025", "2024"), toppers.tabNames);
        // Each tab lists that year's toppers once, with their rank.
        years.setCurrentTabByTag("2024");
        assertEquals("R. Iyer", ((TextView) toppers.nameListView.getAdapter().getView(0, null, toppers.nameListView).findViewById(R.id.Topper_name)).getText().toString());
        years.setCurrentTabByTag("2025");
        ListView names = toppers.nameListView;
        assertEquals(1, names.getAdapter().getCount());
        android.view.View first = names.getAdapter().getView(0, null, names);
        assertEquals("A. Sharma", ((TextView) first.findViewById(R.id.Topper_name)).getText().toString());
        assertEquals("12", ((TextView) first.findViewById(R.id.Topper_rank)).getText().toString());

        // A topper's copies of that year, every subject.
        names.performItemClick(first, 0, 0);
        Screens.idle(2);
        ToppersAnswerCopyFragment copies = (ToppersAnswerCopyFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        RecyclerView list = copies.getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        android.view.View copy = Screens.row(list, 0);
        assertEquals("GS II", ((TextView) copy.findViewById(R.id.sub_title)).getText().toString());
        shadowOf(home).clearNextStartedActivities();
        copy.findViewById(R.id.open).performClick();
        Intent reader = Screens.nextStarted(home);
        assertEquals(OnlineReader.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("url").endsWith("/files/topper_601.pdf"));

        // The filter offers the years and subjects seen; one subject lists its copies of every year.
        // back on the list, its rebuilt view loads the copies again: a reply sets new items
        org.json.JSONArray loaded = toppers.jsonItems;
        home.getSupportFragmentManager().popBackStackImmediate();
        Screens.waitFor(() -> ((TopperListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).jsonItems != loaded);
        home.toolbar.getMenu().findItem(R.id.filter).getActionView().findViewById(R.id.image_view).performClick();
        Intent filter = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("{\"Year\":[\"2025\",\"2024\"],\"Subject\":[\"GS II\",\"Essay\"]}",
                new org.json.JSONObject(filter.getStringExtra("json_object")).getJSONObject("FilterData").toString());
        shadowOf(home).receiveResult(filter, Activity.RESULT_OK, Screens.chooseFilters(filter, "GS II"));
        TopperListFragment filtered = (TopperListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(2, filtered.recyclerView.getAdapter().getItemCount());
        assertEquals("R. Iyer", ((TextView) Screens.row(filtered.recyclerView, 1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theReaderShowsThePagesOfTheServersPdf() throws Exception {
        android.content.Context context = Screens.device();
        String url = testsupport.TestServer.get().baseUrl() + "files/topper_601.pdf";
        OnlineReader reader = Robolectric.buildActivity(OnlineReader.class,
                new Intent(context, OnlineReader.class).putExtra("title", "A. Sharma").putExtra("url", url)).setup().get();
        assertEquals("A. Sharma", reader.getSupportActionBar().getTitle());
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) reader.findViewById(R.id.pdfView)).getChildAt(0)).getChildAt(0);
        Screens.waitFor(() -> pages.getChildCount() == 1);
    }
}
