package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow

/**
 * Layout pieces for the Java composables whose compiled names or constructors are not Java names:
 * the end of a layout node's setup, PaddingValues in dp, material3 Scaffold, and modifiers, shapes
 * and arrangements that take dp or colour values (sizes in dp; colours are packed Color values, as
 * ColorKt.Color(argb) returns them).
 */
object LayoutBridge {
    @JvmStatic
    fun padding(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    /** material3 Scaffold with a top bar and a body; its other slots keep their defaults. */
    @JvmStatic
    @Composable
    fun scaffold(modifier: Modifier, topBar: @Composable () -> Unit, content: @Composable (PaddingValues) -> Unit) {
        Scaffold(modifier = modifier, topBar = topBar, content = content)
    }

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)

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
