package app.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * material3 DropdownMenuItem with row content (as the material one takes), for Java callers.
 */
object MenuBridge {
    /** material3 DropdownMenu at its default offset and popup properties. */
    @JvmStatic
    @Composable
    fun menu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
        DropdownMenu(expanded, onDismissRequest, modifier, content = content)
    }

    /** material3 DropdownMenuItem with row content (as the material one takes), [modifier] on the entry. */
    @JvmStatic
    @Composable
    fun item(onClick: () -> Unit, modifier: Modifier, content: @Composable RowScope.() -> Unit) {
        DropdownMenuItem(text = { Row { content() } }, onClick = onClick, modifier = modifier)
    }
}
