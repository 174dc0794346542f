package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * material3 Scaffold with a top bar, a snackbar host and content, for Java callers (its compiled
 * name is not a Java name; compose material's Scaffold, which they were written against, is not
 * available).
 */
object ScaffoldBridge {
    @JvmStatic
    @Composable
    fun scaffold(
        modifier: Modifier = Modifier,
        topBar: @Composable () -> Unit = {},
        snackbarHost: @Composable () -> Unit = {},
        content: @Composable (PaddingValues) -> Unit
    ) {
        Scaffold(modifier, topBar = topBar, snackbarHost = snackbarHost, content = content)
    }
}
