package app.forms;

import androidx.compose.runtime.Composer;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Lays out a column that holds a lazy list of the form fields, using the same alignment for both.
 */
public final class ScreenLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final e0.v0_2 scope;
    public final List<FieldState> items;
    public final PageScreen pageScreen;
    public final Map<String, Object> formData;
    public final Context context;

    public ScreenLayout(e0.v0_2 scope, List<? extends FieldState> items, PageScreen pageScreen, Map<String, Object> formData, Context context) {
        super(2);
        this.scope = scope;
        this.items = (List<FieldState>) items;
        this.pageScreen = pageScreen;
        this.formData = formData;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            d1.i_2.a_2 companion = d1.i_2.a_2.a;
            d1.i_2 modifier = e0.j1_2.d(ao.l_2.y0(companion, scope));
            e0.c_2$b verticalArrangement = e0.c_2.e;
            d1.b_2.a_2 alignment = d1.a_2.a_3.l;
            // Column: measure policy, layout locals and layout node creation
            $composer.startReplaceableGroup(-483455358);
            w1.y_2 columnMeasurePolicy = e0.m_2.a(verticalArrangement, alignment, $composer);
            $composer.startReplaceableGroup(-1323940314);
            s2.b_2 density = (s2.b_2) $composer.consume(z1.q0_2.e_4);
            s2.j layoutDirection = (s2.j) $composer.consume(z1.q0_2.k_4);
            z1.i2_2 lifecycleOwner = (z1.i2_2) $composer.consume(z1.q0_2.o_3);
            y1.a_2.j0.getClass();
            y1.j$a generatorFactory = y1.a_2.a_3.b_6;
            z0.a_2 materialized = a2.c_2.h(modifier);
            // When k() is not an androidx.compose.runtime.Applier, a4.a_2.a0() runs, and throw null is reached only if that
            // call returns.
            if (!($composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                a4.a_2.a0();
                throw null;
            }
            $composer.startReusableNode();
            // When g() is true the factory is passed to f(); otherwise m() runs instead.
            if ($composer.getInserting()) {
                $composer.createNode(generatorFactory);
            } else {
                $composer.useNode();
            }
            $composer.disableReusing();
            // The measure policy, density and layout direction are written after B() and before
            // the materialized modifier is applied.
            ao.i0_2.Q($composer, columnMeasurePolicy, y1.a_2.a_3.e_4);
            ao.i0_2.Q($composer, density, y1.a_2.a_3.d_4);
            ao.i0_2.Q($composer, layoutDirection, y1.a_2.a_3.f);
            e.e_2.e(0, materialized, f5.l_2.f($composer, lifecycleOwner, y1.a_2.a_3.g, $composer), $composer, 2058660585, -1163856341);
            d1.i_2 $this$LazyColumn$iv = e0.j1_2.d(companion);
            // The arguments are 10, 0, 10, 0 in constructor order.
            e0.w0_2 contentPadding$iv = new e0.w0_2((float) 10, (float) 0, (float) 10, (float) 0);
            // A new LazyListContent is built on every pass, so the list always sees the current
            // items and formData references.
            f0.c_2.a($this$LazyColumn$iv, null, contentPadding$iv, false, null, alignment, null, false, new LazyListContent(items, pageScreen, formData, context), $composer, 196998, 218);
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
        }
        return kotlin.Unit.INSTANCE;
    }
}
