/*
 * Lazy-list item that lays out a start-aligned column of two labelled checkboxes with an 8 spacer
 * between them. The first is bound directly to checkedState through a remembered
 * TermsCheckedSetter. The second shows acceptedState and routes clicks through AcceptTermsHandler,
 * which clears focus and then opens the terms sheet or unticks the box. The column node is emitted
 * by hand: open groups, create or reuse the node, push layout settings, add children, then close
 * everything in reverse.
 */
package app.onboarding;

import androidx.compose.ui.layout.MeasurePolicy;

import app.compose.FormBridge;

import app.compose.ModifierBridge;

import app.compose.LayoutBridge;

import app.compose.ComposeUpdater;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import app.ixlalia.ui.LabeledCheckboxKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material3.SheetState;

import androidx.compose.runtime.MutableState;



public final class ScreenItemContent extends Lambda<Unit> implements Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer, Integer, Unit> {
    /**
     * Shown by the first checkbox and written directly when it is clicked.
     */
    public final MutableState<Boolean> checkedState;
    /**
     * Shown by the second checkbox; clicks change it only through AcceptTermsHandler.
     */
    public final MutableState<Boolean> acceptedState;
    public final androidx.compose.ui.focus.FocusManager focusManager;
    public final CoroutineScope scope;
    public final SheetState sheetState;

    public ScreenItemContent(MutableState<Boolean> snapshotState, MutableState<Boolean> snapshotState2, androidx.compose.ui.focus.FocusManager focusManager2, CoroutineScope coroutineScope, SheetState modalBottomSheetState) {
        super(3);
        this.checkedState = snapshotState;
        this.acceptedState = snapshotState2;
        this.focusManager = focusManager2;
        this.scope = coroutineScope;
        this.sheetState = modalBottomSheetState;
    }

    @Override
    public final Unit invoke(androidx.compose.foundation.lazy.LazyItemScope lazyItemScope, Composer groupComposer, Integer num) {
        androidx.compose.foundation.lazy.LazyItemScope item = lazyItemScope;
        Composer composer = groupComposer;
        int intValue = num.intValue();
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Skips the body when the changed flags show no new inputs and the composer allows
        // skipping; otherwise the column is emitted.
        if ((intValue & 81) != 16 || !composer.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion;
            // Full-width column shifted by -12 on the x axis.
            Modifier modifier = FormBridge.offsetX(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(companion, 1.0F), -12);
            MutableState<Boolean> checked = this.checkedState;
            MutableState<Boolean> accepted = this.acceptedState;
            androidx.compose.ui.focus.FocusManager focusManager2 = this.focusManager;
            CoroutineScope scope2 = this.scope;
            SheetState sheetState2 = this.sheetState;
            composer.startReplaceableGroup(-483455358);
            // Measure policy for a column that stacks children from the top and aligns them to the
            // start edge.
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            // Density, layout direction and view configuration are read from composition locals so
            // they can be pushed into the node below.
            androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) composer.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalDensity());
            androidx.compose.ui.unit.LayoutDirection layoutDirection = (androidx.compose.ui.unit.LayoutDirection) composer.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection());
            androidx.compose.ui.platform.ViewConfiguration viewConfiguration = (androidx.compose.ui.platform.ViewConfiguration) composer.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalViewConfiguration());
            kotlin.jvm.functions.Function0 nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3 materialized = androidx.compose.ui.layout.LayoutKt.materializerOf(modifier);
            // Emitting a node needs a UI applier; otherwise invalidApplier throws, and the throw
            // null after it is never reached.
            if (composer.getApplier() instanceof androidx.compose.runtime.Applier) {
                composer.startReusableNode();
                // On first insertion a new layout node is built; on recomposition the existing
                // node at this position is reused.
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                composer.disableReusing();
                // The node gets its measure policy, density, layout direction and view
                // configuration before its children are composed.
                ComposeUpdater.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeUpdater.set(composer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
                ComposeUpdater.set(composer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
                ComposeUpdater.startContent(0, materialized, ComposeUpdater.finishUpdate(composer, viewConfiguration, androidx.compose.ui.node.ComposeUiNode.Companion.getSetViewConfiguration()), composer, 2058660585, -1163856341);
                String stringResource = StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.only_upsc_previous_year_questions, composer, 0);
                boolean booleanValue = checked.getValue().booleanValue();
                composer.startReplaceableGroup(1157296644);
                boolean checkedChanged = composer.changed(checked);
                Object remembered = composer.rememberedValue();
                // The setter is rebuilt only when a different state object is passed in, so
                // recompositions reuse the same callback.
                if (checkedChanged || remembered == Composer.Companion.getEmpty()) {
                    remembered = new TermsCheckedSetter(checked);
                    composer.updateRememberedValue(remembered);
                }
                composer.endReplaceableGroup();
                LabeledCheckboxKt.LabeledCheckbox(null, stringResource, booleanValue, (Function1) remembered, composer, 0, 1);
                androidx.compose.foundation.layout.SpacerKt.Spacer(ModifierBridge.height(companion, 8), composer, 6);
                // The terms checkbox does not write the clicked value itself; AcceptTermsHandler
                // decides whether to open the sheet or clear the flag.
                LabeledCheckboxKt.LabeledCheckbox(null, StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.i_accept_the_terms_and_conditions, composer, 0), accepted.getValue().booleanValue(), new AcceptTermsHandler(focusManager2, scope2, accepted, sheetState2), composer, 0, 1);
                // These closing calls mirror the opens above in reverse, innermost first; every
                // group and the node must be closed in this order or the composer's group nesting
                // breaks.
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            } else {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
