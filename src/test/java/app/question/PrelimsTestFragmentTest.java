package app.question;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** Drawer: Prelims test series lists the packages the server says the member bought, with their schedule PDFs; a tap opens its tests. */
@RunWith(RobolectricTestRunner.class)
public class PrelimsTestFragmentTest {
    @After
    public void signOut() {
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("501");
        Screens.forgetSession();
    }

    @Test
    public void boughtPackageIsListedAndOpensItsTests() throws Exception {
        Store.User demo = TestServer.get().store().userByEmail("demo@example.com");
        demo.purchases.add("501");
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_pt, 0);
        PrelimsTestFragment shown = shown(home);
        Screens.waitFor(() -> shown.packagesList != null && shown.packagesList.getAdapter() != null);
        RecyclerView list = shown.packagesList;
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Prelims Test Series", ((TextView) row.itemView.findViewById(R.id.package_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The package's schedule PDF downloads from the server.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.download).performClick();
        DownloadManager manager = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = null;
        for (long id = 0; id < 1000; id++) {
            request = shadowOf(manager).getRequest(id) != null ? shadowOf(manager).getRequest(id) : request;
        }
        String url = shadowOf(request).getUri().toString();
        assertTrue(url, url.startsWith(TestServer.get().baseUrl()) && url.endsWith("/pt_schedule_501.pdf"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/data/files/pt_schedule_501.pdf")), in.readAllBytes());
        }

        shadowOf(Looper.getMainLooper()).idle();
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent tests = shadowOf(home).getNextStartedActivity();
        assertEquals(PreliminaryTestActivity.class.getName(), tests.getComponent().getClassName());
        assertEquals("501", tests.getBundleExtra("test_detail").getString("package_id"));
        assertEquals("1", tests.getBundleExtra("test_detail").getString("paid"));
    }

    /** The fragment home shows once the drawer's transaction has run. */
    static PrelimsTestFragment shown(HomeScreen home) throws InterruptedException {
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PrelimsTestFragment);
        return (PrelimsTestFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void withoutAPurchaseThePackagesAreOfferedForSale() throws Exception {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_pt, 0);
        PrelimsTestFragment shown = shown(home);
        Screens.waitFor(() -> shown.noPackagesView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(home.getString(R.string.no_prelims_packages_bought),
                ((TextView) shown.rootView.findViewById(R.id.no_more_data_textview)).getText().toString());
    }
}
