/*
 * Content of the AnimatedVisibility block that shows the overall analysis button. It builds a
 * full-width outlined button with 16 padding on each side, corners rounded by 8, and one colour
 * for both border and content. IxlaliaResultLauncher handles the click and AnalysisButtonLabel
 * draws the label, and both are given the same context and state. ResultListItem shows this block
 * only while its flagState is true.
 */
package app.ixlalia;

import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.ColorKt;

import app.compose.ButtonBridge;
import app.compose.LayoutBridge;

import android.content.Context;

import app.dorvedex.IxlaliaPersonalisedState;


public final class AnimatedResultContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final Context context;
    public final State<IxlaliaPersonalisedState> state;

    public AnimatedResultContent(Context context, State<IxlaliaPersonalisedState> state) {
        super(3);
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        AnimatedVisibilityScope $this$AnimatedVisibility = (AnimatedVisibilityScope) o;
        Composer composer = (Composer) o1;
        ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$AnimatedVisibility, "$this$AnimatedVisibility");
        Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
        long contentColor = ColorKt.Color(4282821737L);
        composer.startReplaceableGroup(-2124406093);
        composer.endReplaceableGroup();
        long borderColor = ColorKt.Color(4282821737L);
        float f = 16;
        PaddingValues contentPadding = LayoutBridge.padding(f, f, f, f);
        RoundedCornerShape shape = LayoutBridge.roundedCorners(8);
        // A new launcher and a new label lambda are built on each composition of this block, and
        // both hold the same state reference.
        IxlaliaResultLauncher ixlaliaResultLauncher = new IxlaliaResultLauncher(this.context, this.state);
        // The label is wrapped under a fixed key, with tracking on, so the composer can follow it
        // across recompositions.
        ComposableLambda content = ComposableLambdaKt.composableLambda(composer, -1944394007, true, new AnalysisButtonLabel(this.state));
        composer.startReplaceableGroup(-1776134358);
        composer.startReplaceableGroup(-492369756);
        // Remembered interaction source for the button
        Object interactionSource = composer.rememberedValue();
        // Composer.Empty marks the first composition of this slot. Only then is a new
        // MutableInteractionSource created and stored, so press state survives recompositions.
        if (interactionSource == Composer.Companion.getEmpty()) {
            interactionSource = InteractionSourceKt.MutableInteractionSource();
            composer.updateRememberedValue(interactionSource);
        }
        composer.endReplaceableGroup();
        // Arguments go to the bridge by position: the launcher as the click action, then the
        // modifier, the interaction source, the shape, the border colour, the content colour, the
        // padding and the label content.
        ButtonBridge.outlined(ixlaliaResultLauncher, modifier, (MutableInteractionSource) interactionSource, shape, borderColor, contentColor, contentPadding, (kotlin.jvm.functions.Function3) content, composer, 0);
        composer.endReplaceableGroup();
        return kotlin.Unit.INSTANCE;
    }
}
