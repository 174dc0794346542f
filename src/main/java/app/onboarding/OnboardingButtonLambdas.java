/*
 * Defines two composable lambdas used as button content, each a stateless singleton wrapped once
 * in a static ComposableLambda with its own key. One draws the close icon with its localised
 * label; the other draws the accept label inside a button's RowScope. Each skips drawing when the
 * change bits and the composer allow it.
 */
package app.onboarding;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;

import com.garritia.selmetro.app.R;

import androidx.compose.foundation.layout.RowScope;


public final class OnboardingButtonLambdas {
    /**
     * The two keys differ; a new field here needs a key of its own.
     */
    public static androidx.compose.runtime.internal.ComposableLambda closeButtonIcon = ComposableLambdaKt.composableLambdaInstance(592220216, false, CloseButtonIcon.INSTANCE);
    public static androidx.compose.runtime.internal.ComposableLambda acceptButton = ComposableLambdaKt.composableLambdaInstance(-274137756, false, AcceptButton.INSTANCE);

    public static final class CloseButtonIcon extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final CloseButtonIcon INSTANCE = new CloseButtonIcon();

        public CloseButtonIcon() {
            super(2);
        }

        @Override
        public final Object invoke(Object composer, Object changed) {
            invoke((Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // 11 is binary 1011: changed 2 may skip, but changed 3 never does, since 3 & 11 is 3.
            if ((changed & 11) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // Uses Icons.Filled.Close with R.string.close. BackButtonIcon in OnboardingLambdas makes the
            // same call with Icons.Filled.ArrowBack and R.string.back.
            app.compose.IconBridge.icon(androidx.compose.material.icons.filled.CloseKt.getClose(androidx.compose.material.icons.Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.close, composer, 0), composer, 0);
        }
    }

    public static final class AcceptButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public static final AcceptButton INSTANCE = new AcceptButton();

        public AcceptButton() {
            super(3);
        }

        @Override
        public final Object invoke(Object scope, Object composer, Object changed) {
            invoke((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(RowScope scope, Composer composer, int changed) {
            // A null RowScope fails this check before anything is drawn.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$Button");
            // 81 is binary 1010001: changed 16 may skip, but 17 & 81 is 17, so changed 17 always
            // draws.
            if ((changed & 81) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // The label text is resolved from R.string.i_accept on each composition that is
                // not skipped.
                app.compose.TextBridge.text(StringResources_androidKt.stringResource(R.string.i_accept, composer, 0), composer, 0);
            }
        }
    }
}
