package com.garritia.selmetro.app.component.compose

import android.os.Bundle
import androidx.activity.ComponentActivity
import app.compose.ComposableHolder
import composeui.ComposeHost

class ComposeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All content comes from ComposableHolder.contentTwo; this activity only hosts it.
        ComposeHost.setContent(this, ComposableHolder.contentTwo)
    }

}
