/*
 * Builds one tab per syllabus section, each a SyllabusContentFragment given that section's id as
 * "op" and its title as "title". It then wires the view pager, tab strip and selection and
 * page-change listeners.
 */
package app.syllabus2;

import android.os.Bundle;

import app.pager.TabPagerAdapter;
import app.tabs.TabConfig;
import app.tabs.TabItem;
import app.ui.base.PageChangeListener;
import app.ui.base.TabSelectionListener;
import app.ui.base.TabbedFragment;

import java.util.ArrayList;

public class SyllabusTabsFragment extends TabbedFragment {

    /**
     * pageTitles and pageIds are parallel: index f of each describes the same tab, so both must
     * keep the same length and order.
     */
    public String[] pageTitles = {"About", "Prelims", "Mains"};
    public String[] pageIds = {"about", "prelims", "mains"};

    @Override
    public final void setupTabs() {

    }

    @Override
    public final void loadData() {

        showContent(true);
        ArrayList<TabItem> tabItems = new ArrayList<>();
        // Each iteration creates a new fragment and Bundle, so the tabs never share page state.
        for (int f = 0; f < pageTitles.length; f++) {
            TabItem tabItem = new TabItem();
            tabItem.title = pageTitles[f];
            tabItem.fragment = new SyllabusContentFragment();
            Bundle args = new Bundle();
            args.putString("op", pageIds[f]);
            args.putString("title", pageTitles[f]);
            tabItem.arguments = args;
            tabItems.add(new TabItem(tabItem));
        }

        showContent(true);
        // With three tabs the limit is 2, so all three pages stay loaded once created.
        viewPager.setOffscreenPageLimit(tabItems.size() - 1);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabItems));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, tabItems));
        viewPager.addOnPageChangeListener(new PageChangeListener(this, tabItems));
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            TabConfig.TabsStyle style = tabConfig.tabsStyle;
            if (style != null && style != TabConfig.TabsStyle.TAB_STYLE_SIMPLE) {
                // No style needs extra work here; only the style is read.
                style.ordinal();
            }
        }

        if (tabItems.size() > 0) {
            refreshTabs(tabItems);
        }

    }
}
