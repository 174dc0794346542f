/*
 * Base activity with a static helper that swaps the fragment in a container view and can record
 * that swap on the back stack. It also maps toolbar up navigation to a back press, so the up arrow
 * pops the back stack entries added here.
 */
package app.ui.toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseFragment;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Passing NONE as transition leaves bit 4 clear, so the addToBackStack argument is honoured; a
     * value such as 4 or 5 forces it to false.
     */
    public static final int NONE = 0;

    public BaseFragmentActivity() {
    }

    public static void replaceFragment(BaseFragmentActivity activity,
                                          int container,
                                          BaseFragment fragment,
                                          boolean addToBackStack,
                                          int transition) {
        // Bit 4 set means addToBackStack was left at its default
        if (( transition & 4 ) != 0) {
            addToBackStack = false;
        }

        FragmentTransaction fragmentTransaction;

        FragmentManager fragmentManager =
                activity.getSupportFragmentManager();

        if (fragmentManager != null) {
            fragmentTransaction =
                    fragmentManager.beginTransaction();
        } else {
            fragmentTransaction = null;
        }

        fragmentTransaction.replace(
                container,
                fragment,
                null
        );

        if (addToBackStack) {
            // Recording the transaction under a null name lets the back press pop this replace and
            // restore the previous fragment.
            fragmentTransaction.addToBackStack(null);
        }

        // commit schedules the transaction rather than running it at once, and throws
        // IllegalStateException if the activity's state has already been saved.
        fragmentTransaction.commit();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Returning true tells the support library that up navigation was handled here.
        onBackPressed();
        return true;
    }
}
