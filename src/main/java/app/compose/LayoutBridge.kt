package app.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow

/**
 * Layout pieces for the Java composables whose compiled names are not Java names: PaddingValues,
 * rounded shapes and spaced arrangements in dp, and accompanist FlowRow (Scaffold: ScaffoldBridge).
 */
object LayoutBridge {
    @JvmStatic
    fun padding(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun roundedCorners(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    /** accompanist FlowRow: items in rows that wrap, [spacing] dp apart along and across the rows. */
    @Suppress("DEPRECATION")
    @JvmStatic
    @Composable
    fun flowRow(modifier: Modifier, spacing: Float, content: @Composable () -> Unit) {
        FlowRow(modifier, mainAxisSpacing = spacing.dp, crossAxisSpacing = spacing.dp, content = content)
    }
}
