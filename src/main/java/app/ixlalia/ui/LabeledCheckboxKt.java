package app.ixlalia.ui;

import app.ui.compose.i0_2;

import b0.e1_2;

import e0.a1_2;

import app.types.m0_2;

import n0.n6_2;
import n0.r6_2;
import n0.s6_2;

import s0.d0_2;
import s0.d0_2$b;
import s0.z1_2;
import s0.z2_2;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;

/**
 * Lays out a checkbox and its text label in one row. Clicking either one asks onCheckedChange to
 * flip the current value.
 */
public final class LabeledCheckboxKt {
    public static final void LabeledCheckbox(d1.i_2 modifier, String label, boolean checked,
            kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onCheckedChange, s0.g_2 composer, int changed, int defaultBits) {
        int changedBits;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        d0_2$b key = d0_2.a_5;
        s0.h_2 restartComposer = composer.i(-1517998100);
        int defaultModifier = defaultBits & 1;
        if (defaultModifier != 0) {
            changedBits = changed | 6;
        } else if ((changed & 0xe) == 0) {
            changedBits = (restartComposer.I(modifier) ? 4 : 2) | changed;
        } else {
            changedBits = changed;
        }
        if ((defaultBits & 2) != 0) {
            changedBits |= 0x30;
        } else if ((changed & 0x70) == 0) {
            changedBits |= restartComposer.I(label) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            changedBits |= 0x180;
        } else if ((changed & 0x380) == 0) {
            changedBits |= restartComposer.a(checked) ? 256 : 128;
        }
        if ((defaultBits & 8) != 0) {
            changedBits |= 0xc00;
        } else if ((changed & 0x1c00) == 0) {
            changedBits |= restartComposer.I(onCheckedChange) ? 2048 : 1024;
        }
        // 1170 = 2 + 16 + 128 + 1024, so every slot reads "same" and bit 0 (forced) is clear. If
        // the composer also allows skipping, the whole body is skipped.
        if ((changedBits & 0x16db) == 1170 && restartComposer.j()) {
            restartComposer.D();
        } else {
            if (defaultModifier != 0) {
                modifier = d1.i_2.a_2.a;
            }
            d1.i_2 modifier2 = modifier;
            d1.b_2.b_3 verticalAlignment = d1.a_2.a_3.i;
            // Keeps only the modifier slot and marks the fixed alignment argument as static with
            // 0x180.
            int rowBits = changedBits & 0xe | 0x180;
            // Row holding the toggle and its label
            restartComposer.t(693286680);
            w1.y_2 measurePolicy = a1_2.a(e0.c_2.a, verticalAlignment, restartComposer);
            restartComposer.t(-1323940314);
            s2.b_2 density = (s2.b_2) restartComposer.w(q0_2.e_4);
            s2.j layoutDirection = (s2.j) restartComposer.w(q0_2.k_4);
            i2_2 viewConfiguration = (i2_2) restartComposer.w(q0_2.o_3);
            y1.a_2.j0.getClass();
            j$a constructor = y1.a_2.a_3.b_6;
            z0.a_2 materializer = a2.c_2.h(modifier2);
            int nodeBits = (rowBits << 3 & 0x70) << 9 & 0x1c00 | 6;
            // Emitting a layout node needs this applier type; any other applier throws here.
            if (!(restartComposer.a instanceof s0.d_2)) {
                a4.a_2.a0();
                throw null;
            }
            restartComposer.A();
            // J is true while inserting new content, so the node is created. Otherwise the
            // existing node is reused.
            if (restartComposer.J) {
                restartComposer.f(constructor);
            } else {
                restartComposer.m();
            }
            restartComposer.x = false;
            // These slots must be set before the materializer runs, because it consumes the node
            // they configure.
            i0_2.Q(restartComposer, measurePolicy, y1.a_2.a_3.e_4);
            i0_2.Q(restartComposer, density, y1.a_2.a_3.d_4);
            i0_2.Q(restartComposer, layoutDirection, y1.a_2.a_3.f);
            materializer.Z(e1_2.d(restartComposer, viewConfiguration, y1.a_2.a_3.g, restartComposer), restartComposer,
                    nodeBits >> 3 & 0x70);
            restartComposer.t(2058660585);
            restartComposer.t(-678309503);
            if ((nodeBits >> 9 & 0xe & 0xb) == 2 && restartComposer.j()) {
                restartComposer.D();
            } else {
                int scopeBits = rowBits >> 6 & 0x70 | 6;
                if ((scopeBits & 0x51) == 16 && restartComposer.j()) {
                    restartComposer.D();
                } else {
                    z2_2 localColors = n0.q_2.a_5;
                    n0.b0_2 colors = m0_2.k(((n0.p_2) restartComposer.w(localColors)).h(),
                            ((n0.p_2) restartComposer.w(localColors)).e(), restartComposer, 26);
                    Boolean checkedValue = checked;
                    int labelBits = changedBits >> 3;
                    restartComposer.t(511388516);
                    boolean onChangeChanged = restartComposer.I(onCheckedChange);
                    boolean invalid = restartComposer.I(checkedValue) | onChangeChanged;
                    Object onToggle = restartComposer.b0();
                    // The lambda is rebuilt only when checked or the callback changed, or nothing
                    // is remembered yet. This gives the checkbox a stable instance across
                    // recompositions.
                    if (invalid || onToggle == s0.g_2.a_2.a) {
                        final class ToggleCheckedChange extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                            @Override
                            public final Object invoke(Object value) {
                                ((Boolean) value).booleanValue();
                                // The value passed in is ignored. The lambda reports the inverse
                                // of the checked value captured at this composition.
                                onCheckedChange.invoke(!checked);
                                return kotlin.Unit.INSTANCE;
                            }

                            public ToggleCheckedChange() {
                                super(1);
                            }
                        }
                        onToggle = new ToggleCheckedChange();
                        restartComposer.G0(onToggle);
                    }
                    // Closes the group opened at 107; every t() needs a matching R(false).
                    restartComposer.R(false);
                    n0.o_2.a(checked, (kotlin.jvm.functions.Function1) onToggle, null, false, null, colors, restartComposer,
                            changedBits >> 6 & 0xe, 28);
                    d1.i_2.a_2 companion = d1.i_2.a_2.a;
                    Boolean checkedValue2 = checked;
                    restartComposer.t(511388516);
                    boolean onChangeChanged2 = restartComposer.I(onCheckedChange);
                    boolean invalid2 = restartComposer.I(checkedValue2) | onChangeChanged2;
                    Object onLabelClick = restartComposer.b0();
                    // Remembered separately from the checkbox lambda so the label has its own
                    // cached instance under the same invalidation rule.
                    if (invalid2 || onLabelClick == s0.g_2.a_2.a) {
                        final class ToggleOnLabelClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                            @Override
                            public final Object invoke() {
                                onCheckedChange.invoke(!checked);
                                return kotlin.Unit.INSTANCE;
                            }

                            public ToggleOnLabelClick() {
                                super(0);
                            }
                        }
                        onLabelClick = new ToggleOnLabelClick();
                        restartComposer.G0(onLabelClick);
                    }
                    restartComposer.R(false);
                    // The label is clickable too, so tapping the text toggles just like the box.
                    n6_2.b(label, b0.n_2.d(companion, (kotlin.jvm.functions.Function0) onLabelClick), 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, null, ((r6_2) restartComposer.w(s6_2.a_5)).k, restartComposer,
                            labelBits & 0xe, 0, 32764);
                }
            }
            // Closes the groups and the node opened at 67, 69, 81, 93 and 94, in reverse order.
            id.h_2.f(restartComposer, false, false, true, false);
            restartComposer.R(false);
        }
        z1_2 endRestartGroup = restartComposer.U();
        // U() returns null when nothing read during this pass can trigger a restart, so no restart
        // lambda is stored.
        if (endRestartGroup != null) {
            d1.i_2 modifier3 = modifier;
            final class RestartLabeledCheckbox extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    s0.g_2 composer2 = (s0.g_2) composerArg;
                    ((Number) changedArg).intValue();
                    LabeledCheckboxKt.LabeledCheckbox(modifier3, label, checked, onCheckedChange, composer2,
                            changed | 1, defaultBits);
                    return kotlin.Unit.INSTANCE;
                }

                public RestartLabeledCheckbox() {
                    super(2);
                }
            }
            endRestartGroup.d = new RestartLabeledCheckbox();
        }
    }
}
