/*
 * Handles a tap on a home-screen tab by storing its position, moving the view pager to that page
 * and recolouring the tabs. HomePageChangeListener covers the other direction, so taps and swipes
 * both keep selectedTab and the pager in step.
 */
package app.constants.flags;

import com.google.android.material.tabs.TabLayout;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final HomeScreen homeScreen;

    public HomeTabSelectedListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    /**
     * Reselecting or leaving a tab does nothing; only a new selection matters.
     */
    @Override
    public final void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {}

    @Override
    public final void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
        homeScreen.selectedTab = tab.getPosition();
        homeScreen.viewPager.setCurrentItem( homeScreen.selectedTab );
        homeScreen.updateTabColors();
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {}
}
