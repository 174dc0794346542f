package chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Text over a score bar: kind 0 shows the value as a whole number (the int cast drops the fraction). */
public final class BarValueFormatter implements ValueFormatter {
    public final int kind;

    public BarValueFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return String.valueOf((int) value);
    }
}
