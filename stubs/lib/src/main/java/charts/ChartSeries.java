// Stand-in for DecoView (com.hookedonplay:decoviewlib is not served on Maven Central): its SeriesItem and SeriesItem.Builder.
package charts;

import android.view.animation.Interpolator;
import java.util.ArrayList;

/** One arc of a DecoView: its colour, width, range and current position. */
public class ChartSeries {
    public static class ChartSeriesBuilder {
        public int color;
        public float maxValue = 100f;
        public float initialValue = 0f;
        public float lineWidth = 30f;
        public Interpolator interpolator;
        public boolean initiallyVisible = true;
        public boolean spinClockwise = true;

        public ChartSeriesBuilder(int color) {
            this.color = color;
        }

        /** The arc runs from 0 to max; it starts drawn up to initial. */
        public ChartSeriesBuilder setRange(float max, float initial) {
            this.maxValue = max;
            this.initialValue = initial;
            return this;
        }
    }

    /** Told of each step of a move and of its end. */
    public interface SeriesListener {
        void onAnimationEnd();

        void onPositionChanged(float position);
    }

    public int color;
    public final float maxValue;
    public float position;
    public final float lineWidth;
    public final Interpolator interpolator;
    public boolean visible;
    public final boolean spinClockwise;
    public ArrayList<SeriesListener> listeners;

    public ChartSeries(ChartSeriesBuilder builder) {
        this.color = builder.color;
        this.maxValue = builder.maxValue;
        this.position = builder.initialValue;
        this.lineWidth = builder.lineWidth;
        this.interpolator = builder.interpolator;
        this.visible = builder.initiallyVisible;
        this.spinClockwise = builder.spinClockwise;
    }
}
