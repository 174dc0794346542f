package app.ui.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContentLoadingFragmentTest {

    /** Fails its first load and succeeds on every later one. */
    public static class FlakyFragment extends ContentLoadingFragment {
        int loads;

        @Override
        public int getContentLayoutResId() {
            return R.layout.loading_fragment;
        }

        @Override
        public void loadData() {
            showContent(loads++ > 0);
        }
    }

    @Test
    public void failedLoadShowsErrorAndRetryShowsContent() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlakyFragment fragment = new FlakyFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, fragment.errorView.root.getVisibility());
        assertEquals(View.INVISIBLE, fragment.contentContainer.getVisibility());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        fragment.errorView.button.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, fragment.loads);
        assertEquals(View.GONE, fragment.errorView.root.getVisibility());
        assertEquals(View.VISIBLE, fragment.contentContainer.getVisibility());
    }
}
