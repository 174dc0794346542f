/*
 * Tab listener that moves the host's ViewPager to the selected tab's position and then refreshes
 * the host's tabs with the stored item list; unselect and reselect do nothing.
 */
package app.ui.base;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TabbedFragment host;
    public final ArrayList items;

    public TabSelectionListener(TabbedFragment host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        host.viewPager.setCurrentItem(tab.getPosition());
        host.refreshTabs(items);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
