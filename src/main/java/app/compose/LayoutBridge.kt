package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow

/** Layouts whose compiled names take Dp (no Java name), for Java callers. */
object LayoutBridge {
    /** accompanist FlowRow: items in rows that wrap, [spacing] dp apart along and across the rows. */
    @Suppress("DEPRECATION")
    @JvmStatic
    @Composable
    fun flowRow(modifier: Modifier, spacing: Float, content: @Composable () -> Unit) {
        FlowRow(modifier, mainAxisSpacing = spacing.dp, crossAxisSpacing = spacing.dp, content = content)
    }
}
