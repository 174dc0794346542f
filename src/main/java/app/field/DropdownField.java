package app.field;

import androidx.compose.runtime.Composer;

import app.forms.ChildSelectHandler;
import app.forms.FieldState;

import app.ui.compose.i0_2;
import kotlin.jvm.internal.Lambda;

import e0.j1_2;

import app.types.m0_2;

import java.util.List;
import java.util.Map;

import n0.k1_2;
import n0.n1_2;
import n0.q3_2;

import kotlin.Unit;

import s0.d0_2;
import s0.d0_2$b;
import androidx.compose.runtime.ScopeUpdateScope;

import w1.y_2;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Dropdown that shows the keys of item.paramsMap as options and reports the mapped value of the
 * option chosen.
 */
public final class DropdownField implements FieldItem {
    public final FieldState.DropDownState item;
    public final Function3<nn.k_2<String, ? extends Object>, String, Map<String, ? extends List<? extends FieldState>>, Unit> onItemChanged;
    public final Function2<String, Boolean, Unit> onExpandedChange;
    public final String label;

    public DropdownField(FieldState.DropDownState item, ChildSelectHandler onItemChanged, Function2 onExpandedChange) {
        this.item = item;
        this.onItemChanged = (Function3<nn.k_2<String, ? extends Object>, String, Map<String, ? extends List<? extends FieldState>>, Unit>) (Function3) onItemChanged;
        this.onExpandedChange = onExpandedChange;
        // The label is worked out only once, here; if selectedText is not a key, get returns null
        // and that null goes to m0_2.N.
        Object selected = this.item.paramsMap.get(this.item.selectedText);
        this.label = m0_2.N(selected);
    }

    @Override
    public final void render(Composer composer, int changed) {
        d0_2$b trace = d0_2.a_5;
        Composer restartComposer = composer.startRestartGroup(1789243578);
        d1.i_2 modifier = ao.l_2.B0(d1.i_2.a_2.a, 0.0F, 10, 0.0F, 0.0F, 13);
        // Open or closed comes only from item.expanded, and changes are reported through
        // onExpandedChange.
        n1_2.a(item.expanded, new ToggleExpanded(), modifier, a1.k_2.p(restartComposer, -383213724, new Menu()), restartComposer, 3456, 0);
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DropdownField.Update(changed));
        }
    }

    @Override
    public final Map<String, Object> getData() {
        return ao.l_2.w0(new nn.k_2<>(item.id, this.label));
    }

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
            // The Boolean passed in is ignored; the reported value is the negation of
            // item.expanded as this instance holds it.
            callback.invoke(state.id, !state.expanded);
            return Unit.INSTANCE;
        }
    }

    public class Menu extends Lambda implements Function3 {
        public Menu() {
            super(3);
        }

        @Override
        public Object Z(Object p1, Object p2, Object p3) {
            k1_2 boxScope = (k1_2) p1;
            Composer composer = (Composer) p2;
            ((Number) p3).intValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxScope, "$this$ExposedDropdownMenuBox");
            DropdownField owner = DropdownField.this;
            composer.startReplaceableGroup(-483455358);
            d1.i_2.a_2 companion = d1.i_2.a_2.a;
            y_2 measurePolicy = e0.m_2.a(e0.c_2.c, d1.a_2.a_3.k, composer);
            composer.startReplaceableGroup(-1323940314);
            s2.b_2 density = (s2.b_2) composer.consume(q0_2.e_4);
            s2.j layoutDirection = (s2.j) composer.consume(q0_2.k_4);
            i2_2 viewConfiguration = (i2_2) composer.consume(q0_2.o_3);
            y1.a_2.j0.getClass();
            j$a nodeFactory = y1.a_2.a_3.b_6;
            z0.a_2 skippableContent = a2.c_2.h(companion);
            // throw null raises a NullPointerException if a0() returns, so nothing below runs
            // unless k() is an androidx.compose.runtime.Applier.
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                a4.a_2.a0();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            i0_2.Q(composer, measurePolicy, y1.a_2.a_3.e_4);
            i0_2.Q(composer, density, y1.a_2.a_3.d_4);
            i0_2.Q(composer, layoutDirection, y1.a_2.a_3.f);
            e.e_2.e(0, skippableContent, f5.l_2.f(composer, viewConfiguration, y1.a_2.a_3.g, composer), composer, 2058660585, -1163856341);
            e0.p_2 columnScope = e0.p_2.a;
            d1.i_2 fillWidth = j1_2.e(companion);
            FieldState.DropDownState state = owner.item;
            String selectedText = state.selectedText;
            // The error state needs validation on and an empty label, and this must stay the same
            // as the condition for the message below.
            boolean showError = state.validate && owner.label.length() == 0;
            q3_2.a(selectedText, NoOpStringHandler.INSTANCE, fillWidth, false, true, null,
                    a1.k_2.p(composer, -2064795948, new DropdownLabelContent(owner)), null, null,
                    a1.k_2.p(composer, 1258146199, new DropdownHelperContent(owner)), showError, null, null, null,
                    false, 0, null, null, null, composer, 806904240, 0, 522664);
            // Uses the same condition as showError, so the message and the field's error state
            // always agree.
            z.g_2.b(columnScope, owner.item.validate && owner.label.length() == 0, null, null, null, null, ErrorMessageHolder.errorMessageContent, composer, 1572870, 30);
            // These closing calls match the groups opened earlier in this method, so keep their
            // count and order in step when changing the layout above.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            d1.i_2 menuModifier = boxScope.a(companion, true);
            DropdownField menuOwner = DropdownField.this;
            // Dismissing always reports false rather than toggling.
            boxScope.b(menuOwner.item.expanded, new DismissDropdownAction(menuOwner), menuModifier,
                    a1.k_2.p(composer, 1291440434, new DropdownMenuContent(DropdownField.this)), composer, 35840, 0);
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
            // Bit 1 is forced on for the re-run, and the other bits of the original changed value
            // are kept.
            DropdownField.this.render(nextComposer, changed | 1);
            return Unit.INSTANCE;
        }
    }
}
