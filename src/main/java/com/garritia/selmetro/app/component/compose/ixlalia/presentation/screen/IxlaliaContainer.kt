package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import common.Speaker
import composeui.ComposeHost
import nav.AssignmentUtils
import app.dorvedex.IxlaliaViewModel
import scaffold.ContainerScaffold
import viewmodels.ViewModelLookup

class IxlaliaContainer : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and blanks this window in the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        ComposeHost.setContent(this) {
            val scope = AssignmentUtils.currentScope()
            val ixlaliaViewModel = ViewModelLookup.viewModel(IxlaliaViewModel::class.java, null, Speaker())
            // Without a "route" extra the screen opens on "ixlalia_personalised"; the result
            // screen's bridge passes "create_your_personalized_test".
            val route = intent.getStringExtra("route") ?: "ixlalia_personalised"
            ContainerScaffold {
                IxlaliaScreenHost(scope, route, ixlaliaViewModel, this@IxlaliaContainer)
            }
        }
    }
}
