package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen;

import a1.k_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import b9.a_2;

import app.dorvedex.IxlaliaViewModel;

import kotlin.Unit;

import o7.w;
import o7.y_2;

import kotlin.jvm.functions.Function1;

/**
 * Registers exactly two routes. The route given to IxlaliaScreenHost must be one of these names.
 */
public final class IxlaliaNavGraph extends Lambda implements Function1 {
    public final IxlaliaContainer container;
    public final y_2 state;
    public final IxlaliaViewModel viewModel;

    @Override
    public final Object invoke(Object builderObject) {
        w NavHost = (w) builderObject;
        Intrinsics.checkNotNullParameter(NavHost, "$this$NavHost");
        a_2.h(NavHost, "ixlalia_personalised", k_2.q(755681311, new IxlaliaPersonalisedScreen(this.state, this.viewModel), true));
        a_2.h(NavHost, "create_your_personalized_test", k_2.q(-1638977976, new CreateTestScreen(this.state, this.container, this.viewModel), true));
        return Unit.INSTANCE;
    }

    public IxlaliaNavGraph(y_2 navController, IxlaliaContainer ixlaliaContainer, IxlaliaViewModel ixlaliaViewModel) {
        super(1);
        this.state = navController;
        this.viewModel = ixlaliaViewModel;
        this.container = ixlaliaContainer;
    }
}
