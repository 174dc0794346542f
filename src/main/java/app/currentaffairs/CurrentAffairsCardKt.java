package app.currentaffairs;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;

import app.compose.ComposeUpdater;

import androidx.compose.ui.unit.LayoutDirection;

import androidx.compose.ui.unit.Density;

import androidx.compose.ui.platform.ViewConfiguration;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.layout.LayoutKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;

import androidx.compose.runtime.ComposablesKt;

import androidx.compose.foundation.layout.ColumnKt;

import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.runtime.Composer;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import b0.n_2;

import e0.j1_2;

import n0.n6_2;
import n0.r6_2;
import n0.s6_2;

import kotlin.Unit;

import s0.d0_2;
import s0.d0_2$b;
import androidx.compose.runtime.ScopeUpdateScope;
import s0.z2_2;



import z1.a0_2;
import z1.q0_2;

import kotlin.jvm.functions.Function2;

public final class CurrentAffairsCardKt {
    /**
     * Bit 1 of defaults replaces modifier with Modifier.Companion. Bit 16 replaces onClick with
     * NoOpAction. Substitution happens only on the branch that draws the card.
     */
    public static final void CurrentAffairsCard(Modifier modifier, String iconUrl, String title, String subTitle, kotlin.jvm.functions.Function0<Unit> onClick, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        // Parameter slots in dirty take 3 bits each: modifier 14, iconUrl 112, title 896, subTitle
        // 7168, onClick 57344.
        d0_2$b marker = d0_2.a_5;
        Composer startedComposer = composer.startRestartGroup(574985637);
        int defaultModifier = defaults & 1;
        Modifier currentModifier;
        if (defaultModifier != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 14) == 0) {
            currentModifier = modifier;
            dirty = (startedComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        // A set defaults bit marks its slot as fully known (for example 48 for iconUrl), so its
        // argument is not inspected.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= startedComposer.changed(iconUrl) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= startedComposer.changed(title) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= startedComposer.changed(subTitle) ? 2048 : 1024;
        }
        int defaultAction = defaults & 16;
        kotlin.jvm.functions.Function0 currentAction;
        if (defaultAction != 0) {
            dirty |= 24576;
            currentAction = onClick;
        } else if ((changed & 57344) == 0) {
            currentAction = onClick;
            dirty |= startedComposer.changed(onClick) ? 16384 : 8192;
        } else {
            currentAction = onClick;
        }
        // 9362 is 2 + 16 + 128 + 1024 + 8192, the low marker of every slot covered by mask 46811.
        if ((dirty & 46811) == 9362 && startedComposer.getSkipping()) {
            startedComposer.skipToGroupEnd();
        } else {
            if (defaultModifier != 0) {
                currentModifier = Modifier.Companion;
            }
            if (defaultAction != 0) {
                currentAction = NoOpAction.INSTANCE;
            }
            // The card's own modifier is built here. The caller's modifier goes on the inner
            // column, not on the card.
            Modifier cardModifier = j1_2.f(ao.l_2.z0(Modifier.Companion, 4), 150);
            Modifier contentModifier = currentModifier;
            kotlin.jvm.functions.Function0 contentAction = currentAction;
            int contentFlags = dirty;
            // Card body: icon, title and subtitle in a clickable column
            final class CardContent extends Lambda implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer content = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 11) == 2 && content.getSkipping()) {
                        content.skipToGroupEnd();
                    } else {
                        Modifier outerModifier = contentModifier;
                        kotlin.jvm.functions.Function0<Unit> action = contentAction;
                        // A new InvokeAction is stored only when actionChanged is true or the slot
                        // still holds the Composer.Companion.getEmpty() marker. Otherwise the stored wrapper is
                        // reused, so it stays the same object while the action is unchanged.
                        content.startReplaceableGroup(1157296644);
                        boolean actionChanged = content.changed(action);
                        Object remembered = content.rememberedValue();
                        if (actionChanged || remembered == Composer.Companion.getEmpty()) {
                            remembered = new InvokeAction(action);
                            content.updateRememberedValue(remembered);
                        }
                        content.endReplaceableGroup();
                        Modifier columnModifier = ao.l_2.z0(n_2.d(outerModifier, (kotlin.jvm.functions.Function0) remembered), 16);
                        String url = iconUrl;
                        String titleText = title;
                        int flags = contentFlags;
                        String subTitleText = subTitle;
                        content.startReplaceableGroup(-483455358);
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), content, 0);
                        content.startReplaceableGroup(-1323940314);
                        Density density = (Density) content.consume(CompositionLocalsKt.getLocalDensity());
                        LayoutDirection layoutDirection = (LayoutDirection) content.consume(CompositionLocalsKt.getLocalLayoutDirection());
                        ViewConfiguration viewConfiguration = (ViewConfiguration) content.consume(CompositionLocalsKt.getLocalViewConfiguration());
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        kotlin.jvm.functions.Function3 modifierContent = LayoutKt.materializerOf(columnModifier);
                        // Stops before emitting the column node if content.getApplier() is not an androidx.compose.runtime.Applier.
                        if (!(content.getApplier() instanceof androidx.compose.runtime.Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        content.startReusableNode();
                        if (content.getInserting()) {
                            content.createNode(nodeFactory);
                        } else {
                            content.useNode();
                        }
                        content.disableReusing();
                        // Measure policy, density and layout direction are set on the node in this
                        // fixed order, keyed by their y1.a_2.a_3 entries.
                        ComposeUpdater.set(content, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeUpdater.set(content, density, ComposeUiNode.Companion.getSetDensity());
                        ComposeUpdater.set(content, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
                        ((e.e_2) null).e(0, modifierContent, f5.l_2.f(content, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration(), content), content, 2058660585, -1163856341);
                        Modifier.Companion baseModifier = Modifier.Companion;
                        Modifier imageModifier = j1_2.h(baseModifier, 40);
                        l9.h_2.a_2 requestBuilder = new l9.h_2.a_2((Context) content.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
                        requestBuilder.c = url;
                        // Loads the icon from iconUrl with the request built just above. The
                        // context comes from the composition local AndroidCompositionLocals_androidKt.getLocalContext().
                        c9.n_2.a(requestBuilder.a(), "resource", imageModifier, null, null, null, null, 0.0F, null, 0, content, 440, 1016);
                        float spacing = 8;
                        a4.a_2.i(j1_2.f(baseModifier, spacing), content, 6);
                        z2_2 typographyLocal = s6_2.a_5;
                        // flags >> 6 & 14 moves the title slot down to the first slot. For
                        // example, 896 becomes 14 and 128 becomes 2.
                        n6_2.b(titleText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 2, null,
                                ((r6_2) content.consume(typographyLocal)).k, content, flags >> 6 & 14, 3072, 24574);
                        a4.a_2.i(j1_2.f(baseModifier, spacing), content, 6);
                        // flags >> 9 & 14 does the same for subTitle. For example, 7168 becomes
                        // 14.
                        n6_2.b(subTitleText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, null,
                                ((r6_2) content.consume(typographyLocal)).l, content, flags >> 9 & 14, 3120, 22526);
                        // These trailing calls must stay paired with the sequence opened before
                        // the column content. Adding or dropping one on either side breaks the
                        // pairing.
                        content.endReplaceableGroup();
                        content.endReplaceableGroup();
                        content.endNode();
                        content.endReplaceableGroup();
                        content.endReplaceableGroup();
                    }
                    return Unit.INSTANCE;
                }

                public CardContent() {
                    super(2);
                }
            }
            ao.f_2.g(cardModifier, 0.0F, ComposableLambdaKt.composableLambda(startedComposer, 1191594184, true, new CardContent()), startedComposer, 1572870, 62);
        }
        // When a scope is returned, it is given a lambda that re-invokes this function with the
        // same arguments, changed | 1 and the same defaults.
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            Modifier recomposeModifier = currentModifier;
            kotlin.jvm.functions.Function0 recomposeAction = currentAction;
            final class CardRecomposer extends Lambda implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer nextComposer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    CurrentAffairsCard(recomposeModifier, iconUrl, title, subTitle, recomposeAction, nextComposer, changed | 1, defaults);
                    return Unit.INSTANCE;
                }

                public CardRecomposer() {
                    super(2);
                }
            }
            scope.updateScope(new CardRecomposer());
        }
    }
}
