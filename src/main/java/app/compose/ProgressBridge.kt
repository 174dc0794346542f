package app.compose

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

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

    /** material3 LinearProgressIndicator at [progress] (0 to 1) in [color] (a packed Color). */
    @JvmStatic
    @Composable
    fun linear(progress: Float, modifier: Modifier, color: Long) {
        LinearProgressIndicator(progress, modifier, Color(color.toULong()))
    }
}
