package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/** coil's AsyncImage with its default scaling and filtering, for Java callers. */
object ImageBridge {
    @JvmStatic
    @Composable
    fun asyncImage(model: Any?, contentDescription: String?, modifier: Modifier) {
        AsyncImage(model, contentDescription, modifier)
    }
}
