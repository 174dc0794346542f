package app.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** DrawScope members whose compiled names take or give Size/Dp/Color (no Java names), for Java callers. */
object DrawBridge {
    @JvmStatic
    fun width(scope: DrawScope): Float = scope.size.width

    @JvmStatic
    fun height(scope: DrawScope): Float = scope.size.height

    /** [dp] in pixels at the scope's density. */
    @JvmStatic
    fun toPx(scope: DrawScope, dp: Float): Float = with(scope) { dp.dp.toPx() }

    /** Fills the rectangle at ([x], [y]) of [width] x [height] px in the ARGB colour [argb] at [alpha]. */
    @JvmStatic
    fun rect(scope: DrawScope, argb: Long, alpha: Float, x: Float, y: Float, width: Float, height: Float) {
        scope.drawRect(Color(argb).copy(alpha = alpha), Offset(x, y), Size(width, height))
    }
}
