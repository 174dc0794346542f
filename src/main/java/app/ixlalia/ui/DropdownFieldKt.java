/*
 * Composable that shows a title, an 8-unit gap and an exposed dropdown inside a full-width column.
 * A remembered MutableState<Boolean> records whether the menu is open and is shared with every
 * helper lambda: the box toggles it, DropdownArrowContent reads it, and DismissMenuAction and
 * SelectItemAction set it false. The text field ignores its own edits and only displays
 * selectedItem, so the caller owns the selection and must pass the chosen value back in after
 * onItemSelected fires. A restart lambda is stored so the scope can re-run with the same
 * arguments.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import app.compose.ComposeUpdater;
import app.compose.MenuBridge;
import app.compose.ModifierBridge;
import app.compose.TextBridge;
import app.compose.TextFieldBridge;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DropdownFieldKt {
    /**
     * changed packs one slice per argument; the slices are shifted down before use, with title
     * shifted by 3 and selectedItem by 9.
     */
    public static final void DropdownField(Modifier modifier, String title, List<String> items, String selectedItem,
            kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onItemSelected, Composer composer, int changed, int defaultBits) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        Composer restartComposer = composer.startRestartGroup(798872583);
        // Bit 0 of defaultBits marks the modifier as omitted. With defaultBits = 1 the passed
        // modifier is replaced by Modifier.Companion, and with 0 it is used as given.
        Modifier modifier2 = (defaultBits & 1) != 0 ? Modifier.Companion : modifier;
        // Remembered expanded state of the menu
        restartComposer.startReplaceableGroup(-492369756);
        // On the first composition rememberedValue returns the Empty sentinel, so a fresh false
        // state is created and stored. Later passes get the same object back, which lets the
        // open/closed flag survive recomposition.
        Object rememberedState = restartComposer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (rememberedState == empty) {
            rememberedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            restartComposer.updateRememberedValue(rememberedState);
        }
        restartComposer.endReplaceableGroup();
        MutableState expandedState = (MutableState) rememberedState;
        // The column fills the full available width on top of whatever modifier the caller
        // supplied.
        Modifier fillMaxWidth = SizeKt.fillMaxWidth(modifier2, 1f);
        restartComposer.startReplaceableGroup(-483455358);
        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), restartComposer, 0);
        restartComposer.startReplaceableGroup(-1323940314);
        // Density, layout direction and view configuration are read from composition locals so
        // they can be set on the column's layout node below.
        Density density = (Density) restartComposer.consume(CompositionLocalsKt.getLocalDensity());
        LayoutDirection layoutDirection = (LayoutDirection) restartComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
        ViewConfiguration viewConfiguration = (ViewConfiguration) restartComposer.consume(CompositionLocalsKt.getLocalViewConfiguration());
        ComposeUiNode.Companion.getClass();
        Function0 constructor = ComposeUiNode.Companion.getConstructor();
        kotlin.jvm.functions.Function3 materializer = LayoutKt.materializerOf(fillMaxWidth);
        // Emitting a layout node requires an Applier; otherwise invalidApplier raises an error
        // before any node is started.
        if (!(restartComposer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
            throw null;
        }
        restartComposer.startReusableNode();
        // A new node is created while inserting a fresh composition; on recomposition the node
        // already at this position is reused instead.
        if (restartComposer.getInserting()) {
            restartComposer.createNode(constructor);
        } else {
            restartComposer.useNode();
        }
        restartComposer.disableReusing();
        // The node receives its measure policy and the three locals read above before its children
        // are composed.
        ComposeUpdater.set(restartComposer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeUpdater.set(restartComposer, density, ComposeUiNode.Companion.getSetDensity());
        ComposeUpdater.set(restartComposer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
        ComposeUpdater.startContent(0, materializer, ComposeUpdater.finishUpdate(restartComposer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()),
                restartComposer, 2058660585, -1163856341);
        // changed >> 3 & 0xe moves the title's slice down to the first slot read by the text call.
        // For example, changed = 0x30 gives 0x30 >> 3 = 6, and 6 & 0xe = 6.
        TextBridge.text(title, restartComposer, changed >> 3 & 0xe);
        SpacerKt.Spacer(ModifierBridge.height(Modifier.Companion, 8), restartComposer, 6);
        // Reading the state here subscribes this scope, so a toggle recomposes the box with the
        // new expanded flag.
        boolean expanded = isExpanded(expandedState);
        restartComposer.startReplaceableGroup(1157296644);
        // The toggle callback is rebuilt only when the state object differs or nothing is
        // remembered yet. Because the state itself is remembered, the same callback is normally
        // reused.
        boolean stateChanged = restartComposer.changed(expandedState);
        Object onExpandedChange = restartComposer.rememberedValue();
        if (stateChanged || onExpandedChange == empty) {
            final class ToggleExpanded extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public final Object invoke(Object value) {
                    ((Boolean) value).booleanValue();
                    MutableState<Boolean> state = expandedState;
                    // The Boolean passed in by the box is unboxed but not used; the callback flips
                    // the current state instead, so each request inverts it.
                    state.setValue(!DropdownFieldKt.isExpanded(state));
                    return kotlin.Unit.INSTANCE;
                }

                public ToggleExpanded() {
                    super(1);
                }
            }
            onExpandedChange = new ToggleExpanded();
            restartComposer.updateRememberedValue(onExpandedChange);
        }
        restartComposer.endReplaceableGroup();
        final class MenuBoxContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            @Override
            public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                ExposedDropdownMenuBoxScope menuBoxScope = (ExposedDropdownMenuBoxScope) scopeArg;
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuBoxScope, "$this$ExposedDropdownMenuBox");
                Modifier.Companion companion = Modifier.Companion;
                // menuAnchor lets the box place the menu relative to this full-width text field.
                Modifier fieldModifier = menuBoxScope.menuAnchor(SizeKt.fillMaxWidth(companion, 1f));
                TextFieldColors textFieldColors = TextFieldBridge.indicatorColors(4291611852L, 4291611852L, composer2, 0);
                // NoOpStringCallback gives typed edits no effect, so only selectedItem is
                // displayed. changed >> 9 & 0xe moves selectedItem's slice into the first slot;
                // for example, 0x400 >> 9 = 2.
                TextFieldKt.TextField(selectedItem, NoOpStringCallback.INSTANCE, fieldModifier, false, true, null, null, null, null,
                        (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer2, 536262858, true, new DropdownArrowContent(expandedState)), null, null, null, false, null, null,
                        null, false, 0, 0, null, null, textFieldColors, composer2, changed >> 9 & 0xe | 0x30006030, 0, 0,
                        4193768);
                // The true flag makes the menu take the width of the anchored text field.
                Modifier menuAnchor = menuBoxScope.exposedDropdownSize(companion, true);
                // The expanded flag is read again inside this lambda so that this lambda's own
                // scope tracks the menu state.
                boolean menuExpanded = DropdownFieldKt.isExpanded(expandedState);
                MutableState<Boolean> state = expandedState;
                composer2.startReplaceableGroup(1157296644);
                // The dismiss callback is cached per state instance, in the same way as the toggle
                // callback above.
                boolean invalid = composer2.changed(state);
                Object onDismiss = composer2.rememberedValue();
                if (invalid || onDismiss == Composer.Companion.getEmpty()) {
                    onDismiss = new DismissMenuAction(state);
                    composer2.updateRememberedValue(onDismiss);
                }
                composer2.endReplaceableGroup();
                // The items lambda receives the same list, selection callback and expanded state,
                // so choosing an item both reports it and closes the menu.
                MenuBridge.menu(menuExpanded, (kotlin.jvm.functions.Function0) onDismiss, menuAnchor,
                        (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer2, 812141957, true,
                                new DropdownItemsContent(items, onItemSelected, expandedState, changed)),
                        composer2, 3072);
                return kotlin.Unit.INSTANCE;
            }

            public MenuBoxContent() {
                super(3);
            }
        }
        // The box gets the remembered expanded value and toggle callback; its content is wrapped
        // with composableLambda so it can recompose separately from this function.
        ExposedDropdownMenuKt.ExposedDropdownMenuBox(expanded, (kotlin.jvm.functions.Function1) onExpandedChange, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(restartComposer, -1284556653, true, new MenuBoxContent()),
                restartComposer, 3072, 4);
        // Groups close in reverse order of opening: the two inner content groups first, then the
        // node, then the layout and column groups. Every start needs its end in this order.
        restartComposer.endReplaceableGroup();
        restartComposer.endReplaceableGroup();
        restartComposer.endNode();
        restartComposer.endReplaceableGroup();
        restartComposer.endReplaceableGroup();
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        // A null scope means nothing read in this pass can invalidate it, so no restart lambda is
        // stored.
        if (endRestartGroup != null) {
            // modifier2 is captured, so a defaulted modifier is replayed as Modifier.Companion.
            Modifier modifier3 = modifier2;
            final class RestartDropdownField extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer composer2 = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // changed | 1 sets bit 0 on the replayed call, and passing the same
                    // defaultBits keeps omitted arguments omitted.
                    DropdownFieldKt.DropdownField(modifier3, title, items, selectedItem, onItemSelected, composer2,
                            changed | 1, defaultBits);
                    return kotlin.Unit.INSTANCE;
                }

                public RestartDropdownField() {
                    super(2);
                }
            }
            endRestartGroup.updateScope(new RestartDropdownField());
        }
    }

    /**
     * The state starts FALSE, and the toggle, dismiss and select actions only write booleans, so
     * the unboxing sees a non-null value.
     */
    public static final boolean isExpanded(MutableState<Boolean> state) {
        return state.getValue().booleanValue();
    }
}
