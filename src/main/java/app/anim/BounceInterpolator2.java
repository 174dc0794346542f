package app.anim;

import android.view.animation.BounceInterpolator;

/**
 * The bounce easing the app's fade, scale and slide animations run with (AnimationUtils2).
 */
public class BounceInterpolator2 extends BounceInterpolator {
}
