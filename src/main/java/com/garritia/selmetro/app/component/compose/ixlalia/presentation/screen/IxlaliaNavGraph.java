/*
 * Builds the Ixlalia navigation graph inside NavHost: two composable destinations, each with no
 * arguments and no deep links, whose content objects share one NavHostController and one
 * IxlaliaViewModel.
 */
package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.compose.NavGraphBuilderKt;

import app.dorvedex.IxlaliaViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Registers exactly two routes. The route given to IxlaliaScreenHost must be one of these names.
 */
public final class IxlaliaNavGraph extends Lambda implements Function1 {
    public final IxlaliaContainer container;
    public final NavHostController state;
    public final IxlaliaViewModel viewModel;

    @Override
    public final Object invoke(Object builderObject) {
        NavGraphBuilder NavHost = (NavGraphBuilder) builderObject;
        Intrinsics.checkNotNullParameter(NavHost, "$this$NavHost");
        // The personalised screen gets no container, since it reads nothing from the intent.
        NavGraphBuilderKt.composable(NavHost, "ixlalia_personalised", CollectionsKt.emptyList(), CollectionsKt.emptyList(), (Function3) ComposableLambdaKt.composableLambdaInstance(755681311, true, new IxlaliaPersonalisedScreen(this.state, this.viewModel)));
        // CreateTestScreen gets the container so it can read and then clear the "test_data" intent
        // extra.
        NavGraphBuilderKt.composable(NavHost, "create_your_personalized_test", CollectionsKt.emptyList(), CollectionsKt.emptyList(), (Function3) ComposableLambdaKt.composableLambdaInstance(-1638977976, true, new CreateTestScreen(this.state, this.container, this.viewModel)));
        return Unit.INSTANCE;
    }

    /**
     * IxlaliaScreenHost makes a new instance on every composition it does not skip.
     */
    public IxlaliaNavGraph(NavHostController navController, IxlaliaContainer ixlaliaContainer, IxlaliaViewModel ixlaliaViewModel) {
        super(1);
        this.state = navController;
        this.viewModel = ixlaliaViewModel;
        this.container = ixlaliaContainer;
    }
}
