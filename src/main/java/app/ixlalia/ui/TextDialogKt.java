/*
 * Shows text in a padded box with a background and a close icon aligned to the box's center end;
 * clicking the icon calls onDismiss. The Box layout is written out step by step: it remembers a
 * measure policy, reads composition locals, creates or reuses a layout node, sets the node's
 * properties through ComposeUpdater, then starts content and emits the text and the icon. The
 * dismiss action is remembered per onDismiss, and a restart lambda re-invokes TextDialog with the
 * same arguments.
 */
package app.ixlalia.ui;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import app.compose.ComposeUpdater;
import app.compose.IconBridge;
import app.compose.ModifierBridge;
import app.compose.TextBridge;

import kotlin.jvm.functions.Function0;

public final class TextDialogKt {
    public static final void TextDialog(String text, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss, Composer composer, int changed) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(-1790295396);
        // A zero group in changed means the caller did not report text's state, so the composer
        // compares it itself, setting 4 if changed and 2 if not.
        if ((changed & 14) == 0) {
            dirty = changed | (restartComposer.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(onDismiss) ? 32 : 16;
        }
        // Example: text and onDismiss both unchanged give 2|16 = 18, and the body is skipped; a
        // new text sets 4 instead of 2, giving 20, so it is rebuilt. The restart call passes
        // changed | 1, and bit 1 lies in the mask 91 but not in 18, so that call never skips.
        if ((dirty & 91) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Padding 4 is applied after the background, so it falls inside the box, which uses
            // the theme's small shape from LocalShapes.
            Modifier boxModifier = ModifierBridge.padding(
                    ModifierBridge.background(modifierCompanion, ColorKt.Color(4294244088L), ((Shapes) restartComposer.consume(ShapesKt.getLocalShapes())).getSmall()), 4);
            restartComposer.startReplaceableGroup(733328855);
            // The box aligns its children to top start and does not propagate minimum constraints;
            // the close icon overrides this with its own center-end alignment.
            MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, restartComposer, 0);
            restartComposer.startReplaceableGroup(-1323940314);
            // These composition locals are read now and written into the node by the
            // ComposeUpdater calls below.
            Density density = (Density) restartComposer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) restartComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = (ViewConfiguration) restartComposer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3 materializer = LayoutKt.materializerOf(boxModifier);
            // The node is only created when the composer's applier is an Applier; otherwise
            // invalidApplier() is called and the composition does not continue.
            if (!(restartComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            restartComposer.startReusableNode();
            // On the first composition a new layout node is built from nodeFactory; on later
            // passes the existing node is reused and the setters below reapply its properties.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeFactory);
            } else {
                restartComposer.useNode();
            }
            restartComposer.disableReusing();
            ComposeUpdater.set(restartComposer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeUpdater.set(restartComposer, density, ComposeUiNode.Companion.getSetDensity());
            ComposeUpdater.set(restartComposer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            ComposeUpdater.startContent(0, materializer, ComposeUpdater.finishUpdate(restartComposer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()),
                    restartComposer, 2058660585, -2137368960);
            // The end padding of 26 reserves space on the right side of the box, where the close
            // icon is aligned.
            TextBridge.text(text, ModifierBridge.padding(modifierCompanion, 0.0F, 0.0F, 26, 0.0F),
                    ((Typography) restartComposer.consume(TypographyKt.getLocalTypography())).getBodyMedium(), false, Integer.MAX_VALUE, restartComposer,
                    (dirty & 14) | 48);
            Alignment closeAlignment = Alignment.Companion.getCenterEnd();
            kotlin.jvm.functions.Function1 inspectorMarker = InspectableValueKt.getNoInspectorInfo();
            Modifier alignModifier = BoxScopeInstance.INSTANCE.align(Modifier.Companion, closeAlignment);
            // The dismiss wrapper is reused across passes and rebuilt only when onDismiss changed
            // or the stored value is Composer.Companion.getEmpty(). R(false) below closes the group opened here.
            restartComposer.startReplaceableGroup(1157296644);
            boolean dismissChanged = restartComposer.changed(onDismiss);
            Object dismissAction = restartComposer.rememberedValue();
            if (dismissChanged || dismissAction == Composer.Companion.getEmpty()) {
                final class DismissAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    @Override
                    public final Object invoke() {
                        onDismiss.invoke();
                        return kotlin.Unit.INSTANCE;
                    }

                    public DismissAction() {
                        super(0);
                    }
                }
                dismissAction = new DismissAction();
                restartComposer.updateRememberedValue(dismissAction);
            }
            restartComposer.endReplaceableGroup();
            // The remembered action, not onDismiss itself, is the click handler, so the modifier
            // keeps the same handler instance while onDismiss is unchanged.
            Modifier closeModifier = ModifierBridge.clickable(alignModifier, (kotlin.jvm.functions.Function0) dismissAction);
            // (dirty << 3) & 112 moves text's group from 14 to 112, matching text as the icon
            // call's second argument.
            IconBridge.icon(PainterResources_androidKt.painterResource(com.garritia.selmetro.app.R.drawable.v_close, restartComposer, 0), text, closeModifier,
                    4280558628L, restartComposer, (dirty << 3) & 112 | 3072);
            restartComposer.endReplaceableGroup();
            // The two closes after endNode match groups -1323940314 and 733328855, innermost
            // first; the pairing must stay balanced or the composer's group structure breaks.
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        // When endRestartGroup returns a scope, the registered lambda re-enters TextDialog with
        // the captured text and onDismiss.
        if (scope != null) {
            // Re-runs this composable when its scope is invalidated
            final class TextDialogRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Composer innerComposer = (Composer) obj;
                    TextDialogKt.TextDialog(text, onDismiss, innerComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public TextDialogRestart() {
                    super(2);
                }
            }
            scope.updateScope(new TextDialogRestart());
        }
    }
}
