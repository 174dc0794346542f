package app.auth;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.widget.RelativeLayout;

/*
 * Moves a card along one sixth of the path: step (0 to 5) picks the sixth, the animated fraction
 * the point inside it. layer raises the card above the others (0, 1 or 2).
 */
public final class ErrorInfo implements ValueAnimator.AnimatorUpdateListener {
    public final PathMeasure pathMeasure;
    public final int step;
    public final RelativeLayout layout;
    public final int layer;
    public final float[] point = new float[2];

    public ErrorInfo(Path path, int step, RelativeLayout layout, int layer) {
        this.pathMeasure = new PathMeasure(path, false);
        this.step = step;
        this.layout = layout;
        this.layer = layer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        pathMeasure.getPosTan(pathMeasure.getLength() * (step + fraction) / 6f, point, null);
        layout.setX(point[0]);
        layout.setY(point[1]);
        layout.setTranslationZ(layer);
    }
}
