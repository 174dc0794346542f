package com.garritia.selmetro.app.component.compose

import android.os.Bundle
import androidx.activity.ComponentActivity
import app.compose.ComposableHolder
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView

class ComposeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All content comes from ComposableHolder.contentTwo; this activity only hosts it.
        setContentView(ComposeView(this).apply { setContent { ComposableHolder.contentTwo.invoke(currentComposer, 0) } })
    }

}
