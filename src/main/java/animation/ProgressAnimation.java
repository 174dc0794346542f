package animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/** Moves a progress bar from fromValue to toValue over the animation's duration. */
public class ProgressAnimation extends Animation {
    public final ProgressBar progressBar;
    public float fromValue;
    public float toValue;

    public ProgressAnimation(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        progressBar.setProgress((int) (fromValue + (toValue - fromValue) * interpolatedTime));
    }
}
