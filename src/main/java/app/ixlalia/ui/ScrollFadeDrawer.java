/*
 * Draw callback that paints the content first and then a vertical scroll thumb along its right
 * edge, filled with thumbColor at the animated alpha.
 */
package app.ixlalia.ui;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import app.compose.DrawBridge;

public final class ScrollFadeDrawer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final float heightDivisor;
    public final ScrollState scrollState;
    public final long thumbColor;
    public final float thumbThickness;
    public final State<Float> alpha;

    @Override
    public final Object invoke(Object o) {
        ContentDrawScope drawScope = (ContentDrawScope) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawScope, "$this$drawWithContent");
        drawScope.drawContent();
        // The thumb is height / heightDivisor long, and the remaining track is spread over the
        // scroll range. Height 1000, divisor 4 and maxValue 1500 give a 250-pixel thumb and a step
        // of 750 / 1500 = 0.5, so the offset at the end is 750 and the thumb ends flush with the
        // bottom.
        float thumbLength = DrawBridge.height(drawScope) / heightDivisor;
        // A maxValue of zero means nothing can scroll, so the step is 0 and the thumb stays at the
        // top.
        float scrollTrack = scrollState.getMaxValue() == 0 ? 0f
                : (DrawBridge.height(drawScope) - thumbLength) / scrollState.getMaxValue();
        float thumbOffset = scrollState.getValue() * scrollTrack;
        // The rectangle starts thumbThickness, converted to pixels, in from the right edge.
        DrawBridge.rect(drawScope, thumbColor, ((Number) alpha.getValue()).floatValue(),
                DrawBridge.width(drawScope) - DrawBridge.toPx(drawScope, thumbThickness), thumbOffset,
                DrawBridge.toPx(drawScope, thumbThickness), thumbLength);
        return kotlin.Unit.INSTANCE;
    }

    public ScrollFadeDrawer(float heightDivisor, ScrollState scrollState, long thumbColor, float thumbThickness,
            State<Float> alpha) {
        super(1);
        this.heightDivisor = heightDivisor;
        this.scrollState = scrollState;
        this.thumbColor = thumbColor;
        this.thumbThickness = thumbThickness;
        this.alpha = alpha;
    }
}
