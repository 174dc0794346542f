package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * material3 OutlinedButton with a 1 dp border in [borderColor] and content in [contentColor]
 * (packed Color values), for Java callers (the button colours' builder has no Java name).
 */
object ButtonBridge {
    @JvmStatic
    @Composable
    fun outlined(
        onClick: () -> Unit,
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        shape: Shape,
        borderColor: Long,
        contentColor: Long,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit
    ) {
        OutlinedButton(
            onClick, modifier, shape = shape,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(contentColor.toULong())),
            border = BorderStroke(1.dp, Color(borderColor.toULong())), contentPadding = contentPadding,
            interactionSource = interactionSource, content = content
        )
    }
}
