/*
 * Holds three shared composable lambdas, each built once at class load around a stateless
 * singleton body. LoadingContent draws the ErrorState loading indicator, CloseButtonContent draws
 * the filled close icon with a localized description, and LoadingItemContent lays out a full-width
 * box that centres a circular progress spinner. AnimatedIxlaliaCard uses closeButtonLambda as its
 * IconButton content. Each body first tests its masked change flags and skips its work when they
 * match and the composer allows skipping.
 */
package app.ixlalia;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import app.compose.ComposeUpdater;
import app.compose.IconBridge;
import app.compose.ProgressBridge;
import app.ui.error.ErrorState;

public final class IxlaliaComposables {

    /**
     * The numeric argument is the key of each composable lambda, and false turns change tracking
     * off. The bodies are the shared INSTANCE singletons below.
     */
    public static ComposableLambda loadingLambda = ComposableLambdaKt.composableLambdaInstance(-1139732561, false, LoadingContent.INSTANCE);
    public static ComposableLambda closeButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1253836782, false, CloseButtonContent.INSTANCE);
    public static ComposableLambda itemLambda = ComposableLambdaKt.composableLambdaInstance(820094975, false, LoadingItemContent.INSTANCE);

    public static final class LoadingContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        /**
         * Holds no state, so one instance serves every composition.
         */
        public static final LoadingContent INSTANCE = new LoadingContent();

        @Override
        public final Object invoke(Object o, Object o1) {
            Composer composer = (Composer) o;
            // The body is skipped only when the flags masked with 0xb equal 2 and composer.getSkipping() is
            // true. Otherwise the loading view is drawn.
            if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                ErrorState.LoadingIndicator(composer, 0);
            }
            return kotlin.Unit.INSTANCE;
        }

        public LoadingContent() {
            // The arity passed to Lambda is 2: the composer and the change flags.
            super(2);
        }
    }

    public static final class CloseButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final CloseButtonContent INSTANCE = new CloseButtonContent();

        @Override
        public final Object invoke(Object o, Object o1) {
            Composer composer = (Composer) o;
            // Same skip rule as LoadingContent: masked flags of 2 with a skipping composer leave
            // the icon as it was.
            if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // The icon's content description comes from R.string.close, resolved during
                // composition.
                IconBridge.icon(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.close, composer, 0), composer, 0);
            }
            return kotlin.Unit.INSTANCE;
        }

        public CloseButtonContent() {
            super(2);
        }
    }

    public static final class LoadingItemContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final LoadingItemContent INSTANCE = new LoadingItemContent();

        @Override
        public final Object invoke(Object o, Object o1, Object o2) {
            // With three arguments the composer is the second and the flags the third, so the mask
            // here is 0x51 with 16 as the skip value.
            Composer composer = (Composer) o1;
            int changed = ((Number) o2).intValue();
            if ((changed & 0x51) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Fraction 1.0 makes the box take the whole available width.
                Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                Alignment alignment = Alignment.Companion.getCenter();
                // The end calls at the end close the start calls above in reverse order, so
                // keep them paired when editing.
                composer.startReplaceableGroup(733328855);
                // Centre alignment positions the spinner; false means the child does not inherit
                // the box's minimum size constraints.
                MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 0);
                composer.startReplaceableGroup(-1323940314);
                Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
                LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
                ViewConfiguration viewConfiguration = (ViewConfiguration) composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
                kotlin.jvm.functions.Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                kotlin.jvm.functions.Function3 content = LayoutKt.materializerOf(modifier);
                // Precondition: composer.getApplier() must be an Applier. Otherwise the method ends
                // by throwing.
                if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                    ComposablesKt.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                // While inserting, a new node comes from nodeFactory. Otherwise the existing node is
                // used.
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                composer.disableReusing();
                // The node receives its measure policy, density and layout direction before the
                // content starts, as in the other layouts here.
                ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeUpdater.set(composer, density, ComposeUiNode.Companion.getSetDensity());
                ComposeUpdater.set(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
                ComposeUpdater.startContent(0, content, ComposeUpdater.finishUpdate(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()), composer, 2058660585, -2137368960);
                // The box centres its one child, the spinner.
                ProgressBridge.circular(composer, 0);
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                // endNode closes startReusableNode; the end calls on either side close the groups
                // in reverse order of opening.
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            }
            return kotlin.Unit.INSTANCE;
        }

        public LoadingItemContent() {
            // Arity 3, matching the three invoke arguments.
            super(3);
        }
    }
}
