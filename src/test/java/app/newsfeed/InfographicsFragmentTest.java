package app.newsfeed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** The older infographics grid (nothing in the app shows it): the server's infographics, newest first. */
@RunWith(RobolectricTestRunner.class)
public class InfographicsFragmentTest {

    @Test
    public void gridListsTheServersInfographicsNewestFirst() throws Exception {
        Screens.launchToHome();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InfographicsFragment grid = new InfographicsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        RecyclerView list = grid.rootView.findViewById(R.id.infographic_recycler);
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Forest cover", ((TextView) Screens.row(list, 0).findViewById(R.id.title_infographics)).getText().toString());
        assertEquals("Budget at a glance", ((TextView) Screens.row(list, 1).findViewById(R.id.title_infographics)).getText().toString());
    }
}
