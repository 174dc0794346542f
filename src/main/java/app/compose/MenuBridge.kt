package app.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable

/**
 * material3 DropdownMenuItem with row content (as the material one takes), for Java callers.
 */
object MenuBridge {
    @JvmStatic
    @Composable
    fun item(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
        DropdownMenuItem(text = { Row { content() } }, onClick = onClick)
    }
}
