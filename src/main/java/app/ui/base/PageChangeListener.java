/*
 * Page listener for a TabbedFragment's pager that ignores scrolling and, whenever a page is
 * selected, asks the host to refresh its tabs with the item list given at construction.
 */
package app.ui.base;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final TabbedFragment host;
    public final ArrayList items;

    public PageChangeListener(TabbedFragment host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        host.refreshTabs(items);
    }
}
