package app.compose

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** material3 text field colours for Java callers (TextFieldDefaults.colors takes Color, no Java type). */
object TextFieldBridge {
    /** The theme's text field colours with the indicator line in [focusedArgb] / [unfocusedArgb]. */
    @JvmStatic
    @Composable
    fun indicatorColors(focusedArgb: Long, unfocusedArgb: Long): TextFieldColors =
        TextFieldDefaults.colors(focusedIndicatorColor = Color(focusedArgb), unfocusedIndicatorColor = Color(unfocusedArgb))
}
