/*
 * Static helpers that build or start view animations: an alpha fade, an EditText color fade, a
 * delayed number counter, a path-following animator, and scale and translate entrances.
 * startAlphaAnimation, animateTextColor and translateIn start at once, while createPathAnimator
 * and scaleIn return the animation for the caller to start. delayedCounter wraps a CounterTimer in
 * a CounterTimerStarter and posts it to a Handler.
 */
package app.auth;

import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.BounceInterpolator2;

public final class AnimationUtils2 {

	public static void startAlphaAnimation(View v, int duration, int repeatCount, BounceInterpolator2 bounceInterpolator, float fromAlpha, float toAlpha) {
		AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnim.setInterpolator(bounceInterpolator);
		alphaAnim.setDuration(duration);
		alphaAnim.setFillAfter(true);
		// A fixed 800 ms offset is added regardless of the arguments.
		alphaAnim.setStartOffset(800);
		// With REVERSE, repeatCount n gives n+1 alternating passes; for repeatCount 1 the view
		// fades from fromAlpha to toAlpha and back, and fillAfter keeps that final fromAlpha.
		alphaAnim.setRepeatMode(Animation.REVERSE);
		alphaAnim.setRepeatCount(repeatCount);
		v.startAnimation(alphaAnim);
	}

	public static void animateTextColor(EditText editTextView, int color1, int color2) {
		// ArgbEvaluator blends each color channel separately; the blend starts after 500 ms, runs
		// 600 ms, and every intermediate color goes to the EditTextColorUpdater.
		ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
		colorAnimation.setDuration(600);
		colorAnimation.setStartDelay(500);
		colorAnimation.addUpdateListener(new EditTextColorUpdater(editTextView));
		colorAnimation.start();
	}

	public static void delayedCounter(TextView tv, int step, String suffix) {
		CounterTimer counterTimer = new CounterTimer(tv, step, suffix);
		// new Handler() binds to the calling thread's Looper. After 400 ms the timer ticks every
		// 80 ms for 800 ms; the text must begin with two digits, so "10%" with step 5 becomes
		// "15%", then "20%".
		new Handler().postDelayed(new CounterTimerStarter(counterTimer), 400);
	}

	public static void drawCubicPath(float zeroX, float zeroY, float oneX, float oneY, float twoX, float twoY, float threeX, float threeY) {
		// Builds a cubic Bezier from point zero through control points one and two to point three.
		Path path = new Path();
		path.moveTo(zeroX, zeroY);
		path.cubicTo(oneX, oneY, twoX, twoY, threeX, threeY);
	}

	public static ValueAnimator createPathAnimator(RelativeLayout layout, int duration, final Path path, int startDelay, int topOffset, int leftOffset) {
		ValueAnimator pathAnimator;
		// Runs a fraction from 0 to 1 once over the duration, linearly because a null interpolator
		// means linear; each frame goes to ErrorInfo along with the path, offsets and layout.
		pathAnimator = ValueAnimator.ofFloat(-0.0f, 1.0f);
		pathAnimator.setDuration(duration);
		pathAnimator.setRepeatCount(0);
		pathAnimator.setRepeatMode(ValueAnimator.RESTART);
		pathAnimator.setInterpolator(null);
		pathAnimator.setStartDelay(startDelay);
		pathAnimator.addUpdateListener(new ErrorInfo(path, topOffset, layout, leftOffset));
		pathAnimator.addListener(new AnimatorListenerAdapter() { });
		return pathAnimator;
	}

	public static ScaleAnimation scaleIn(View v, int duration, Interpolator interpolator, int offset, float from, float to, boolean
			pivotCenter) {
		ScaleAnimation scaleAnim;
		// The pivot is half the width and height read now, so for a 101-pixel-wide view it sits at
		// x = 50; before layout both are 0 and the pivot falls at the top-left, as in the else
		// branch.
		if (pivotCenter) {
			scaleAnim = new ScaleAnimation(from, to, from, to, Animation.ABSOLUTE, v.getWidth() / 2, Animation.ABSOLUTE, v
					.getHeight() / 2);
		} else {
			scaleAnim = new ScaleAnimation(from, to, from, to);
		}
		scaleAnim.setDuration(duration);
		scaleAnim.setStartOffset(offset);
		scaleAnim.setRepeatCount(0);
		scaleAnim.setFillAfter(true);
		scaleAnim.setInterpolator(interpolator);
		// The view stays hidden until the animation actually starts, when
		// VisibilityOnStartListener shows it, so a returned animation that is never started leaves
		// it invisible.
		v.setVisibility(View.INVISIBLE);
		scaleAnim.setAnimationListener(new VisibilityOnStartListener(v));
		return scaleAnim;
	}

	public static void translateIn(View v, int duration, Interpolator interpolator, int offset, float from, float to, float height) {
		// x moves from `from` to `to` and y from `height` to 0, in pixels relative to the view's
		// laid-out position, so a height of 200 slides it up from 200 px below.
		Animation commentAnim = new TranslateAnimation(from, to, height, 0);
		commentAnim.setDuration(duration);
		commentAnim.setRepeatCount(0);
		commentAnim.setStartOffset(offset);
		commentAnim.setFillAfter(true);
		commentAnim.setInterpolator(interpolator);
		v.startAnimation(commentAnim);
	}


}
