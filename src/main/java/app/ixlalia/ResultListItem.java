/*
 * Header item of the test list, placed first by TestListContent. It stacks three things with
 * 16-high spacers between them: an animated card shown while visibleState is true, a full-width
 * button handled by CreateTestClick, and the animated analysis button shown while flagState is
 * true. TestItemContent also sets flagState when a listed test has status 2, so the analysis
 * button can appear after the paged rows compose.
 */
package app.ixlalia;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import app.storage.LoginPreferences;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;

import android.content.Context;

import app.dorvedex.IxlaliaPersonalisedState;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.ButtonKt;

import app.compose.LayoutBridge;
import app.compose.ModifierBridge;

import androidx.navigation.NavHostController;


public final class ResultListItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final Context context;
    public final Modifier modifier;
    /**
     * Drives the first AnimatedVisibility. TestListContent fills it with the screen's showDialog
     * state.
     */
    public final MutableState<Boolean> visibleState;
    public final LoginPreferences navigator;
    public final State<IxlaliaPersonalisedState> state;
    public final NavHostController analytics;
    /**
     * Drives the last AnimatedVisibility. TestItemContent sets this same state object to true for
     * a status-2 test.
     */
    public final MutableState<Boolean> flagState;

    public ResultListItem(MutableState<Boolean> visibleState, Modifier modifier, LoginPreferences navigator, State<IxlaliaPersonalisedState> state, NavHostController analytics, MutableState<Boolean> flagState, Context context) {
        super(3);
        this.visibleState = visibleState;
        this.modifier = modifier;
        this.navigator = navigator;
        this.state = state;
        this.analytics = analytics;
        this.flagState = flagState;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        LazyItemScope $this$item = (LazyItemScope) o;
        Composer composer = (Composer) o1;
        int $dirty = ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // Skips the whole header when the masked change flags equal 16 and the composer allows
        // skipping.
        if (($dirty & 0b01010001) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Visibility is read from the state on each composition, so writing the state
            // recomposes this item and animates the card in or out.
            AnimatedVisibilityKt.AnimatedVisibility(this.visibleState.getValue().booleanValue(), null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -1484948608, true, new AnimatedIxlaliaCard(this.modifier, this.navigator, this.state, this.visibleState)), composer, 196608, 30);
            Modifier.Companion companion = Modifier.Companion;
            float f = 16;
            SpacerKt.Spacer(ModifierBridge.height(companion, f), composer, 6);
            // The same 16 value serves as the spacer height and as all four padding sides of the
            // button.
            Modifier modifier = SizeKt.fillMaxWidth(companion, 1.0F);
            PaddingValues padding = LayoutBridge.padding(f, f, f, f);
            RoundedCornerShape shape = LayoutBridge.roundedCorners(8);
            // The third argument is false here, while the analysis button passes true; both are
            // marked default (enabled).
            ButtonKt.Button(new CreateTestClick(this.analytics), modifier, false, shape, null, null, null, padding, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -88840040, true, new IxlaliaButton(this.state)), composer, 0, 372);
            SpacerKt.Spacer(ModifierBridge.height(companion, f), composer, 6);
            // Once flagState turns true, the analysis button animates in below the middle button.
            AnimatedVisibilityKt.AnimatedVisibility(this.flagState.getValue().booleanValue(), null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -1633589897, true, new AnimatedResultContent(this.context, this.state)), composer, 196608, 30);
            SpacerKt.Spacer(ModifierBridge.height(companion, f), composer, 6);
        }
        return kotlin.Unit.INSTANCE;
    }
}
