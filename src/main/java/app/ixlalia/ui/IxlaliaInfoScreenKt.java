/*
 * Draws an info screen's top app bar: a fixed title, a back icon button that calls onBackClick,
 * and an action area that shows an info button only while isInfoShown is false. The body first
 * folds the caller's change flags and defaults bits into dirty, then either skips the whole bar or
 * rebuilds it, handing slices of dirty to the nested content. BackIconContent and TopBarContent
 * are local classes that capture the parameters and dirtyFlags. After the restart group ends, a
 * restart lambda re-invokes the function with the same arguments.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.material3.IconButtonKt;

import androidx.compose.runtime.ScopeUpdateScope;

public final class IxlaliaInfoScreenKt {
    public static final void IxlaliaInfoScreen(Modifier modifier, boolean isInfoShown,
            kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onIxlaliaInfoClick, kotlin.jvm.functions.Function0<kotlin.Unit> onBackClick, Composer composer,
            int changed, int defaults) {
        // dirty packs three bits per parameter: modifier in 14, isInfoShown in 112,
        // onIxlaliaInfoClick in 896, onBackClick in 7168. A set bit in defaults fills that whole
        // group (6, 48, 384, 3072). Otherwise a zero group in changed gets the higher or lower
        // flag from the composer check, for example 256 or 128.
        int dirty = changed;
        // The fixed group key ties each call of this function to its own group across
        // recompositions.
        Composer restartComposer = composer.startRestartGroup(526072247);
        int modifierDefault = defaults & 1;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            actualModifier = modifier;
        } else if ((changed & 14) == 0) {
            actualModifier = modifier;
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            actualModifier = modifier;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(isInfoShown) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.changed(onIxlaliaInfoClick) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= restartComposer.changed(onBackClick) ? 2048 : 1024;
        }
        // Skip when no parameter changed
        if ((dirty & 5851) == 1170 && restartComposer.getSkipping()) {
            // Example: all four groups reported unchanged give 2|16|128|1024 = 1170, and the bar
            // is skipped. A changed onBackClick sets 2048 instead of 1024, so the masked value
            // becomes 146 and the bar is rebuilt.
            restartComposer.skipToGroupEnd();
        } else {
            // Default substitution only happens when the body runs; the restart lambda passes the
            // same defaults bits, so the substitution repeats on each re-run.
            if (modifierDefault != 0) {
                actualModifier = Modifier.Companion;
            }
            int dirtyFlags = dirty;
            final class BackIconContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Composer innerComposer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 11) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                    } else {
                        // dirtyFlags >> 9 & 14 moves onBackClick's group (bits 1024 to 4096) down
                        // to 2 to 8, the slot for IconButton's first argument, so the button sees
                        // whether its callback changed.
                        IconButtonKt.IconButton(onBackClick, null, false, null, null, (kotlin.jvm.functions.Function2) TestScreenComposables.backLabelLambda, innerComposer,
                                dirtyFlags >> 9 & 14 | 196608, 30);
                    }
                    return kotlin.Unit.INSTANCE;
                }

                public BackIconContent() {
                    super(2);
                }
            }
            final class TopBarContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
                @Override
                public final Object invoke(Object obj, Object obj2, Object obj3) {
                    RowScope rowScope = (RowScope) obj;
                    Composer innerComposer = (Composer) obj2;
                    int intValue = ((Number) obj3).intValue();
                    if ((intValue & 14) == 0) {
                        intValue |= innerComposer.changed(rowScope) ? 4 : 2;
                    }
                    if ((intValue & 91) == 18 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                    } else {
                        // The info button is visible only while the info is not shown
                        boolean visible = !isInfoShown;
                        // intValue & 14 forwards the row scope's flags as AnimatedVisibility's
                        // first-argument flags; the info button inside is built by
                        // VisibilityContent from onIxlaliaInfoClick.
                        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(rowScope, visible, null, null, null, null,
                                (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(innerComposer, 1697853262, true, new VisibilityContent(dirtyFlags, onIxlaliaInfoClick)),
                                innerComposer, intValue & 14 | 1572864, 30);
                    }
                    return kotlin.Unit.INSTANCE;
                }

                public TopBarContent() {
                    super(3);
                }
            }
            // dirty << 3 & 112 moves the modifier's group from 14 to 112, which matches
            // actualModifier being TopAppBar's second argument.
            androidx.compose.material3.AppBarKt.TopAppBar((kotlin.jvm.functions.Function2) TestScreenComposables.titleLambda, actualModifier,
                    (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(restartComposer, -639509123, true, new BackIconContent()),
                    (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(restartComposer, -200068314, true, new TopBarContent()), null, null, null,
                    restartComposer, dirty << 3 & 112 | 3462, 112);
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            Modifier finalModifier = actualModifier;
            // Re-runs this composable when its scope is invalidated
            final class IxlaliaInfoScreenRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Composer innerComposer = (Composer) obj;
                    // changed | 1 sets bit 1, which is in the skip mask 5851 but not in the
                    // expected 1170, so a restarted call always runs its body.
                    IxlaliaInfoScreenKt.IxlaliaInfoScreen(finalModifier, isInfoShown, onIxlaliaInfoClick, onBackClick,
                            innerComposer, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public IxlaliaInfoScreenRestart() {
                    super(2);
                }
            }
            scope.updateScope(new IxlaliaInfoScreenRestart());
        }
    }
}
