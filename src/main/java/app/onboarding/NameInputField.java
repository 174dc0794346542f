package app.onboarding;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import android.content.Context;

import com.garritia.selmetro.app.R;

import e0.j1_2;

import java.util.regex.Pattern;

import n0.q3_2;
import n0.r6_2;
import n0.s6_2;
import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;
import androidx.compose.ui.platform.SoftwareKeyboardController;

/**
 * Draws the test name label, an 8-unit gap and the text field in one column, as an item of the
 * androidx.compose.foundation.lazy.LazyItemScope list.
 */
public final class NameInputField extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final SoftwareKeyboardController $colors;
    public final Context $context;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final androidx.compose.ui.focus.FocusManager $focusManager;
    public final SnackbarHostState $topAppBarState;
    public final MutableState<String> $valueState;

    public NameInputField(MutableState<String> valueState, SoftwareKeyboardController colors, androidx.compose.ui.focus.FocusManager focusManager, kotlinx.coroutines.CoroutineScope scope, SnackbarHostState topAppBarState, Context context) {
        super(3);
        this.$valueState = valueState;
        this.$colors = colors;
        this.$focusManager = focusManager;
        this.$scope = scope;
        this.$topAppBarState = topAppBarState;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object item, Object composer, Object changed) {
        invoke((androidx.compose.foundation.lazy.LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
        if ((changed & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Only letters, digits, '-', '_' and spaces are accepted in the test name
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9-_ ]");
        MutableState<String> valueState = this.$valueState;
        SoftwareKeyboardController colors = this.$colors;
        androidx.compose.ui.focus.FocusManager focusManager = this.$focusManager;
        kotlinx.coroutines.CoroutineScope scope = this.$scope;
        SnackbarHostState topAppBarState = this.$topAppBarState;
        Context context = this.$context;
        composer.startReplaceableGroup(-483455358);
        Modifier.Companion modifier = Modifier.Companion;
        w1.y_2 measurePolicy = e0.m_2.a(e0.c_2.c, d1.a_2.a_3.k, composer);
        composer.startReplaceableGroup(-1323940314);
        s2.b_2 density = (s2.b_2) composer.consume(q0_2.e_4);
        s2.j layoutDirection = (s2.j) composer.consume(q0_2.k_4);
        i2_2 viewConfiguration = (i2_2) composer.consume(q0_2.o_3);
        y1.a_2.j0.getClass();
        j$a factory = y1.a_2.a_3.b_6;
        z0.a_2 content = a2.c_2.h(modifier);
        // If composer.getApplier() is not an s0.d_2, a4.a_2.a0() is called. If a0 returns, throw null ends
        // the method with a NullPointerException, so nothing below runs.
        if (!(composer.getApplier() instanceof s0.d_2)) {
            a4.a_2.a0();
            throw null;
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        composer.disableReusing();
        // Measure policy, density and layout direction are each applied with their own y1.a_2.a_3
        // key, and each key must stay with its value.
        ao.i0_2.Q(composer, measurePolicy, y1.a_2.a_3.e_4);
        ao.i0_2.Q(composer, density, y1.a_2.a_3.d_4);
        ao.i0_2.Q(composer, layoutDirection, y1.a_2.a_3.f);
        e.e_2.e(0, content, f5.l_2.f(composer, viewConfiguration, y1.a_2.a_3.g, composer), composer, 2058660585, -1163856341);
        // The label, the 8-unit gap and the field appear in this order inside the column.
        a0.j0_2.g(0, composer, StringResources_androidKt.stringResource(R.string.test_name, composer, 0));
        a4.a_2.i(j1_2.f(modifier, 8), composer, 6);
        Modifier fillModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0F);
        String value = valueState.getValue();
        f2.v_2 textInput = ((r6_2) composer.consume(s6_2.a_5)).j;
        l0.o0 keyboardOptions = new l0.o0(7, 7);
        l0.n0_2 keyboardActions = new l0.n0_2(new Params(colors, focusManager), 62);
        // Every edit goes through NameInputChangeHandler, and the field shows valueState. A
        // rejected edit therefore leaves the shown text unchanged.
        q3_2.a(value, new NameInputChangeHandler(pattern, scope, valueState, topAppBarState, context), fillModifier, false, false, textInput, null, null, null, null, false, null, keyboardOptions, keyboardActions, false, 0, null, null, null, composer, 384, 0, 511960);
        // These four H() calls and one o() follow the two composer.t calls and the two keys given
        // to e.e_2.e above. New children of the column go before this point.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }
}
