/*
 * Renders a form's submit button and reports clicks to onSubmit as (source.id, source.action).
 * After the button, an animated progress indicator from AnimationContents is shown while
 * source.loading is true. render registers a restart callback that calls render again. getData
 * returns an empty map, so this item adds no values of its own.
 */
package app.field;

import app.compose.TextBridge;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;

import app.forms.ActionHandler;
import app.forms.FieldState;

import androidx.compose.foundation.layout.RowScope;

import java.util.Map;


import kotlin.Unit;

import kotlin.collections.MapsKt;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SubmitButtonItem implements FieldItem {
    /**
     * Read on each render and each click for the label, action, id and loading flag.
     */
    public final FieldState.ButtonState source;
    /**
     * Called with the button's id and its action string.
     */
    public final Function2<String, String, Unit> onSubmit;

    public SubmitButtonItem(FieldState.ButtonState source, ActionHandler onSubmit) {
        this.source = source;
        this.onSubmit = onSubmit;
    }

    @Override
    public final void render(Composer composer, final int changed) {
        Composer restartComposer = composer.startRestartGroup(987298364);
        // Click handler, created again on each render; it reads source when clicked, not when
        // created.
        final class OnClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                SubmitButtonItem owner = SubmitButtonItem.this;
                FieldState.ButtonState state = owner.source;
                String action = state.action;
                // A null action makes the click do nothing, and no callback is made.
                if (action != null) {
                    owner.onSubmit.invoke(state.id, action);
                }
                return Unit.INSTANCE;
            }

            public OnClick() {
                super(0);
            }
        }
        final class Content extends kotlin.jvm.internal.Lambda implements Function3 {
            @Override
            public final Object invoke(Object p1, Object p2, Object p3) {
                RowScope rowScope = (RowScope) p1;
                Composer contentComposer = (Composer) p2;
                int flags = ((Number) p3).intValue();
                // A null row scope throws NullPointerException.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
                // skipToGroupEnd() replaces drawing the label only when (flags & 0x51) equals 16 and getSkipping()
                // returns true.
                if ((flags & 0x51) == 16 && contentComposer.getSkipping()) {
                    contentComposer.skipToGroupEnd();
                } else {
                    TextBridge.text(SubmitButtonItem.this.source.label, contentComposer, 0);
                }
                return Unit.INSTANCE;
            }

            public Content() {
                super(3);
            }
        }
        // Only the click handler and the label content are passed to Button; the remaining
        // arguments are left null or false.
        androidx.compose.material3.ButtonKt.Button(new OnClick(), null, false, null, null, null, null, null, null,
                (Function3) ComposableLambdaKt.composableLambda(restartComposer, -1598877620, true, new Content()), restartComposer, 805306368, 510);
        // Visibility follows source.loading, and the indicator is emitted after the button in the
        // same parent.
        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(source.loading, null, null, null, null, (Function3) AnimationContents.animatedContent, restartComposer, 196608, 30);
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Re-runs this composable when the scope recomposes.
            final class Update extends kotlin.jvm.internal.Lambda implements Function2 {
                @Override
                public final Object invoke(Object p1, Object p2) {
                    Composer nextComposer = (Composer) p1;
                    ((Number) p2).intValue();
                    // Renders again with the saved flags and their lowest bit set.
                    SubmitButtonItem.this.render(nextComposer, changed | 1);
                    return Unit.INSTANCE;
                }

                public Update() {
                    super(2);
                }
            }
            scope.updateScope(new Update());
        }
    }

    @Override
    public final Map<String, Object> getData() {
        // Always empty, whatever the button's state.
        return MapsKt.emptyMap();
    }
}
