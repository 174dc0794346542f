package app.compose

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * material3 Card with its default shape, colours and elevation, for the Java composables written
 * against compose material's Card (not available), whose content takes no column scope.
 */
object CardBridge {
    @JvmStatic
    @Composable
    fun card(modifier: Modifier, content: @Composable () -> Unit) {
        Card(modifier) { content() }
    }
}
