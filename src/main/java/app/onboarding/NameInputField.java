package app.onboarding;

import android.content.Context;

import com.garritia.selmetro.app.R;

import e0.j1_2;

import java.util.regex.Pattern;

import n0.q3_2;
import n0.r6_2;
import n0.s6_2;
import n0.v4_2;

import s0.l1_2;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;
import z1.x1_2;

/**
 * Draws the test name label, an 8-unit gap and the text field in one column, as an item of the
 * f0.d_2 list.
 */
public final class NameInputField extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final x1_2 $colors;
    public final Context $context;
    public final qq.d0_2 $scope;
    public final g1.i_2 $focusManager;
    public final v4_2 $topAppBarState;
    public final l1_2<String> $valueState;

    public NameInputField(l1_2<String> valueState, x1_2 colors, g1.i_2 focusManager, qq.d0_2 scope, v4_2 topAppBarState, Context context) {
        super(3);
        this.$valueState = valueState;
        this.$colors = colors;
        this.$focusManager = focusManager;
        this.$scope = scope;
        this.$topAppBarState = topAppBarState;
        this.$context = context;
    }

    @Override
    public final Object Z(Object item, Object composer, Object changed) {
        invoke((f0.d_2) item, (s0.g_2) composer, ((Number) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(f0.d_2 item, s0.g_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
        if ((changed & 81) == 16 && composer.j()) {
            composer.D();
            return;
        }
        // Only letters, digits, '-', '_' and spaces are accepted in the test name
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9-_ ]");
        l1_2<String> valueState = this.$valueState;
        x1_2 colors = this.$colors;
        g1.i_2 focusManager = this.$focusManager;
        qq.d0_2 scope = this.$scope;
        v4_2 topAppBarState = this.$topAppBarState;
        Context context = this.$context;
        composer.t(-483455358);
        d1.i_2.a_2 modifier = d1.i_2.a_2.a;
        w1.y_2 measurePolicy = e0.m_2.a(e0.c_2.c, d1.a_2.a_3.k, composer);
        composer.t(-1323940314);
        s2.b_2 density = (s2.b_2) composer.w(q0_2.e_4);
        s2.j layoutDirection = (s2.j) composer.w(q0_2.k_4);
        i2_2 viewConfiguration = (i2_2) composer.w(q0_2.o_3);
        y1.a_2.j0.getClass();
        j$a factory = y1.a_2.a_3.b_6;
        z0.a_2 content = a2.c_2.h(modifier);
        // If composer.k() is not an s0.d_2, a4.a_2.a0() is called. If a0 returns, throw null ends
        // the method with a NullPointerException, so nothing below runs.
        if (!(composer.k() instanceof s0.d_2)) {
            a4.a_2.a0();
            throw null;
        }
        composer.A();
        if (composer.g()) {
            composer.f(factory);
        } else {
            composer.m();
        }
        composer.B();
        // Measure policy, density and layout direction are each applied with their own y1.a_2.a_3
        // key, and each key must stay with its value.
        ao.i0_2.Q(composer, measurePolicy, y1.a_2.a_3.e_4);
        ao.i0_2.Q(composer, density, y1.a_2.a_3.d_4);
        ao.i0_2.Q(composer, layoutDirection, y1.a_2.a_3.f);
        e.e_2.e(0, content, f5.l_2.f(composer, viewConfiguration, y1.a_2.a_3.g, composer), composer, 2058660585, -1163856341);
        // The label, the 8-unit gap and the field appear in this order inside the column.
        a0.j0_2.g(0, composer, a1.k_2.K(R.string.test_name, composer));
        a4.a_2.i(j1_2.f(modifier, 8), composer, 6);
        d1.i_2 fillModifier = j1_2.e(modifier);
        String value = valueState.getValue();
        f2.v_2 textInput = ((r6_2) composer.w(s6_2.a_5)).j;
        l0.o0 keyboardOptions = new l0.o0(7, 7);
        l0.n0_2 keyboardActions = new l0.n0_2(new Params(colors, focusManager), 62);
        // Every edit goes through NameInputChangeHandler, and the field shows valueState. A
        // rejected edit therefore leaves the shown text unchanged.
        q3_2.a(value, new NameInputChangeHandler(pattern, scope, valueState, topAppBarState, context), fillModifier, false, false, textInput, null, null, null, null, false, null, keyboardOptions, keyboardActions, false, 0, null, null, null, composer, 384, 0, 511960);
        // These four H() calls and one o() follow the two composer.t calls and the two keys given
        // to e.e_2.e above. New children of the column go before this point.
        composer.H();
        composer.H();
        composer.o();
        composer.H();
        composer.H();
    }
}
