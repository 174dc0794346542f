/*
 * Keeps the home screen in step with the view pager: on each page change it records the selected
 * index and recolours the tabs. When the page is the one whose tab icon is home_performance, every
 * section name queued in PerformanceFragment.loadingTasks is passed to the first attached
 * PerformanceFragment found, so queued sections are updated when that tab is shown.
 */
package app.constants.flags;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.ArrayList;

import performance.PerformanceFragment;

import kotlin.collections.ArraysKt;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeScreen homeScreen;

    public HomePageChangeListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageSelected(int position) {
        homeScreen.selectedTab = position;
        homeScreen.updateTabColors();

        // indexOf gives -1 if the icon isn't in tabIcons, and no page has that position, so the
        // block never runs in that case.
        if (position == ArraysKt.indexOf( homeScreen.tabIcons, R.drawable.home_performance )) {
            if (PerformanceFragment.loadingTasks.size() > 0) {
                // A copy of the list is walked, so the loop isn't disturbed if loadingTasks
                // changes while updateSection runs.
                for (String section : new ArrayList<String>( PerformanceFragment.loadingTasks )) {
                    for (Fragment fragment : homeScreen.getAttachedFragments()) {
                        if (fragment == null) {
                            continue;
                        }
                        if (fragment instanceof PerformanceFragment) {
                            ((PerformanceFragment) fragment).updateSection( section );
                            // Only the first PerformanceFragment found receives each section.
                            break;
                        }
                    }
                }
            }
        }
    }
}
