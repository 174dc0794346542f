/*
 * Body slot for the loaded form. It emits a Column that fills the scaffold's content area inside
 * its padding and centres its child both vertically and horizontally. Inside the Column is a
 * full-size LazyColumn with content padding values 10, 0, 10, 0, whose rows come from
 * LazyListContent. The Column is written out as direct Composer calls: measure policy, composition
 * locals, node creation or reuse, node property writes, then content. The groups are then closed
 * in reverse order.
 */
package app.forms;

import kotlin.jvm.functions.Function0;

import app.compose.ComposeUpdater;
import app.compose.LayoutBridge;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.ui.Alignment;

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

public final class ScreenLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    /**
     * The scaffold's inner padding, applied to the Column so its content stays clear of the
     * scaffold's bars.
     */
    public final PaddingValues scope;
    public final List<FieldState> items;
    public final PageScreen pageScreen;
    public final Map<String, Object> formData;
    public final Context context;

    public ScreenLayout(PaddingValues scope, List<? extends FieldState> items, PageScreen pageScreen, Map<String, Object> formData, Context context) {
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
        // A masked flag value of 2 while the composer is skipping means the caller reports no
        // change, so the whole Column is reused.
        if ((((Number) obj2).intValue() & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            // Padding is applied before fillMaxSize, so the Column fills only the area left inside
            // the scaffold padding.
            Modifier modifier = SizeKt.fillMaxSize(PaddingKt.padding(companion, scope), 1.0f);
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getCenter();
            Alignment.Horizontal alignment = Alignment.Companion.getCenterHorizontally();
            // Column: measure policy, layout locals and layout node creation
            $composer.startReplaceableGroup(-483455358);
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment, $composer, 0);
            $composer.startReplaceableGroup(-1323940314);
            Density density = (Density) $composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            // This ViewConfiguration is written to the node through getSetViewConfiguration in
            // finishUpdate below.
            ViewConfiguration lifecycleOwner = (ViewConfiguration) $composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion.getClass();
            // The node factory, used only when the composer is inserting a new node.
            Function0 generatorFactory = ComposeUiNode.Companion.getConstructor();
            // Turns the modifier into the function that startContent applies to the node.
            kotlin.jvm.functions.Function3 materialized = LayoutKt.materializerOf(modifier);
            // When getApplier() is not an androidx.compose.runtime.Applier, ComposablesKt.invalidApplier() runs, and throw null is reached only if that
            // call returns.
            if (!($composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            $composer.startReusableNode();
            // When getInserting() is true the factory is passed to createNode(); otherwise useNode() runs instead.
            if ($composer.getInserting()) {
                $composer.createNode(generatorFactory);
            } else {
                $composer.useNode();
            }
            $composer.disableReusing();
            // The measure policy, density and layout direction are written after disableReusing() and before
            // the materialized modifier is applied.
            ComposeUpdater.set($composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeUpdater.set($composer, density, ComposeUiNode.Companion.getSetDensity());
            ComposeUpdater.set($composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            ComposeUpdater.startContent(0, materialized, ComposeUpdater.finishUpdate($composer, lifecycleOwner, ComposeUiNode.Companion.getSetViewConfiguration()), $composer, 2058660585, -1163856341);
            Modifier $this$LazyColumn$iv = SizeKt.fillMaxSize(companion, 1.0f);
            PaddingValues contentPadding$iv = LayoutBridge.padding((float) 10, (float) 0, (float) 10, (float) 0);
            // The Column's horizontal alignment is reused for the list rows, and a new
            // LazyListContent is built on each composition with the shared formData.
            LazyDslKt.LazyColumn($this$LazyColumn$iv, null, contentPadding$iv, false, null, alignment, null, false, new LazyListContent(items, pageScreen, formData, context), $composer, 196998, 218);
            // The ends run in reverse order of the starts: endNode closes startReusableNode, and
            // the last two ends close the groups keyed -1323940314 and -483455358.
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
        }
        return kotlin.Unit.INSTANCE;
    }
}
