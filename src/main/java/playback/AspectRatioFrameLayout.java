package playback;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ralronia.AegisUtils;

/**
 * Resize modes: 1 keeps the width, 2 keeps the height, 3 leaves the size as measured, 4 enlarges
 * one side, and any other value shrinks one side to fit.
 */
public final class AspectRatioFrameLayout extends FrameLayout {
  
  public float aspectRatio;
  public int resizeMode = 0;

  public void setAspectRatio(float aspectRatio) {
    if (this.aspectRatio != aspectRatio) {
      this.aspectRatio = aspectRatio;
      requestLayout();
    }
  }

  public void setResizeMode(int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      requestLayout();
    }
  }

  public int getResizeMode() {
    return resizeMode;
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    View.MeasureSpec.toString(widthMeasureSpec).replace("MeasureSpec: ", "");
    View.MeasureSpec.toString(heightMeasureSpec).replace("MeasureSpec: ", "");
    char[] chars = AegisUtils.HEX_DIGITS;

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (resizeMode == 3
            || aspectRatio <= 0) {
      // Aspect ratio not set.
      return;
    }

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    float viewAspectRatio = width / (float) height;
    // A positive deformation means the content is wider than the view. For example, a ratio of
    // 1.778 in a 1000x1000 view gives 0.778, so the default mode sets height to 562 and mode 4
    // sets width to 1777.
    float aspectDeformation = aspectRatio / viewAspectRatio - 1;
    // Differences up to 1% keep the first measurement.
    if (Math.abs(aspectDeformation) <= 0.01f) {
      // We're within the allowed tolerance.
      return;
    }

    switch (resizeMode) {
      case 1:
        // Keep the width fixed, vary the height.
        height = (int) (width / aspectRatio);
        break;
      case 2:
        // Keep the height fixed, vary the width.
        width = (int) (height * aspectRatio);
        break;
      case 4:
        if (aspectDeformation > 0) {
          // Keep the height fixed, vary the width.
          width = (int) (height * aspectRatio);
        } else {
          // Keep the width fixed, vary the height.
          height = (int) (width / aspectRatio);
        }
        break;
      default:
        if (aspectDeformation > 0) {
          // Keep the width fixed, vary the height.
          height = (int) (width / aspectRatio);
        } else {
          // Keep the height fixed, vary the width.
          width = (int) (height * aspectRatio);
        }
        break;
    }


    // Measuring again with EXACTLY specs records the adjusted size and lays the children out at
    // it.
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
  }

  public AspectRatioFrameLayout(Activity context) {
    super(context, null);
  }

}
