package app.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.FilterActivity;
import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.models.MonthInfo;
import testsupport.Screens;
import testsupport.Views;

/** Daily news from the drawer: the months the server has news for, one month's news, and its language filter. */
@RunWith(RobolectricTestRunner.class)
public class MonthListFragmentTest {
    @After
    public void forget() {
        Screens.forgetSession();
    }

    @Test
    public void aMonthOpensItsNewsAndTheFilterKeepsOneLanguage() throws Exception {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_daily_news, 0);
        Screens.waitFor(() -> months(home) != null && months(home).getChildCount() == 3);
        // Newest first, both media: November has Hindi news only.
        assertEquals("[2026, January, 2025, December, 2025, November]", Views.texts(months(home)).toString());

        Views.click(months(home), "January");
        Intent news = Screens.nextStarted(home);
        assertEquals(DailyNewsListActivity.class.getName(), news.getComponent().getClassName());
        MonthInfo month = news.getParcelableExtra("month_info");
        assertEquals(1, month.getMonth());
        assertEquals(2026, month.getYear());

        DailyNewsListActivity list = Robolectric.buildActivity(DailyNewsListActivity.class, news).setup().get();
        assertEquals("January 2026", list.getTitle().toString());
        Screens.waitFor(() -> shown(list) != null && shown(list).getAdapter() != null);
        assertEquals(3, shown(list).getAdapter().getItemCount());

        // The filter offers the languages; Hindi alone keeps the one Hindi edition.
        ShadowActivity.IntentForResult asked = filter(list);
        assertEquals(FilterActivity.class.getName(), asked.intent.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, asked.intent).setup().get();
        ((CheckBox) Views.withText(filter.filterLayout, "Hindi")).setChecked(true);
        filter.findViewById(R.id.button).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(list).getAdapter().getItemCount());
        assertEquals("[Hindi edition: Parliament's winter session ends, Hindi]",
                Views.texts(shown(list).getChildAt(0)).subList(0, 2).toString());
        // The filter screen opens again with Hindi ticked; clearing it and saving shows all again.
        FilterActivity again = Robolectric.buildActivity(FilterActivity.class, filter(list).intent).setup().get();
        assertTrue(((CheckBox) Views.withText(again.filterLayout, "Hindi")).isChecked());
        ((CheckBox) Views.withText(again.filterLayout, "Hindi")).setChecked(false);
        again.findViewById(R.id.button).performClick();
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shown(list).getAdapter().getItemCount());
    }

    @Test
    public void aFilterNoNewsMatchesSaysSo() throws Exception {
        Screens.signedInHome();
        Intent news = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DailyNewsListActivity.class)
                .putExtra("month_info", new MonthInfo(12, 2025)).putExtra("medium", "english");
        DailyNewsListActivity list = Robolectric.buildActivity(DailyNewsListActivity.class, news).setup().get();
        Screens.waitFor(() -> shown(list) != null && shown(list).getAdapter() != null);
        assertNotNull(Views.withText(list.getWindow().getDecorView(), "Winter crops sown"));
        ShadowActivity.IntentForResult asked = filter(list);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, asked.intent).setup().get();
        ((CheckBox) Views.withText(filter.filterLayout, "Hindi")).setChecked(true);
        filter.findViewById(R.id.button).performClick();
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        assertEquals(list.getString(R.string.msg_daily_news_not_found_for_filter), ShadowToast.getTextOfLatestToast());
        // The English row the filter left out no longer shows.
        assertNull(Views.withText(list.getWindow().getDecorView(), "Winter crops sown"));
        // Leaving the filter screen without saving keeps the filter as it was.
        FilterActivity left = Robolectric.buildActivity(FilterActivity.class, filter(list).intent).setup().get();
        left.onBackPressed();
        assertNull(shadowOf(left).getResultIntent());
    }

    private static RecyclerView months(HomeScreen home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return shown instanceof MonthListFragment && shown.getView() != null ? ((MonthListFragment) shown).getRecyclerView() : null;
    }

    private static RecyclerView shown(DailyNewsListActivity list) {
        Fragment shown = list.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return shown instanceof DailyNewsFragment && shown.getView() != null ? ((DailyNewsFragment) shown).getRecyclerView() : null;
    }

    /** Taps the filter icon of the list's toolbar; the filter screen it asks for. */
    private static ShadowActivity.IntentForResult filter(DailyNewsListActivity list) throws InterruptedException {
        androidx.appcompat.widget.Toolbar bar = list.findViewById(R.id.toolbar);
        // The icon stands on the toolbar itself, not in its overflow menu.
        assertTrue(bar.findViewById(R.id.image_view).isShown());
        bar.findViewById(R.id.image_view).performClick();
        return Screens.startedForResult(list, FilterActivity.class);
    }
}
