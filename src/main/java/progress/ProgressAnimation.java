package progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/** Moves a progress bar smoothly from one value to another while the animation runs. */
public class ProgressAnimation extends Animation {
    public final ProgressBar progressBar;
    public float from;
    public float to;

    public ProgressAnimation(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
