package app.callback3

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Bar value labels of the analysis chart (TorlaTiaActivity makes it with type 14).
 */
class ChartCallbacks(val type: Int) : ValueFormatter {
    // types 0-13: library code (media3 bundles, extractors, SDK settings) merged here by the minifier; the app never constructs them
    override fun getFormattedValue(
        f: Float,
        entry: Entry?,
        i: Int,
        handler: ViewPortHandler?
    ): String? {
        // Truncates toward zero and appends a space. For example, 7.9f shows "7 " and -2.5f shows
        // "-2 ".
        return f.toInt().toString() + " "
    }

}
