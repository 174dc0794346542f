package com.garritia.selmetro.app.component.compose

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import app.compose.ComposableHolder
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView

class ComposeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All content comes from ComposableHolder.contentTwo; this activity only hosts it.
        // The activity hands the form's NavHost its back dispatcher itself: activity 1.3.1 (the
        // pinned version) has no view-tree owner for activity-compose to look it up by.
        setContentView(ComposeView(this).apply { setContent { CompositionLocalProvider(LocalOnBackPressedDispatcherOwner provides this@ComposeActivity) { ComposableHolder.contentTwo.invoke(currentComposer, 0) } } })
    }

}
