/*
 * Turns the horizontal seek bar on its side so that its value rises from bottom to top. Measuring
 * and sizing pass swapped width and height to the base class, and drawing rotates the canvas to
 * match. Touches are turned into progress from their vertical position by updateProgress, which
 * also sends changes to the single listener kept in this class.
 */
package in.selmetro.videoview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * Held here rather than by the base class, so listeners hear only the changes sent through
     * updateProgress.
     */
    public SeekBar.OnSeekBarChangeListener listener;

    public final void updateProgress(int progress, boolean fromTouch) {
        // Setting the same value again notifies no one.
        if (progress != getProgress()) {
            super.setProgress(progress);
            if (listener != null) {
                listener.onProgressChanged(this, progress, fromTouch);
            }
        }

        // re-layout the thumb for the swapped dimensions
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public final void setProgress(int progress) {
        updateProgress(progress, false);
    }

    @Override
    public final void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        listener = l;
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @Override
    public final void onDraw(Canvas c) {
        // draw the horizontal bar rotated so it runs from bottom to top
        c.rotate(-90);
        // After the -90 degree rotation the bar would lie above the view, and shifting it by the
        // height brings it back into the visible area.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With max 40 and height 400, a touch at y 100 gives 40 - 10 = 30; the top edge
                // gives 40 and the bottom edge 0.
                updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
                if (listener != null) listener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
                updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
                break;
        }
        // Every event is consumed while the bar is enabled, so the view keeps receiving the rest
        // of the gesture.
        return true;
    }
}
