/*
 * Compose content for the "create_your_personalized_test" route: it reads a CreateTestModel from
 * the container intent's "test_data" extra, renders CreateYourPersonalizedTest with the shared nav
 * controller and view model, then removes the extra.
 */
package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.onboarding.CreateYourPersonalizedTestKt;

import app.dorvedex.IxlaliaViewModel;

import test.create.CreateTestModel;

import kotlin.Unit;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;


import kotlin.jvm.functions.Function3;

public final class CreateTestScreen extends Lambda implements Function3 {
    /**
     * Supplies the intent that carries the "test_data" extra.
     */
    public final IxlaliaContainer container;
    public final NavHostController state;
    public final IxlaliaViewModel viewModel;

    @Override
    public final Object invoke(Object entryObject, Object composerObject, Object changedObject) {
        NavBackStackEntry entry = (NavBackStackEntry) entryObject;
        Composer composer = (Composer) composerObject;
        ((Number) changedObject).intValue();
        Intrinsics.checkNotNullParameter(entry, "it");
        // Null when the extra is absent; because it is removed right after rendering, any later
        // recomposition of this route gets null here.
        CreateTestModel model = (CreateTestModel) this.container.getIntent().getParcelableExtra("test_data");
        CreateYourPersonalizedTestKt.CreateYourPersonalizedTest(null, this.state, this.viewModel, model, composer, 4672, 1);
        // the test data is consumed only once
        this.container.getIntent().removeExtra("test_data");
        return Unit.INSTANCE;
    }

    public CreateTestScreen(NavHostController navController, IxlaliaContainer ixlaliaContainer, IxlaliaViewModel ixlaliaViewModel) {
        super(3);
        this.container = ixlaliaContainer;
        this.state = navController;
        this.viewModel = ixlaliaViewModel;
    }
}
