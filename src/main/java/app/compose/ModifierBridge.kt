package app.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Modifier padding, size and click functions for the Java composables (their compiled names, taking
 * Dp, are not Java names); lengths in dp.
 */
object ModifierBridge {
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmStatic
    fun requiredHeightIn(modifier: Modifier, min: Float): Modifier = modifier.requiredHeightIn(min = min.dp)

    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    /** Background in [color] (a packed Color value, as ColorKt.Color(argb) returns it) clipped to [shape]. */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    @JvmStatic
    fun requiredHeightIn(modifier: Modifier, min: Float, max: Float): Modifier =
        modifier.requiredHeightIn(min = min.dp, max = max.dp)

    /** [width] dp border in the ARGB colour [argb], following [shape]. */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, argb: Long, shape: Shape): Modifier = modifier.border(width.dp, Color(argb), shape)

    /** Height at most [max] dp. */
    @JvmStatic
    fun heightIn(modifier: Modifier, max: Float): Modifier = modifier.heightIn(max = max.dp)
}
