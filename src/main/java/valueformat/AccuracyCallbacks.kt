package valueformat

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Bar labels of the accuracy chart, as whole percentages. kind is the formatter's slot in the
 * screen's formatter set.
 */
class AccuracyCallbacks(val kind: Int) : ValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String =
        "${Math.round(value)}%"
}
