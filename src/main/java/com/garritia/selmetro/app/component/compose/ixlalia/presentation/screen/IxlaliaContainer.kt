package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.dorvedex.IxlaliaViewModel
import com.garritia.selmetro.app.skeleton.calcium.AppController

class IxlaliaContainer : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and blanks this window in the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContent {
            val scope = rememberNavController()
            val ixlaliaViewModel = viewModel(IxlaliaViewModel::class.java, factory = AppController.appComponent.viewModelFactoryProvider.get())
            // Without a "route" extra the screen opens on "ixlalia_personalised"; the result
            // screen's bridge passes "create_your_personalized_test".
            val route = intent.getStringExtra("route") ?: "ixlalia_personalised"
            MaterialTheme {
                // The activity hands NavHost its back dispatcher itself: activity 1.3.1 (the pinned
                // version) has no view-tree owner for activity-compose to look it up by.
                CompositionLocalProvider(LocalOnBackPressedDispatcherOwner provides this@IxlaliaContainer) {
                    IxlaliaScreenHost(scope, route, ixlaliaViewModel, this@IxlaliaContainer).invoke(currentComposer, 0)
                }
            }
        }
    }
}
