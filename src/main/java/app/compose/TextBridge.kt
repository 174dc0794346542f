package app.compose

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * material3 Text for the Java composables (its compiled name is not a Java name; compose material's
 * Text, which they were written against, is not available).
 */
object TextBridge {
    /** [text] in the theme's default style. */
    @Composable
    @JvmStatic
    fun text(text: String) {
        Text(text)
    }

    /** [text] shifted [offsetX] dp sideways, in [fontSize] sp. */
    @Composable
    @JvmStatic
    fun text(text: String, offsetX: Int, fontSize: Int) {
        Text(text, Modifier.offset(x = offsetX.dp), fontSize = fontSize.sp)
    }

    /** [text] in the theme's error colour, laid out by [modifier]. */
    @Composable
    @JvmStatic
    fun errorText(text: String, modifier: Modifier) {
        Text(text, modifier, color = MaterialTheme.colorScheme.error)
    }

    /**
     * [text] in [style], laid out by [modifier]; [centered] centres it, and a [maxLines] limit
     * cuts it with an ellipsis.
     */
    @Composable
    @JvmStatic
    fun text(text: String, modifier: Modifier, style: TextStyle, centered: Boolean, maxLines: Int) {
        Text(
            text, modifier, textAlign = if (centered) TextAlign.Center else null,
            overflow = if (maxLines == Int.MAX_VALUE) TextOverflow.Clip else TextOverflow.Ellipsis,
            maxLines = maxLines, style = style
        )
    }

    /** [text] in [style], at most [maxLines] lines, cut with an ellipsis when [ellipsis]. */
    @Composable
    @JvmStatic
    fun text(text: String, style: TextStyle, maxLines: Int, ellipsis: Boolean) {
        Text(text, overflow = if (ellipsis) TextOverflow.Ellipsis else TextOverflow.Clip, maxLines = maxLines, style = style)
    }

    /** [text] with [modifier], in the ARGB colour [argb]. */
    @Composable
    @JvmStatic
    fun text(text: String, modifier: Modifier, argb: Long) {
        Text(text, modifier, color = Color(argb))
    }

    /** [text] in [fontSize] sp, in the theme's primary colour when [highlighted]. */
    @Composable
    @JvmStatic
    fun text(text: String, highlighted: Boolean, fontSize: Int) {
        Text(text, color = if (highlighted) MaterialTheme.colorScheme.primary else Color.Unspecified, fontSize = fontSize.sp)
    }

    /** [text] in [fontWeight]. */
    @Composable
    @JvmStatic
    fun text(text: String, fontWeight: FontWeight) {
        Text(text, fontWeight = fontWeight)
    }
}
