/*
 * Hosts the mentoring navigation graph. MentoringNav resolves its three parameters from the
 * defaults bit mask, remembers a controller when none is passed, and registers a graph routed
 * "home" whose start screen is "mentoring_form", drawn by MentoringFormRoute. Parameter change
 * state is packed three bits per parameter into the changed and dirty ints, above a low force bit.
 * When the runtime returns a restart scope, the function re-registers itself with the values it
 * resolved so a later recomposition reuses them.
 */
package app.mentoring;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Modifier;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavGraphBuilderKt;
import androidx.navigation.compose.NavHostControllerKt;
import androidx.navigation.compose.NavHostKt;

public final class MentoringNavKt {

    public static final void MentoringNav(Modifier modifier, NavHostController navHostController, String startDestination,
            Composer composer, int changed, int defaults) {
        // Change-tracking bits for the parameters, in the layout the composer expects
        int dirty = changed;
        Composer restartable = composer.startRestartGroup(-1879432409);
        // Bit 0 of defaults is the modifier, bit 1 the controller, bit 2 the start destination; a
        // set bit means the caller left that argument out.
        int modifierDefault = defaults & 1;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            // A defaulted modifier is marked static (6) in its slot; otherwise the composer
            // compares it, giving 4 when it differs and 2 when it is the same.
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 0xe) == 0) {
            currentModifier = modifier;
            dirty = (restartable.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        int controllerDefault = defaults & 2;
        if (controllerDefault != 0) {
            dirty |= 0x10;
        }
        int destinationDefault = defaults & 4;
        String currentDestination;
        if (destinationDefault != 0) {
            // Same encoding for the third slot, shifted up by six bits: 0x180 is static, 256
            // different, 128 same.
            dirty |= 0x180;
            currentDestination = startDestination;
        } else if ((changed & 0x380) == 0) {
            currentDestination = startDestination;
            dirty |= restartable.changed(startDestination) ? 256 : 128;
        } else {
            currentDestination = startDestination;
        }
        NavHostController currentController;
        // Skipping is only tried when the controller was defaulted. The mask 0x2db with value 146
        // needs the force bit clear, the low change bit set in every slot and each slot's top bit
        // clear, so each parameter must be same or static.
        if (controllerDefault == 2 && (dirty & 0x2db) == 146 && restartable.getSkipping()) {
            restartable.skipToGroupEnd();
            currentController = navHostController;
        } else {
            restartable.startDefaults();
            // The force bit comes from the restart block below; unless the runtime has invalidated
            // defaults, the captured values are reused and defaults are not recomputed.
            if ((changed & 1) != 0 && !restartable.getDefaultsInvalid()) {
                restartable.skipToGroupEnd();
                if (controllerDefault != 0) {
                    // Clearing the controller slot keeps the dirty value from describing a
                    // controller the caller never passed.
                    dirty &= ~0x70;
                }
                currentController = navHostController;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if (controllerDefault != 0) {
                    // rememberNavController keeps the same controller across recompositions, and
                    // the restart block passes it back in explicitly.
                    currentController = NavHostControllerKt.rememberNavController(new Navigator[0], restartable, 8);
                    dirty &= ~0x70;
                } else {
                    currentController = navHostController;
                }
                if (destinationDefault != 0) {
                    // "home" matches the route of the nested graph built below, so starting there
                    // opens its start screen, "mentoring_form".
                    currentDestination = "home";
                }
            }
            restartable.endDefaults();
            NavHostController graphController = currentController;
            // Adds the "home" graph with the mentoring form screen
            final class NavGraphContent extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object builderArg) {
                    NavGraphBuilder builder = (NavGraphBuilder) builderArg;
                    // The constructor takes the provider, then the start destination, then the
                    // graph's own route.
                    NavGraphBuilder nested = new NavGraphBuilder(builder.getProvider(), "mentoring_form", "home");
                    NavGraphBuilderKt.composable(nested, "mentoring_form", CollectionsKt.emptyList(), CollectionsKt.emptyList(),
                            (Function3) ComposableLambdaKt.composableLambdaInstance(1635973402, true, new MentoringFormRoute(graphController)));
                    builder.addDestination(nested.build());
                    return Unit.INSTANCE;
                }

                public NavGraphContent() {
                    super(1);
                }
            }
            // The flags are repacked for NavHost's parameter order: dirty >> 3 & 0x70 moves the
            // destination slot to the second position and dirty << 6 & 0x380 moves the modifier
            // slot to the third. For example a same modifier (2) becomes 128 and a different
            // destination (256) becomes 32. The trailing 8 marks the fourth parameter, the route,
            // as defaulted.
            NavHostKt.NavHost(currentController, currentDestination, currentModifier, null, new NavGraphContent(), restartable,
                    dirty >> 3 & 0x70 | 8 | dirty << 6 & 0x380, 8);
        }
        ScopeUpdateScope scope = restartable.endRestartGroup();
        // A null scope means the runtime will not restart this call, so no restart block is
        // registered.
        if (scope != null) {
            Modifier restartModifier = currentModifier;
            NavHostController restartController = currentController;
            String restartDestination = currentDestination;
            // Re-runs this composable when its scope is invalidated
            final class RecomposeBlock extends Lambda implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer nextComposer = (Composer) composerArg;
                    // OR-ing in bit 1 forces the restart, which sends the call through the
                    // defaults-skipping branch above with the original defaults mask.
                    MentoringNavKt.MentoringNav(restartModifier, restartController, restartDestination, nextComposer, changed | 1, defaults);
                    return Unit.INSTANCE;
                }

                public RecomposeBlock() {
                    super(2);
                }
            }
            scope.updateScope(new RecomposeBlock());
        }
    }
}
