package app.newsfeed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.CurrentAffairsArticleDescription;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

import app.content2.WeakReferenceCache;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The current-affairs PDF list and the article pager, which nothing in the app starts: the list
 * is hosted with the category it reads, the pager opened on the list's items as it reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsFragmentTest {
    @After
    public void forget() {
        TestServer.get().store().likes.clear();
        TestServer.get().store().views.clear();
        WeakReferenceCache.instance.referenceMap.clear();
        Screens.forgetSession();
    }

    @Test
    public void aCategoryListsItsPdfsAndALikeIsKept() throws Exception {
        CurrentAffairsFragment list = listOf("ca");
        ListView rows = list.rootView.findViewById(R.id.CurrentAffairsList);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Budget highlights", ((TextView) rows.getChildAt(0).findViewById(R.id.monthyear)).getText().toString());
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.likes_ca)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.like_click_ca).performClick();
        assertEquals("3", ((TextView) rows.getChildAt(0).findViewById(R.id.likes_ca)).getText().toString());
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        Screens.waitFor(() -> TestServer.get().store().likes.getOrDefault(member, java.util.Map.of()).containsKey("431"));
    }

    @Test
    public void theArticlePagerTurnsThroughTheListedItems() throws Exception {
        CurrentAffairsFragment list = listOf("ca");
        for (int i = 0; i < list.items.size(); i++) {
            WeakReferenceCache.instance.referenceMap.put(i, new WeakReference<>(list.items.get(i)));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentAffairsArticleDescription.class)
                .putExtra("position", 0).putExtra("type", "article").putExtra("size", list.items.size()).putExtra("previous", "ca");
        CurrentAffairsArticleDescription pager = Robolectric.buildActivity(CurrentAffairsArticleDescription.class, intent).setup().get();
        assertEquals(0, pager.pager.getCurrentItem());
        pager.rightIconContainer.performClick();
        assertEquals(1, pager.pager.getCurrentItem());
        // The last page stays the last.
        pager.rightIconContainer.performClick();
        assertEquals(1, pager.pager.getCurrentItem());
        TextView title = pager.pager.getChildAt(1).findViewById(R.id.title_article);
        assertEquals(list.items.get(1).title, title.getText().toString());
        // Turning to a page counts a reading of its item.
        Screens.waitFor(() -> TestServer.get().store().views.containsKey(list.items.get(1).location));
    }

    /** The list hosted in a screen, as a signed-in member sees it once the server's items show. */
    private static CurrentAffairsFragment listOf(String category) throws InterruptedException {
        Screens.signedInHome();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CurrentAffairsFragment list = new CurrentAffairsFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        Screens.waitFor(() -> ((ListView) list.rootView.findViewById(R.id.CurrentAffairsList)).getAdapter() != null);
        return list;
    }
}
