/*
 * Renders IxlaliaPersonalisedScreen with the nav controller and view model handed down from
 * IxlaliaNavGraph.
 */
package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;


import app.ixlalia.IxlaliaPersonalisedScreenKt;

import app.dorvedex.IxlaliaViewModel;

import kotlin.jvm.functions.Function3;

/**
 * Content for the "ixlalia_personalised" route. The back stack entry is only checked for null and
 * is otherwise unused.
 */
public final class IxlaliaPersonalisedScreen extends Lambda implements Function3 {
    /**
     * Same NavHostController that IxlaliaScreenHost passes to NavHost.
     */
    public final NavHostController state;
    /**
     * View model shared with CreateTestScreen through IxlaliaNavGraph.
     */
    public final IxlaliaViewModel viewModel;

    @Override
    public final Object invoke(Object entryObject, Object composerObject, Object changedObject) {
        NavBackStackEntry entry = (NavBackStackEntry) entryObject;
        Composer composer = (Composer) composerObject;
        ((Number) changedObject).intValue();
        Intrinsics.checkNotNullParameter(entry, "it");
        // The first argument is null and no intent data is read, unlike the create-test route.
        IxlaliaPersonalisedScreenKt.IxlaliaPersonalisedScreen(null, this.state, this.viewModel, composer, 576, 1);
        return Unit.INSTANCE;
    }

    public IxlaliaPersonalisedScreen(NavHostController navController, IxlaliaViewModel ixlaliaViewModel) {
        super(3);
        this.state = navController;
        this.viewModel = ixlaliaViewModel;
    }
}
