package app.compose

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** material3 checkbox colours for Java callers (CheckboxDefaults.colors takes Color, no Java type). */
object CheckboxBridge {
    /** The box in the theme's primary colour, the check mark in its onPrimary colour. */
    @JvmStatic
    @Composable
    fun themeColors(): CheckboxColors =
        CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary, checkmarkColor = MaterialTheme.colorScheme.onPrimary)
}
