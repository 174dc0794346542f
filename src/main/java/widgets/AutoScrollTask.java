/*
 * Runnable that moves a Carousel's ViewPager forward one page unless the user is touching it, then
 * reposts itself on the carousel's handler 7000 ms later.
 */
package widgets;

import androidx.viewpager.widget.ViewPager;

public final class AutoScrollTask implements Runnable {
  public final Carousel carousel;
  public final ViewPager pager;

  public AutoScrollTask(Carousel carousel, ViewPager pager) {
    this.carousel = carousel;
    this.pager = pager;
  }

  @Override
  public final void run() {
        if (!carousel.userTouching) {
            carousel.currentPage++;
            // Wraps to page 0 only once currentPage exceeds pageCount + 1; with pageCount 3 the
            // pages requested run 1, 2, 3, 4, then 0.
            if (carousel.currentPage > carousel.pageCount + 1) {
                carousel.currentPage = 0;
            }
            pager.setCurrentItem(carousel.currentPage);
        }
        // Reposting happens whether or not the page advanced, so a touch only pauses movement and
        // the timer loop keeps going.
        carousel.handler.postDelayed(carousel.autoScrollTask, 7000);
  }
}
