/*
 * Draws one current-affairs card: a Material 3 card of fixed height whose clickable, padded column
 * shows an icon loaded from a URL, a title and a subtitle. CurrentAffairsCard folds changed and
 * defaults into per-parameter dirty bits, skips the body when every parameter is reported
 * unchanged, and otherwise emits the Card with a CardContent lambda that builds the column node
 * step by step. After the restart group closes, it registers a CardRecomposer that calls
 * CurrentAffairsCard again with the same arguments.
 */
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

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.compose.ImageBridge;
import app.compose.ModifierBridge;
import app.compose.TextBridge;

import coil.request.ImageRequest;

import kotlin.Unit;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CurrentAffairsCardKt {
    /**
     * Bit 1 of defaults replaces modifier with Modifier.Companion. Bit 16 replaces onClick with
     * NoOpAction. Substitution happens only on the branch that draws the card.
     */
    public static final void CurrentAffairsCard(Modifier modifier, String iconUrl, String title, String subTitle, kotlin.jvm.functions.Function0<Unit> onClick, Composer composer, int changed, int defaults) {
        // dirty holds one 3-bit group per parameter, starting at bit 1: modifier uses mask 14,
        // iconUrl 112, title 896, subTitle 7168 and onClick 57344. Within a group, the low bit
        // means unchanged and the middle bit means changed, as composer.changed reports. A
        // defaulted parameter gets both bits, e.g. 6 for modifier. A group the caller already
        // filled in changed is kept as given, and the composer is not asked about it.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        // endRestartGroup closes this group after both the skip branch and the draw branch, so
        // neither branch may return early.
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
        // 46811 keeps bit 0 plus the low and high bit of each group, and 9362 is
        // 2+16+128+1024+8192, the unchanged bit of every group. If all five parameters are
        // unchanged, dirty & 46811 is 9362 and the body is skipped. If only title changed, its
        // group reads 256, the masked value is 9234, and the card is redrawn. A defaulted group
        // such as 6 masks down to its low bit, so it counts as unchanged.
        if ((dirty & 46811) == 9362 && startedComposer.getSkipping()) {
            startedComposer.skipToGroupEnd();
        } else {
            if (defaultModifier != 0) {
                currentModifier = Modifier.Companion;
            }
            if (defaultAction != 0) {
                currentAction = NoOpAction.INSTANCE;
            }
            // The card always gets padding 4 and height 150 on a fresh Modifier.Companion; the
            // caller's modifier goes to the inner column instead and never reaches the Card.
            Modifier cardModifier = ModifierBridge.height(ModifierBridge.padding(Modifier.Companion, 4), 150);
            // A Java local class can capture only effectively final locals, and currentModifier,
            // currentAction and dirty are reassigned above, so CardContent reads these final
            // copies.
            Modifier contentModifier = currentModifier;
            kotlin.jvm.functions.Function0 contentAction = currentAction;
            int contentFlags = dirty;
            // Card body: icon, title and subtitle in a clickable column
            final class CardContent extends Lambda implements Function3 {
                @Override
                public final Object invoke(Object columnScope, Object composerArg, Object changedArg) {
                    Composer content = (Composer) composerArg;
                    // changedArg & 81 keeps the bits 1, 16 and 64. The body is skipped only when
                    // that result is exactly 16 and the composer is skipping, so 16 skips while 17
                    // or 80 redraw.
                    if ((((Number) changedArg).intValue() & 81) == 16 && content.getSkipping()) {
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
                        // Modifiers apply in order: the caller's modifier, then clickable with the
                        // remembered wrapper, then padding 16. Because clickable comes before the
                        // padding, the click area also covers the padded region.
                        Modifier columnModifier = ModifierBridge.padding(ModifierBridge.clickable(outerModifier, (kotlin.jvm.functions.Function0) remembered), 16);
                        String url = iconUrl;
                        String titleText = title;
                        int flags = contentFlags;
                        String subTitleText = subTitle;
                        // Each group and the node opened from here on are closed in reverse order
                        // by the endReplaceableGroup and endNode calls at the end of this block,
                        // so nothing in between may return early.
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
                        // On the first composition the composer is inserting and builds a new
                        // layout node with the ComposeUiNode constructor; later passes reuse the
                        // existing node.
                        if (content.getInserting()) {
                            content.createNode(nodeFactory);
                        } else {
                            content.useNode();
                        }
                        content.disableReusing();
                        // Measure policy, density and layout direction are set on the node in this
                        // fixed order, each through its ComposeUiNode.Companion setter.
                        ComposeUpdater.set(content, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeUpdater.set(content, density, ComposeUiNode.Companion.getSetDensity());
                        ComposeUpdater.set(content, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
                        ComposeUpdater.startContent(0, modifierContent, ComposeUpdater.finishUpdate(content, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()), content, 2058660585, -1163856341);
                        Modifier.Companion baseModifier = Modifier.Companion;
                        Modifier imageModifier = ModifierBridge.size(baseModifier, 40);
                        // A new ImageRequest builder is made on each pass through this branch,
                        // with iconUrl as its data.
                        ImageRequest.Builder requestBuilder = new ImageRequest.Builder((Context) content.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
                        requestBuilder.data(url);
                        // Loads the icon from iconUrl with the request built just above. The
                        // context comes from the composition local AndroidCompositionLocals_androidKt.getLocalContext().
                        ImageBridge.asyncImage(requestBuilder.build(), "resource", imageModifier, content, 440);
                        float spacing = 8;
                        SpacerKt.Spacer(ModifierBridge.height(baseModifier, spacing), content, 6);
                        ProvidableCompositionLocal typographyLocal = TypographyKt.getLocalTypography();
                        // flags >> 6 & 14 moves title's group (bits 7 to 9) into the first group
                        // position: a changed title, 256, becomes 4, and an unchanged one, 128,
                        // becomes 2.
                        TextBridge.text(titleText, ((Typography) content.consume(typographyLocal)).getLabelLarge(), 2, false, content, flags >> 6 & 14);
                        SpacerKt.Spacer(ModifierBridge.height(baseModifier, spacing), content, 6);
                        // subTitle uses the same shift with 9: its changed bit 2048 becomes 4 and
                        // its unchanged bit 1024 becomes 2.
                        TextBridge.text(subTitleText, ((Typography) content.consume(typographyLocal)).getBodySmall(), 3, true, content, flags >> 9 & 14);
                        content.endReplaceableGroup();
                        content.endReplaceableGroup();
                        content.endNode();
                        content.endReplaceableGroup();
                        content.endReplaceableGroup();
                    }
                    return Unit.INSTANCE;
                }

                public CardContent() {
                    super(3);
                }
            }
            // The CardContent instance is wrapped by composableLambda under a fixed key with
            // tracking on and passed as the Card's content. The other Card arguments are passed as
            // null.
            CardKt.Card(cardModifier, null, null, null, null, (Function3) ComposableLambdaKt.composableLambda(startedComposer, 1191594184, true, new CardContent()), startedComposer, 196614, 30);
        }
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            // These are final copies again, since the lambda cannot capture the reassigned locals.
            // If the body was skipped they still hold the caller's values, and passing the
            // unchanged defaults lets the rerun substitute again.
            Modifier recomposeModifier = currentModifier;
            kotlin.jvm.functions.Function0 recomposeAction = currentAction;
            final class CardRecomposer extends Lambda implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer nextComposer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // changed | 1 sets bit 0, which is inside the 46811 mask, so the masked dirty
                    // can never equal 9362 and the rerun always draws the body instead of
                    // skipping.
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
