package app.ui.toolbar;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.base.BaseFragment;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    public static class HostActivity extends BaseFragmentActivity {
    }

    public static class PageFragment extends BaseFragment {
        @Override
        public void onViewCreated(View view) {
        }

        @Override
        public int getLayoutResId() {
            return R.layout.loading_fragment;
        }
    }

    @Test
    public void transitionBitFourKeepsTheReplaceOffTheBackStack() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        BaseFragmentActivity.replaceFragment(activity, android.R.id.content, new PageFragment(), true, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        PageFragment last = new PageFragment();
        BaseFragmentActivity.replaceFragment(activity, android.R.id.content, last, true, 4);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(last, activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void theBackStackEntryCanBePoppedByItsId() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        PageFragment first = new PageFragment();
        BaseFragmentActivity.replaceFragment(activity, android.R.id.content, first, false, 0);
        BaseFragmentActivity.replaceFragment(activity, android.R.id.content, new PageFragment(), true, 0);
        ShadowLooper.idleMainLooper();

        fragments.popBackStackImmediate(fragments.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        assertEquals(0, fragments.getBackStackEntryCount());
        assertEquals(first, fragments.findFragmentById(android.R.id.content));
    }
}
