/*
 * Content-loading fragment whose content is a tab layout over a ViewPager. After the base setup it
 * finds both views, lets the subclass fill the tabs in setupTabs, then styles the tab strip from
 * tabConfig and can move it to the bottom. Loading still starts from the base class, and loadData
 * is posted so it runs after this setup.
 */
package app.ui.base;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garritia.selmetro.app.R;

import app.tabs.TabConfig;

import java.util.ArrayList;

public abstract class TabbedFragment extends ContentLoadingFragment {
    public TabConfig tabConfig = new TabConfig();
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final void onViewCreated(View view) {
        // Must run first: it inflates tabbed_fragment into the content container, which is where
        // viewPager and tabLayout are found.
        super.onViewCreated(view);

        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        // Tabs are set up before styling, so the colours below apply to them.
        setupTabs();
        // tabConfig fields hold colour resource ids, which are resolved here.
        tabLayout.setBackgroundColor(getResources().getColor(tabConfig.backgroundColor));
        tabLayout.setTabTextColors(getResources().getColor(tabConfig.textColor), getResources().getColor(tabConfig.selectedTextColor));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(tabConfig.indicatorColor));

        if (tabConfig.tabsGravity != null) {
            switch (tabConfig.tabsGravity) {
                case TABS_GRAVITY_BOTTOM:
                    // Requires the tab layout's parent to be a RelativeLayout, or this cast fails.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tabLayout.setLayoutParams(layoutParams);
                    // The pager gets fresh full-size params placed above the tab strip, so it
                    // fills the space the bottom tabs leave.
                    RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    newLayoutParams.addRule(RelativeLayout.ABOVE, R.id.tabLayout);
                    viewPager.setLayoutParams(newLayoutParams);
                    break;
            }
        }
    }

    public abstract void setupTabs();

    public final void refreshTabs(ArrayList items) {
        if (tabConfig.tabsStyle != null && tabConfig.tabsStyle != TabConfig.TabsStyle.TAB_STYLE_SIMPLE) {
            for (int i = 0; i < items.size(); i++) {
            }
        }
    }

    @Override
    public final int getContentLayoutResId() {
        return R.layout.tabbed_fragment;
    }
}
