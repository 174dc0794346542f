package axisformat

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.YAxisValueFormatter

/**
 * Left-axis labels of the analysis chart: one decimal for scores (their step is 0.1), whole
 * numbers for counts.
 */
class ScoreAxisFormatter(private val decimal: Boolean) : YAxisValueFormatter {
    override fun getFormattedValue(value: Float, yAxis: YAxis?): String =
        if (decimal) String.format("%.1f", value) else value.toInt().toString()
}
