/*
 * Root composable for the Ixlalia flow: unless Compose can skip it, it calls NavHost with the
 * stored controller and start route, building the graph through a fresh IxlaliaNavGraph that
 * carries the container and view model.
 */
package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;

import app.dorvedex.IxlaliaViewModel;

import kotlin.Unit;

import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;


import kotlin.jvm.functions.Function2;

public final class IxlaliaScreenHost extends Lambda implements Function2 {
    public final IxlaliaContainer container;
    /**
     * Start destination handed to NavHost.
     */
    public final String route;
    public final NavHostController state;
    public final IxlaliaViewModel viewModel;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // skip recomposition when nothing changed
        if ((((Number) changedObject).intValue() & 11) != 2 || !composer.getSkipping()) {
            NavHostController navController = this.state;
            NavHostKt.NavHost(navController, this.route, null, null, new IxlaliaNavGraph(navController, this.container, this.viewModel), composer, 8, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * str is handed to the host together with this graph, so it has to match
     * "ixlalia_personalised" or "create_your_personalized_test".
     */
    public IxlaliaScreenHost(NavHostController navController, String str, IxlaliaViewModel ixlaliaViewModel, IxlaliaContainer ixlaliaContainer) {
        super(2);
        this.state = navController;
        this.route = str;
        this.viewModel = ixlaliaViewModel;
        this.container = ixlaliaContainer;
    }
}
