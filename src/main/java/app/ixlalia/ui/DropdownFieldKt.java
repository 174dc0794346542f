package app.ixlalia.ui;

import a0.j0_2;

import app.ui.compose.i0_2;

import b0.e1_2;

import e0.j1_2;

import java.util.List;

import n0.g0_2;
import n0.k1_2;
import n0.n1_2;
import n0.q3_2;
import n0.v5_2;

import s0.d0_2;
import s0.d0_2$b;
import s0.g_2$a_2$a;
import s0.l1_2;
import s0.z1_2;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;

/**
 * Renders a column with a title, an 8-unit spacer, and a read-only box whose menu lists items.
 */
public final class DropdownFieldKt {
    public static final void DropdownField(d1.i_2 modifier, String title, List<String> items, String selectedItem,
            kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onItemSelected, s0.g_2 composer, int changed, int defaultBits) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        d0_2$b key = d0_2.a_5;
        s0.h_2 restartComposer = composer.i(798872583);
        // Bit 0 of defaultBits means modifier was omitted, so the empty modifier is used.
        d1.i_2 modifier2 = (defaultBits & 1) != 0 ? d1.i_2.a_2.a : modifier;
        // Remembered expanded state of the menu
        restartComposer.t(-492369756);
        Object rememberedState = restartComposer.b0();
        g_2$a_2$a empty = s0.g_2.a_2.a;
        // Expanded state is created once, starting false. Later compositions get the same object
        // back.
        if (rememberedState == empty) {
            rememberedState = a4.a_2.m0(Boolean.FALSE);
            restartComposer.G0(rememberedState);
        }
        restartComposer.R(false);
        l1_2 expandedState = (l1_2) rememberedState;
        d1.i_2 fillMaxWidth = j1_2.e(modifier2);
        restartComposer.t(-483455358);
        w1.y_2 columnMeasurePolicy = e0.m_2.a(e0.c_2.c, d1.a_2.a_3.k, restartComposer);
        restartComposer.t(-1323940314);
        s2.b_2 density = (s2.b_2) restartComposer.w(q0_2.e_4);
        s2.j layoutDirection = (s2.j) restartComposer.w(q0_2.k_4);
        i2_2 viewConfiguration = (i2_2) restartComposer.w(q0_2.o_3);
        y1.a_2.j0.getClass();
        j$a constructor = y1.a_2.a_3.b_6;
        z0.a_2 materializer = a2.c_2.h(fillMaxWidth);
        if (!(restartComposer.a instanceof s0.d_2)) {
            a4.a_2.a0();
            throw null;
        }
        restartComposer.A();
        if (restartComposer.J) {
            restartComposer.f(constructor);
        } else {
            restartComposer.m();
        }
        restartComposer.x = false;
        i0_2.Q(restartComposer, columnMeasurePolicy, y1.a_2.a_3.e_4);
        i0_2.Q(restartComposer, density, y1.a_2.a_3.d_4);
        i0_2.Q(restartComposer, layoutDirection, y1.a_2.a_3.f);
        // Opens the column node's content groups, which are closed at 477.
        d1.c_2.e(0, materializer, e1_2.d(restartComposer, viewConfiguration, y1.a_2.a_3.g, restartComposer),
                restartComposer, 2058660585, -1163856341);
        // Shifts the title slot down into the callee's first parameter slot.
        j0_2.g(changed >> 3 & 0xe, restartComposer, title);
        a4.a_2.i(j1_2.f(d1.i_2.a_2.a, 8), restartComposer, 6);
        boolean expanded = isExpanded(expandedState);
        restartComposer.t(1157296644);
        boolean stateChanged = restartComposer.I(expandedState);
        Object onExpandedChange = restartComposer.b0();
        // The toggle is rebuilt only when the state object itself changes, not when its value
        // does.
        if (stateChanged || onExpandedChange == empty) {
            final class ToggleExpanded extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public final Object invoke(Object value) {
                    ((Boolean) value).booleanValue();
                    l1_2<Boolean> state = expandedState;
                    state.setValue(!DropdownFieldKt.isExpanded(state));
                    return kotlin.Unit.INSTANCE;
                }

                public ToggleExpanded() {
                    super(1);
                }
            }
            onExpandedChange = new ToggleExpanded();
            restartComposer.G0(onExpandedChange);
        }
        restartComposer.R(false);
        final class MenuBoxContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            @Override
            public final Object Z(Object scopeArg, Object composerArg, Object changedArg) {
                k1_2 menuBoxScope = (k1_2) scopeArg;
                s0.g_2 composer2 = (s0.g_2) composerArg;
                ((Number) changedArg).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuBoxScope, "$this$ExposedDropdownMenuBox");
                d1.i_2.a_2 companion = d1.i_2.a_2.a;
                d1.i_2 fieldModifier = j1_2.e(companion);
                v5_2 textFieldDefaults = v5_2.a;
                // Both colour arguments are the same constant.
                g0_2 textFieldColors = v5_2.c(a1.k_2.h(4291611852L), a1.k_2.h(4291611852L), composer2, 2097055);
                // selectedItem is always what the field shows. Edits go to a callback that
                // discards them.
                q3_2.a(selectedItem, NoOpStringCallback.INSTANCE, fieldModifier, false, true, null, null, null, null,
                        a1.k_2.p(composer2, 536262858, new DropdownArrowContent(expandedState)), false, null, null,
                        null, false, 0, null, null, textFieldColors, composer2, changed >> 9 & 0xe | 0x300061b0, 0,
                        261608);
                // Marks the field as the anchor the menu is positioned against.
                d1.i_2 menuAnchor = menuBoxScope.a(companion, true);
                boolean menuExpanded = DropdownFieldKt.isExpanded(expandedState);
                l1_2<Boolean> state = expandedState;
                composer2.t(1157296644);
                boolean invalid = composer2.I(state);
                Object onDismiss = composer2.u();
                // The dismiss action is cached per state object, like the toggle.
                if (invalid || onDismiss == s0.g_2.a_2.a) {
                    onDismiss = new DismissMenuAction(state);
                    composer2.n(onDismiss);
                }
                composer2.H();
                // The menu's visibility follows expandedState, which is read again inside this
                // content.
                n0.a_2.a(menuExpanded, (kotlin.jvm.functions.Function0) onDismiss, menuAnchor, 0L, null,
                        a1.k_2.p(composer2, 812141957,
                                new DropdownItemsContent(items, onItemSelected, expandedState, changed)),
                        composer2, 196608, 24);
                return kotlin.Unit.INSTANCE;
            }

            public MenuBoxContent() {
                super(3);
            }
        }
        // The box receives the expanded value read at this composition and the remembered toggle.
        n1_2.a(expanded, (kotlin.jvm.functions.Function1) onExpandedChange, null, a1.k_2.p(restartComposer, -1284556653, new MenuBoxContent()),
                restartComposer, 3072, 4);
        id.h_2.f(restartComposer, false, false, true, false);
        restartComposer.R(false);
        z1_2 endRestartGroup = restartComposer.U();
        if (endRestartGroup != null) {
            d1.i_2 modifier3 = modifier2;
            final class RestartDropdownField extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    s0.g_2 composer2 = (s0.g_2) composerArg;
                    ((Number) changedArg).intValue();
                    DropdownFieldKt.DropdownField(modifier3, title, items, selectedItem, onItemSelected, composer2,
                            changed | 1, defaultBits);
                    return kotlin.Unit.INSTANCE;
                }

                public RestartDropdownField() {
                    super(2);
                }
            }
            endRestartGroup.d = new RestartDropdownField();
        }
    }

    /**
     * Reading the value during composition subscribes the caller to changes of the state.
     */
    public static final boolean isExpanded(l1_2<Boolean> state) {
        return state.getValue().booleanValue();
    }
}
