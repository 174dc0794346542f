/*
 * Body of a composed modifier that overlays a scroll indicator on content: it animates an alpha
 * from the scroll state and passes it, along with the thumb color, thickness and height divisor,
 * to a ScrollFadeDrawer run through drawWithContent.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;

public final class FadeModifier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    /**
     * These values are captured by the constructor and forwarded unchanged to the drawer.
     */
    public final ScrollState scrollState;
    public final float heightDivisor;
    public final long thumbColor;
    public final float thumbThickness;

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        Modifier composed = (Modifier) o;
        Composer composer = (Composer) o1;
        ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(composed, "$this$composed");
        // The group holds the animation's remembered state. Inside it, rising to 1.0 takes 150 ms
        // and falling back to 0.7 takes 500 ms, both with fast-out-slow-in easing and no delay,
        // and 0.01 is the visibility threshold.
        composer.startReplaceableGroup(-338395199);
        // Fully visible while scrolling, dimmed otherwise
        State alpha = AnimateAsStateKt.animateFloatAsState(scrollState.isScrollInProgress() ? 1.0F : 0.7F, AnimationSpecKt.tween(scrollState.isScrollInProgress() ? 150 : 500, 0, EasingKt.getFastOutSlowInEasing()),
                0.01F, "FloatAnimation", null, composer, 0, 0);
        // alpha is passed as the State itself rather than its current value, so the drawer reads
        // the latest animated value on each draw.
        Modifier result = DrawModifierKt.drawWithContent(composed, new ScrollFadeDrawer(heightDivisor, scrollState, thumbColor, thumbThickness,
                alpha));
        // Closes the group started above.
        composer.endReplaceableGroup();
        return result;
    }

    public FadeModifier(ScrollState scrollState, float heightDivisor, long thumbColor, float thumbThickness) {
        super(3);
        this.scrollState = scrollState;
        this.heightDivisor = heightDivisor;
        this.thumbColor = thumbColor;
        this.thumbThickness = thumbThickness;
    }
}
