package app.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.FilterActivity;
import com.garritia.selmetro.app.activity.resources.MiscDetails;
import com.garritia.selmetro.app.activity.resources.vam.VAMListActivity;
import com.garritia.selmetro.app.activity.resources.vam.VAMSubSectionActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import testsupport.Screens;

/** Value-added material from the drawer: the server's sections, their topics and documents, and the document filter. */
@RunWith(RobolectricTestRunner.class)
public class VamSectionFragmentTest {

    private static HomeScreen home() throws InterruptedException {
        // The list loads once the storage permission is held (asked on first use otherwise).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeScreen home = Screens.signedInHome();
        Screens.idle(4);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** A section row's title (its card holds only the bound title). */
    private static TextView title(RecyclerView sections, int position) {
        return (TextView) ((android.view.ViewGroup) Screens.row(sections, position)).getChildAt(0);
    }

    @Test
    public void sectionsOpenTheirTopicsAndATopicItsDocumentsWhichFilterByLanguage() throws Exception {
        HomeScreen home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_vam, 0);
        Screens.idle(2);
        RecyclerView sections = home.getSupportFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.recyclerview);
        Screens.waitFor(() -> sections.getAdapter() != null);
        assertEquals(2, sections.getAdapter().getItemCount());
        assertEquals("Ethics", title(sections, 0).getText().toString());
        ((android.view.ViewGroup) sections.getLayoutManager().findViewByPosition(0)).getChildAt(0).performClick();

        Intent topics = shadowOf(home).getNextStartedActivity();
        assertEquals(VAMSubSectionActivity.class.getName(), topics.getComponent().getClassName());
        VAMSubSectionActivity section = Robolectric.buildActivity(VAMSubSectionActivity.class, topics).setup().get();
        ListView list = section.findViewById(R.id.vam_sub_section_list);
        assertEquals(Arrays.asList("Case studies", "Thinkers"), section.topics);
        list.performItemClick(null, 0, 0);

        Intent documents = shadowOf(section).getNextStartedActivity();
        MiscDetails details = Robolectric.buildActivity(MiscDetails.class, documents).setup().get();
        RecyclerView rows = details.findViewById(R.id.class_misc_recycler);
        assertEquals("Case studies", details.getSupportActionBar().getTitle());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Ethics case studies", ((TextView) Screens.row(rows, 0).findViewById(R.id.misc_topic_name)).getText().toString());

        // Two languages and two years: the filter offers both and keeps only what is ticked.
        Screens.idle(1);
        android.view.View icon = details.findViewById(R.id.toolbar_misc).findViewById(R.id.image_view);
        assertTrue(icon.isShown());
        icon.performClick();
        Intent filter = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        shadowOf(details).receiveResult(filter, android.app.Activity.RESULT_OK, Screens.chooseFilters(filter, "Hindi"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Ethics case studies (Hindi)", ((TextView) Screens.row(rows, 0).findViewById(R.id.misc_topic_name)).getText().toString());
    }

    @Test
    public void quickRevisionOpensItsOwnCategoryAndAnUnknownOneListsNothing() throws Exception {
        HomeScreen home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_quick_revision, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("qrm", next.getStringExtra("category"));
        VAMListActivity screen = Robolectric.buildActivity(VAMListActivity.class, next).setup().get();
        RecyclerView sections = screen.findViewById(R.id.recyclerview);
        Screens.waitFor(() -> sections.getAdapter() != null);
        assertEquals("Quick Revision", screen.getTitle().toString());
        assertEquals(1, sections.getAdapter().getItemCount());
        assertEquals("Polity", title(sections, 0).getText().toString());

        // Research analysis has no material on the server: the list stays empty.
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_research_analysis, 0);
        VAMListActivity empty = Robolectric.buildActivity(VAMListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView none = empty.findViewById(R.id.recyclerview);
        Screens.waitFor(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
