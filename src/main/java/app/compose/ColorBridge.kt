package app.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Theme colours as packed Color values (as ColorKt.Color returns them), for Java callers (the
 * colour scheme's getters have no Java names).
 */
object ColorBridge {
    @JvmStatic
    @Composable
    fun primary(): Long = MaterialTheme.colorScheme.primary.value.toLong()

    @JvmStatic
    @Composable
    fun error(): Long = MaterialTheme.colorScheme.error.value.toLong()
}
