/*
 * Supplies the body of a navigation destination as a three-argument composable lambda. Each call
 * obtains a FormViewModel through the Compose viewModel helper and passes it, together with the
 * stored navigation controller, to the submit screen; the back stack entry and change flags are
 * not read.
 */
package app.mentoring;

import app.formui.FormViewModel;
import app.formui.SubmitScreenKt;
import kotlin.jvm.internal.Lambda;
import app.ui.compose.ComposeHelpers;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import androidx.navigation.NavHostController;

public final class MentoringFormRoute extends Lambda implements Function3 {
    public final NavHostController navController;

    @Override
    public final Object invoke(Object backStackEntry, Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // The replaceable group brackets the view model lookup so the composer can track that slot
        // separately from the screen content.
        composer.startReplaceableGroup(-1672894985);
        // ComposeHelpers is passed in the factory position of the viewModel call, so it is what
        // builds the FormViewModel when none exists yet.
        ViewModel viewModel = ViewModelKt.viewModel(FormViewModel.class, null, null, new ComposeHelpers(), null, composer, 0, 22);
        composer.endReplaceableGroup();
        FormViewModel formViewModel = (FormViewModel) viewModel;
        SubmitScreenKt.showSubmitScreen(navController, formViewModel, composer, 72);
        return Unit.INSTANCE;
    }

    public MentoringFormRoute(NavHostController navController) {
        super(3);
        this.navController = navController;
    }
}
