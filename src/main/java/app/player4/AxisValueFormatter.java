/*
 * Formats chart Y-axis labels either as whole numbers or with one decimal, based on a flag fixed
 * at construction. When run as a queued action, it passes that same flag to a player listener.
 */
package app.player4;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.garritia.selmetro.app.component.sectionanalysis.activity.TorlaTiaActivity;

import app.callback3.Player;
import app.core.ActionQueue;
import app.text.StringUtils2;

public final class AxisValueFormatter implements ActionQueue.Action, YAxisValueFormatter {
    public final boolean useDecimals;

    public AxisValueFormatter(boolean z) {
        this.useDecimals = z;
    }

    @Override
    public final String getFormattedValue(float value, YAxis axis) {
        boolean z = this.useDecimals;
        int i = TorlaTiaActivity.DEFAULT_SECTION_ID;
        // With useDecimals false, the cast truncates toward zero, so 3.7 becomes "3". With it
        // true, "%.1f" keeps one decimal and gives "3.7".
        return StringUtils2.appendWithSuffix(new StringBuilder(),
                z ? Formats.format(new Object[]{Float.valueOf(value)}, 1, "%.1f", "format(format, *args)") : String.valueOf((int) value),
                ' ');
    }

    @Override
    public final void invoke(Object obj) {
        // The argument must be a Player.Listener; anything else throws ClassCastException.
        boolean z = this.useDecimals;
        ((Player.Listener) obj).onUseDecimals(z);
    }
}
