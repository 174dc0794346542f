/*
 * Draws a full-size column that centres its children, with 32 units of padding around it and 32
 * units of spacing between children. The children are an image, a title in the theme's labelLarge
 * style and a full-width rounded button that shows btnText and runs the callback. The method
 * follows the Compose compiler calling convention: a restart group wraps the body, and the changed
 * bits decide whether the body can be skipped. A Restart lambda is registered so the runtime can
 * call the method again with the same arguments.
 */
package app.zalnotra;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.graphics.vector.VectorPainterKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import app.compose.ComposeUpdater;
import app.compose.LayoutBridge;
import app.compose.ModifierBridge;
import app.compose.TextBridge;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

/**
 * Compose card for the Ixlalia personalised test: image, title and a button
 * for users not registered for Ixlalia.
 */
public final class IxlaliaTestCardKt {

    public static final void ixlaliaTestCard(
            Modifier modifier,
            String title,
            String btnText,
            kotlin.jvm.functions.Function0<Unit> onIxlaliaNotRegisteredClick,
            Composer composer,
            int changed,
            int defaults
    ) {
        int changedCopy = changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(btnText, "btnText");
        Intrinsics.checkNotNullParameter(onIxlaliaNotRegisteredClick, "onIxlaliaNotRegisteredClick");
        // This restart group must be closed by endRestartGroup below on both the skip path and the
        // compose path.
        Composer content = composer.startRestartGroup(-1065353139);
        int modifierDefault = defaults & 1;
        Modifier modifierCopy;
        // Change-tracking bits for each parameter
        if (modifierDefault != 0) {
            // Each parameter has a 3-bit slot in changed: modifier uses bits 1-3, title bits 4-6,
            // btnText bits 7-9 and the callback bits 10-12. A defaulted parameter gets its slot
            // filled directly, and otherwise the composer is asked, giving 4 if the value changed
            // or 2 if it did not, shifted into the slot.
            changedCopy = changed | 6;
            modifierCopy = modifier;
        } else if ((changed & 0xe) == 0) {
            modifierCopy = modifier;
            changedCopy = (content.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifierCopy = modifier;
        }
        // The same rule for title at shift 4 (32 changed, 16 unchanged), btnText at shift 7
        // (256/128) and the callback at shift 10 (2048/1024).
        if ((defaults & 2) != 0) {
            changedCopy |= 0x30;
        } else if ((changed & 0x70) == 0) {
            changedCopy |= content.changed(title) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            changedCopy |= 0x180;
        } else if ((changed & 0x380) == 0) {
            changedCopy |= content.changed(btnText) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            changedCopy |= 0xc00;
        } else if ((changed & 0x1c00) == 0) {
            changedCopy |= content.changed(onIxlaliaNotRegisteredClick) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, the unchanged code in all four slots. The mask also covers bit 0,
        // so the body is skipped only when every parameter is unchanged, bit 0 is clear and the
        // composer permits skipping.
        if ((changedCopy & 0x16db) == 1170 && content.getSkipping()) {
            content.skipToGroupEnd();
        } else {
            // A defaulted modifier becomes the empty Modifier, which is then filled to full size
            // and padded.
            if (modifierDefault != 0) {
                modifierCopy = Modifier.Companion;
            }
            Modifier sizedModifier = SizeKt.fillMaxSize(modifierCopy, 1.0F);
            float spacing = 32;
            Modifier paddedModifier = ModifierBridge.padding(sizedModifier, spacing);
            Arrangement.HorizontalOrVertical spacedBy = LayoutBridge.spacedBy(spacing);
            Alignment.Horizontal columnAlignment = Alignment.Companion.getCenterHorizontally();
            content.startReplaceableGroup(-483455358);
            // Builds the column's measure policy from the 32-unit spacing and horizontal centring;
            // the node created below receives it.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(spacedBy, columnAlignment, content, 0);
            content.startReplaceableGroup(-1323940314);
            Density density = (Density) content.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) content.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = (ViewConfiguration) content.consume(CompositionLocalsKt.getLocalViewConfiguration());
            kotlin.jvm.functions.Function0 constructor = ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3 materializer = LayoutKt.materializerOf(paddedModifier);
            // invalidApplier throws, so the throw after it is never reached.
            if (!(content.getApplier() instanceof androidx.compose.runtime.Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            content.startReusableNode();
            // On first composition a new layout node is created; on recomposition the existing
            // node at this position is reused.
            if (content.getInserting()) {
                content.createNode(constructor);
            } else {
                content.useNode();
            }
            content.disableReusing();
            ComposeUpdater.set(content, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeUpdater.set(content, density, ComposeUiNode.Companion.getSetDensity());
            ComposeUpdater.set(content, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            ComposeUpdater.startContent(0, materializer, ComposeUpdater.finishUpdate(content, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()), content, 2058660585, -1163856341);
            ImageVector imageVector = VectorResources_androidKt.vectorResource(ImageVector.Companion, com.garritia.selmetro.app.R.drawable.ixlalia, content, 8);
            String contentDescription = StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.ixlalia_personalised_test, content, 0);
            Intrinsics.checkNotNullParameter(imageVector, "imageVector");
            content.startReplaceableGroup(1595907091);
            Modifier.Companion mod1 = Modifier.Companion;
            Alignment alignment = Alignment.Companion.getCenter();
            ContentScale scope = ContentScale.Companion.getFit();

            VectorPainter painter = VectorPainterKt.rememberVectorPainter(imageVector, content, 0);
            // Local classes can capture only effectively final locals, and changedCopy is
            // reassigned above, so the bits are copied here for ButtonLabel.
            int finalChanged = changedCopy;

            // The image is scaled to fit and centred at full opacity, with no colour filter; the
            // string resource serves as its accessibility description.
            ImageKt.Image(painter, contentDescription, mod1, alignment, scope, 1.0F, null, content, 8, 0);

            content.endReplaceableGroup();
            TextStyle style = MaterialTheme.INSTANCE.getTypography(content, 6).getLabelLarge();
            // Shifting right by 3 moves title's slot to bits 1-3, the first-parameter slot of the
            // callee; for example, unchanged 16 becomes 2.
            TextBridge.text(title, Modifier.Companion, style, true, Integer.MAX_VALUE, content, finalChanged >> 3 & 0xe);

            Modifier mod2 = SizeKt.fillMaxWidth(mod1, 1.0F);
            float padding = 16;
            // Gives the button 16 units of inner padding on every side, and the button is
            // stretched to full width.
            PaddingValues contentPadding = LayoutBridge.padding(padding, padding, padding, padding);

            // Button label content
            final class ButtonLabel extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
                @Override
                public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
                    RowScope rowScope = (RowScope) receiver;
                    Composer innerComposer = (Composer) composerArg;
                    int intValue = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
                    // The label's body is skipped when bit 4 of its own changed value is set, bits
                    // 0 and 6 are clear and the composer allows skipping.
                    if ((intValue & 0x51) == 16 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                    } else {
                        // Shifting right by 6 moves btnText's slot to bits 1-3; for example, 128
                        // becomes 2.
                        TextBridge.text(btnText, innerComposer, finalChanged >> 6 & 0xe);
                    }
                    return Unit.INSTANCE;
                }

                public ButtonLabel() {
                    super(3);
                }
            }

            // finalChanged >> 9 & 0xe forwards the callback field; the button shape has corner radius 8.
            ButtonKt.Button(
                    onIxlaliaNotRegisteredClick,
                    mod2,
                    false,
                    LayoutBridge.roundedCorners(8),
                    null,
                    null,
                    null,
                    contentPadding,
                    null,
                    (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(content, -1933018201, true, new ButtonLabel()),
                    content,
                    finalChanged >> 9 & 0xe,
                    372
            );

            // The closing calls must mirror the opening ones in reverse: first the groups opened
            // when the node's content started, then the node itself.
            content.endReplaceableGroup();
            content.endReplaceableGroup();
            content.endNode();
            // These two calls close the layout group and then the outer column group, innermost
            // first.
            content.endReplaceableGroup();

            content.endReplaceableGroup();
        }
        ScopeUpdateScope endRestartGroupCopy = content.endRestartGroup();
        if (endRestartGroupCopy != null) {
            // Copied into a never-reassigned local so the Restart class can capture it; the
            // modifier value at this point, default or not, is what restarts receive.
            Modifier capturedModifier = modifierCopy;

            // Recomposes the card with the same arguments
            final class Restart extends kotlin.jvm.internal.Lambda implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer restartComposer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // Restarts pass changed with bit 0 set, and the skip check masks bit 0, so a
                    // restarted call always runs the body instead of skipping.
                    IxlaliaTestCardKt.ixlaliaTestCard(capturedModifier, title, btnText, onIxlaliaNotRegisteredClick, restartComposer,
                            changed | 1, defaults);
                    return Unit.INSTANCE;
                }

                public Restart() {
                    super(2);
                }
            }

            endRestartGroupCopy.updateScope(new Restart());
        }
    }
}
