package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Top bar of the personalised-test form: its title, and a back button that returns to the
 * personalised screen.
 */
public final class TopBarContent extends Lambda implements Function2 {
    public final NavHostController navController;

    public TopBarContent(NavHostController navController) {
        super(2);
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final NavHostController controller = this.navController;

            final class BackButton extends Lambda implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer innerComposer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 11) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                    } else {
                        androidx.compose.material3.IconButtonKt.IconButton(new NavigateToIxlaliaPersonalised(controller), null, false, null, null, (Function2) OnboardingLambdas.backButtonIcon, innerComposer, 0, 30);
                    }
                    return Unit.INSTANCE;
                }

                public BackButton() {
                    super(2);
                }
            }
            androidx.compose.material3.AppBarKt.TopAppBar((Function2) OnboardingLambdas.personalisedTestButton, null,
                    (Function2) ComposableLambdaKt.composableLambda(composer, -1594387044, true, new BackButton()), (Function3) null, null, null, null, composer, 0, 122);
        }
        return Unit.INSTANCE;
    }
}
