/*
 * Holds the shared state of an auto-scrolling carousel: current page, page count, touch flag,
 * handler and scroll task, read and written by AutoScrollTask, PageChangeListener and
 * TouchPauseListener. updateDots resizes a row of dot indicators so the focused page's dot is
 * larger than the rest.
 */
package widgets;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garritia.selmetro.app.R;

public final class Carousel {
    /**
     * Not assigned by the constructor; AutoScrollTask reposts whatever this field holds after each
     * run.
     */
    public AutoScrollTask autoScrollTask;
    public Context context;
    public DimenHolder dimens;
    public int currentPage = 0;
    public int pageCount = 0;
    /**
     * Set on touch down and cleared on up or cancel by TouchPauseListener; while true
     * AutoScrollTask leaves the page alone.
     */
    public boolean userTouching = false;
    public Handler handler = new Handler();


    public Carousel(androidx.fragment.app.FragmentActivity homeActivity, int pageCount) {
        this.currentPage = 0;
        this.pageCount = pageCount;
        this.context = homeActivity;
        this.dimens = new DimenHolder(homeActivity);
    }

    public final void updateDots(int focusedPage, LinearLayout dotsLayout) {
        LinearLayout.LayoutParams activeParams;
        LinearLayout.LayoutParams inactiveParams;
        for (int i = 0; i < pageCount; i++) {
            // Dots are found by view id i + 987, so page 2's dot must carry id 989; a missing id
            // leaves dot null and the next call throws.
            ImageView dot = dotsLayout.findViewById(i + 987);
            // The focused dot gets the 8dp pixel size from DimenHolder, every other dot the 5dp
            // size.
            if (i == focusedPage) {
                activeParams = new LinearLayout.LayoutParams(dimens.margin8dp, dimens.margin8dp);
                dot.setLayoutParams(activeParams);
            } else {
                inactiveParams = new LinearLayout.LayoutParams(dimens.margin5dp, dimens.margin5dp);
            dot.setLayoutParams(inactiveParams);
            }

            dot.setImageResource(R.drawable.dot);
        }

    }

}
