/*
 * Keeps the intro screen's page index, dots and buttons in step with swipes on the pager.
 */
package app.listeners2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garritia.selmetro.app.activity.foundation.IntroScreen;

public final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    public final IntroScreen screen;

    public IntroPageChangeListener(IntroScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // Writes the scrolled position into the shared currentPage that the next-button listener
        // increments.
        screen.currentPage = i;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onPageSelected(int current) {
        IntroScreen screen = this.screen;
        screen.updateDots(current);
        // On the last page, index pageCount - 1, the next button reads Launch App and skip is
        // hidden while still taking its layout space.
        if (current == screen.pageCount - 1) {
            screen.nextButton.setText("Launch App");
            screen.skipButton.setVisibility(View.INVISIBLE);
        } else {
            screen.nextButton.setText("Next");
            screen.skipButton.setVisibility(View.VISIBLE);
        }
    }
}
