package app.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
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

    /** material3 Icon of [painter] with [modifier], tinted in the ARGB colour [tintArgb]. */
    @JvmStatic
    @Composable
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier, tintArgb: Long) {
        Icon(painter, contentDescription, modifier, Color(tintArgb))
    }
}
