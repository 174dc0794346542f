package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.tabs.TabItem;

import java.util.ArrayList;

/** Pages of a tabbed screen: each tab's fragment, given the tab's arguments, under the tab's title. */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<TabItem> items;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<TabItem> items) {
        // The pages load when told they are visible (VisibleLoadingFragment.setUserVisibleHint).
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        TabItem item = items.get(position);
        if (item.arguments != null && item.fragment.getArguments() == null) {
            item.fragment.setArguments(item.arguments);
        }
        return item.fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
