package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

/**
 * A {@link LineBackgroundSpan} that draws a circle below the line of the span.
 */

public final class CircleBackgroundSpan implements LineBackgroundSpan {
    public final float radius;
    public final int color;

    public CircleBackgroundSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(@NonNull Canvas c, @NonNull Paint p,
                               int left, int right, int top, int baseline, int bottom,
                               @NonNull CharSequence text,
                               int start, int end, int lnum) {
        // A color of 0 keeps the paint's current color
        int oldColor = p.getColor();
        // Since 0 is also fully transparent, a transparent circle cannot be requested.
        if (color != 0) p.setColor(color);

        // draw a circle centered horizontally on the span, just below the line
        final float x = ((right + left) / 2);
        // The circle's top touches the line bottom, because its center sits one radius below it.
        c.drawCircle(x, bottom + radius, radius, p);

        // The paint is shared with the rest of the text, so its color is restored.
        p.setColor(oldColor);
    }
}
