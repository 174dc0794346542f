/*
 * Keeps a Carousel in step with paging: on every scroll callback it stores the page position as
 * the carousel's current page and redraws the dot indicators. Page selection and scroll-state
 * callbacks are ignored.
 */
package widgets;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
  public final Carousel carousel;
  public final LinearLayout dotsLayout;

  public PageChangeListener(Carousel carousel, LinearLayout dotsLayout) {
    this.carousel = carousel;
    this.dotsLayout = dotsLayout;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Writing currentPage here lets the next AutoScrollTask run continue from the page the user
    // reached instead of its own count.
    carousel.currentPage = position;
    carousel.updateDots(position, dotsLayout);
  }

  @Override
  public final void onPageSelected(int position) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
