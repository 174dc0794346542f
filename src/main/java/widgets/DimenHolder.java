/*
 * Resolves a fixed list of dimension resources to pixel offsets once, in the constructor, and
 * keeps seven of them in public fields for callers such as Carousel. Each value comes from
 * getDimensionPixelOffset, which scales by screen density and truncates to a whole pixel count.
 */
package widgets;

import android.content.Context;

import com.garritia.selmetro.app.R;

public final class DimenHolder {
    /**
     * Carousel uses this as the width and height of unfocused dots.
     */
    public int margin5dp;
    public int width200dp;
    /**
     * Carousel uses this as the width and height of the focused dot.
     */
    public int margin8dp;
    public int margin3dp;
    public int margin10dp;
    public int margin20dp;
    public int width250dp;
    /**
     * Holds the context passed in, so the holder keeps that context reachable for as long as it
     * lives.
     */
    public Context context;

    /**
     * Every listed dimen must exist in the context's resources; a missing one throws
     * Resources.NotFoundException during construction.
     */
    public DimenHolder(Context context) {
        this.context = context;
        int dimen0dp = context.getResources().getDimensionPixelOffset(R.dimen._0dp);
        int dimen1dp = context.getResources().getDimensionPixelOffset(R.dimen._1dp);
        int dimen2dp = context.getResources().getDimensionPixelOffset(R.dimen._2dp);
        margin3dp = context.getResources().getDimensionPixelOffset(R.dimen._3dp);
        int dimen4dp = context.getResources().getDimensionPixelOffset(R.dimen._4dp);
        // For a 5dp dimension at density 1.5 the scaled value 7.5 is truncated to 7 pixels.
        margin5dp = context.getResources().getDimensionPixelOffset(R.dimen._5dp);
        int dimen6dp = context.getResources().getDimensionPixelOffset(R.dimen._6dp);
        int dimen7dp = context.getResources().getDimensionPixelOffset(R.dimen._7dp);
        margin8dp = context.getResources().getDimensionPixelOffset(R.dimen._8dp);
        margin10dp = context.getResources().getDimensionPixelOffset(R.dimen._10dp);
        int dimen15dp = context.getResources().getDimensionPixelOffset(R.dimen._15dp);
        margin20dp = context.getResources().getDimensionPixelOffset(R.dimen._20dp);
        int dimen25dp = context.getResources().getDimensionPixelOffset(R.dimen._25dp);
        int dimen30dp = context.getResources().getDimensionPixelOffset(R.dimen._30dp);
        int dimen35dp = context.getResources().getDimensionPixelOffset(R.dimen._35dp);
        int dimen40dp = context.getResources().getDimensionPixelOffset(R.dimen._40dp);
        int dimen45dp = context.getResources().getDimensionPixelOffset(R.dimen._45dp);
        int dimen50dp = context.getResources().getDimensionPixelOffset(R.dimen._50dp);
        int dimen60dp = context.getResources().getDimensionPixelOffset(R.dimen._60dp);
        int dimen70dp = context.getResources().getDimensionPixelOffset(R.dimen._70dp);
        int dimen80dp = context.getResources().getDimensionPixelOffset(R.dimen._80dp);
        int dimen90dp = context.getResources().getDimensionPixelOffset(R.dimen._90dp);
        int dimen100dp = context.getResources().getDimensionPixelOffset(R.dimen._100dp);
        width200dp = context.getResources().getDimensionPixelOffset(R.dimen._200dp);
        width250dp = context.getResources().getDimensionPixelOffset(R.dimen._250dp);
    }
}
