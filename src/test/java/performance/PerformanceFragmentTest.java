package performance;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.ArraysKt;
import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/** Home's Progress tab: the member's tests, last test and radio points, computed by the server from what it keeps. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceFragmentTest {
    @After
    public void signOut() {
        TestServer.get().store().airPoints.remove(Prelims.demo().memberId);
        Prelims.forget();
    }

    static PerformanceFragment shown(HomeScreen home) {
        for (Object f : home.getAttachedFragments()) {
            if (f instanceof PerformanceFragment && ((Fragment) f).getView() != null) {
                return (PerformanceFragment) f;
            }
        }
        return null;
    }

    @Test
    public void progressShowsTestsTakenTheLastTestAndPoints() throws Exception {
        Prelims.bought();
        Prelims.submitted("7002", "70021", "c", "70022", "a", "70023", "a");
        Map<String, Integer> heard = new LinkedHashMap<>(Map.of("301", 8));
        TestServer.get().store().airPoints.put(Prelims.demo().memberId, heard);
        HomeScreen home = Screens.signedInHome();
        home.viewPager.setCurrentItem(ArraysKt.indexOf(home.tabIcons, R.drawable.home_performance));
        Screens.waitFor(() -> shown(home) != null && shown(home).testsText.getText().length() > 0);
        PerformanceFragment progress = shown(home);
        Screens.waitFor(() -> progress.lastTestHeadingText.getText().length() > 0);
        assertEquals("1/2 taken", progress.testsText.getText().toString());
        assertEquals("3", progress.testsPointsText.getText().toString());
        assertEquals("Prelims Mock 0", progress.lastTestHeadingText.getText().toString());
        assertEquals("3/8", progress.lastTestMarksScoredText.getText().toString());
        assertEquals("80% (Average percent of episode heard)", progress.airText.getText().toString());
        assertEquals("11", progress.totalPointsText.getText().toString());
        // The section spans the tab: its holder sits in the tab's list of sections.
        View tab = (View) progress.getView().getParent().getParent();
        assertEquals(home.getWindow().getDecorView().getWidth(), tab.getWidth());
        assertEquals(tab.getWidth(), progress.getView().getWidth());
    }
}
