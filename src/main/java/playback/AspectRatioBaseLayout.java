package playback;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ralronia.AegisUtils;

/**
 * Keeps the aspect ratio without resize modes; which side is kept depends on which measure specs
 * are EXACTLY.
 */
public class AspectRatioBaseLayout extends FrameLayout{
    public float aspectRatio;

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec.toString(widthMeasureSpec).replace("MeasureSpec: ", "");
        View.MeasureSpec.toString(heightMeasureSpec).replace("MeasureSpec: ", "");
        char[] chars = AegisUtils.HEX_DIGITS;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A zero or negative ratio keeps the parent's measurement.
        if (aspectRatio <= 0) {
            // Aspect ratio not set.
            return;
        }

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = getMeasuredWidth();
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = getMeasuredHeight();

        float viewAspectRatio = widthSize / (float) heightSize;

        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= 0.01f) {
            // We're within the allowed tolerance.
            return;
        }

        int width, height;
        // When both specs are EXACTLY the size cannot change, so the second pass re-measures at
        // the first size.
        if (widthMode != View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY) {
            if (heightMode == View.MeasureSpec.EXACTLY) {
                // Keep the height fixed, vary the width.
                height = heightSize;
                width = (int) (height * aspectRatio);
            } else if (widthMode == View.MeasureSpec.EXACTLY) {
                // Keep the width fixed, vary the height.
                width = widthSize;
                height = (int) (width / aspectRatio);
            } else {
                // The Width and height are unspecified. We'll keep the one with lesser value.
                if (widthSize > heightSize * aspectRatio) {
                    // Width is more, so we'll keep the height fixed and vary the width.
                    height = heightSize;
                    width = (int) (heightSize * aspectRatio);
                } else {
                    // Height is more, so we'll keep the width fixed and vary the height.
                    width = widthSize;
                    height = (int) (width / aspectRatio);
                }
            }
        } else {
            width = widthSize;
            height = heightSize;
        }

        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public AspectRatioBaseLayout(Activity context) {
        super(context, null, 0);
    }

}
