/*
 * Renders a single-choice field as an exposed dropdown and reports its value. render opens the
 * menu box; its Menu content stacks a text field showing selectedText and an animated empty-value
 * message, then adds the dropdown menu, whose rows come from item.paramsMap. This class never
 * writes item.expanded: ToggleExpanded, DismissDropdownAction and SelectDropdownItemAction send
 * the wanted state to onExpandedChange, and each render reads item.expanded again. getData returns
 * the label worked out in the constructor.
 */
package app.field;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;

import app.compose.ComposeUpdater;

import androidx.compose.ui.unit.LayoutDirection;

import androidx.compose.ui.unit.Density;

import androidx.compose.ui.platform.ViewConfiguration;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.layout.LayoutKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;

import androidx.compose.runtime.ComposablesKt;

import androidx.compose.foundation.layout.ColumnKt;

import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.runtime.Composer;

import app.forms.ChildSelectHandler;
import app.forms.FieldState;

import kotlin.jvm.internal.Lambda;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.TextFieldKt;

import app.compose.ModifierBridge;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DropdownField implements FieldItem {
    /**
     * Read on every render for the expanded flag, selected text, options map and validate flag.
     */
    public final FieldState.DropDownState item;
    public final Function3<kotlin.Pair<String, ? extends Object>, String, Map<String, ? extends List<? extends FieldState>>, Unit> onItemChanged;
    /**
     * Called with item.id and the wanted expanded state, since this class never changes
     * item.expanded itself.
     */
    public final Function2<String, Boolean, Unit> onExpandedChange;
    /**
     * The selected option's value as text, or empty; used by getData and the empty-value check.
     */
    public final String label;

    public DropdownField(FieldState.DropDownState item, ChildSelectHandler onItemChanged, Function2 onExpandedChange) {
        this.item = item;
        // The handler is stored through an unchecked cast, so wrong parameter types only fail when
        // it is called.
        this.onItemChanged = (Function3<kotlin.Pair<String, ? extends Object>, String, Map<String, ? extends List<? extends FieldState>>, Unit>) (Function3) onItemChanged;
        this.onExpandedChange = onExpandedChange;
        // The label is worked out only once, here; if selectedText is not a key, get returns null
        // and the label is left empty.
        Object selected = this.item.paramsMap.get(this.item.selectedText);
        // Example: with paramsMap {"Red" -> 7} and selectedText "Red" the label is "7"; with
        // selectedText "Blue" it is "".
        this.label = selected == null ? "" : String.valueOf(selected);
    }

    @Override
    public final void render(Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(1789243578);
        Modifier modifier = ModifierBridge.padding(Modifier.Companion, 0.0F, 10, 0.0F, 0.0F);
        // item.expanded decides whether the menu is open, the box's expand request goes to
        // ToggleExpanded, and Menu supplies the box content.
        ExposedDropdownMenuKt.ExposedDropdownMenuBox(item.expanded, new ToggleExpanded(), modifier, (Function3) ComposableLambdaKt.composableLambda(restartComposer, -383213724, true, new Menu()), restartComposer, 3456, 0);
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        // A non-null scope means the composer may rerun this group later, so Update is registered
        // to call render again.
        if (scope != null) {
            scope.updateScope(new DropdownField.Update(changed));
        }
    }

    @Override
    public final Map<String, Object> getData() {
        // One entry, item.id mapped to the label, e.g. {id -> "7"} for the example above, or {id
        // -> ""} when no key matched.
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(item.id, this.label));
    }

    /**
     * Handles the box's expand request. The Boolean it receives is unboxed and ignored; it sends
     * the opposite of item.expanded, so false there sends (id, true).
     */
    final class ToggleExpanded extends Lambda implements kotlin.jvm.functions.Function1 {
        ToggleExpanded() {
            super(1);
        }

        @Override
        public final Object invoke(Object p1) {
            ((Boolean) p1).booleanValue();
            DropdownField owner = DropdownField.this;
            Function2<String, Boolean, Unit> callback = owner.onExpandedChange;
            FieldState.DropDownState state = owner.item;
            callback.invoke(state.id, !state.expanded);
            return Unit.INSTANCE;
        }
    }

    /**
     * Box content: a column node holding the text field and the empty-value message, followed by
     * the dropdown menu, which is emitted after that node is closed.
     */
    public class Menu extends Lambda implements Function3 {
        public Menu() {
            super(3);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3) {
            ExposedDropdownMenuBoxScope boxScope = (ExposedDropdownMenuBoxScope) p1;
            Composer composer = (Composer) p2;
            ((Number) p3).intValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxScope, "$this$ExposedDropdownMenuBox");
            DropdownField owner = DropdownField.this;
            composer.startReplaceableGroup(-483455358);
            Modifier.Companion companion = Modifier.Companion;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = (ViewConfiguration) composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3 skippableContent = LayoutKt.materializerOf(companion);
            // throw null raises a NullPointerException if invalidApplier() returns, so nothing below runs
            // unless getApplier() is an androidx.compose.runtime.Applier.
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // The first composition builds a new node from the factory; later passes reuse the
            // existing one.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeUpdater.set(composer, density, ComposeUiNode.Companion.getSetDensity());
            ComposeUpdater.set(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            ComposeUpdater.startContent(0, skippableContent, ComposeUpdater.finishUpdate(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()), composer, 2058660585, -1163856341);
            ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
            // menuAnchor ties the text field to the box so the menu is placed against it; it also
            // fills the full width.
            Modifier fillWidth = boxScope.menuAnchor(SizeKt.fillMaxWidth(companion, 1f));
            FieldState.DropDownState state = owner.item;
            String selectedText = state.selectedText;
            // The error depends on label, not selectedText: with validate set and selectedText not
            // a key of paramsMap, the field shows an error even though selectedText is not empty.
            boolean showError = state.validate && owner.label.length() == 0;
            // The value shown is selectedText, and NoOpStringHandler discards typed text, so the
            // value changes only through item. The label slot shows item.label, and the trailing
            // slot shows the expand icon.
            TextFieldKt.TextField(selectedText, NoOpStringHandler.INSTANCE, fillWidth, false, true, null,
                    (Function2) ComposableLambdaKt.composableLambda(composer, -2064795948, true, new DropdownLabelContent(owner)), null, null,
                    (Function2) ComposableLambdaKt.composableLambda(composer, 1258146199, true, new DropdownHelperContent(owner)), null, null, null, showError, null, null, null,
                    false, 0, 0, null, null, null, composer, 806903856, 0, 0, 8379816);
            // Animates the empty-value message in and out under the same condition as showError.
            AnimatedVisibilityKt.AnimatedVisibility(columnScope, owner.item.validate && owner.label.length() == 0, null, null, null, null, (Function3) ErrorMessageHolder.errorMessageContent, composer, 1572870, 30);
            // These closing calls match the groups and the node opened above; changing one side
            // without the other unbalances the composer's group stack.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            Modifier menuModifier = boxScope.exposedDropdownSize(companion, true);
            DropdownField menuOwner = DropdownField.this;
            // The open state again comes from item.expanded; a dismiss request sends false through
            // DismissDropdownAction, and the rows come from DropdownMenuContent.
            boxScope.ExposedDropdownMenu(menuOwner.item.expanded, new DismissDropdownAction(menuOwner), menuModifier,
                    (Function3) ComposableLambdaKt.composableLambda(composer, 1291440434, true, new DropdownMenuContent(DropdownField.this)), composer, 35840, 0);
            return Unit.INSTANCE;
        }
    }

    class Update extends Lambda implements Function2 {
        private final int changed;

        Update(int changed) {
            super(2);
            this.changed = changed;
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            Composer nextComposer = (Composer) p1;
            ((Number) p2).intValue();
            // Sets the lowest bit of the saved flags and renders again with the composer it is
            // given.
            DropdownField.this.render(nextComposer, changed | 1);
            return Unit.INSTANCE;
        }
    }
}
