package app.forms;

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

import androidx.compose.runtime.ComposablesKt;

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
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = e0.j1_2.d(ao.l_2.y0(companion, scope));
            e0.c_2$b verticalArrangement = e0.c_2.e;
            d1.b_2.a_2 alignment = d1.a_2.a_3.l;
            // Column: measure policy, layout locals and layout node creation
            $composer.startReplaceableGroup(-483455358);
            MeasurePolicy columnMeasurePolicy = e0.m_2.a(verticalArrangement, alignment, $composer);
            $composer.startReplaceableGroup(-1323940314);
            Density density = (Density) $composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration lifecycleOwner = (ViewConfiguration) $composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            y1.a_2.j0.getClass();
            Function0 generatorFactory = ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3 materialized = LayoutKt.materializerOf(modifier);
            // When k() is not an androidx.compose.runtime.Applier, ComposablesKt.invalidApplier() runs, and throw null is reached only if that
            // call returns.
            if (!($composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                ComposablesKt.invalidApplier();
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
            ao.ComposeUpdater.set($composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ao.ComposeUpdater.set($composer, density, ComposeUiNode.Companion.getSetDensity());
            ao.ComposeUpdater.set($composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            e.e_2.e(0, materialized, f5.l_2.f($composer, lifecycleOwner, ComposeUiNode.Companion.getSetViewConfiguration(), $composer), $composer, 2058660585, -1163856341);
            Modifier $this$LazyColumn$iv = e0.j1_2.d(companion);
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
