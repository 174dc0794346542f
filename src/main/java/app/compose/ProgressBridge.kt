package app.compose

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable

/**
 * material3 CircularProgressIndicator with its default modifier, colour and stroke, for Java
 * callers (its compiled name is not a Java name).
 */
object ProgressBridge {
    @JvmStatic
    @Composable
    fun circular() {
        CircularProgressIndicator()
    }
}
