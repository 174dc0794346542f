/*
 * Abstract base that holds the app bar, toolbar and collapsing layout views read by
 * ToolbarOffsetListener and the toolbar tasks; each field stays null until it is assigned.
 */
package app.ui.toolbar;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingToolbarActivity extends BaseFragmentActivity {

    public AppBarLayout appBar;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;

    public CollapsingToolbarActivity() {
    }

}
