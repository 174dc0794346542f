package app.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * material3 Icon with its default modifier and tint, for Java callers (its compiled name is not a
 * Java name).
 */
object IconBridge {
    @JvmStatic
    @Composable
    fun icon(imageVector: ImageVector, contentDescription: String?) {
        Icon(imageVector, contentDescription)
    }

    @JvmStatic
    @Composable
    fun icon(painter: Painter, contentDescription: String?) {
        Icon(painter, contentDescription)
    }
}
