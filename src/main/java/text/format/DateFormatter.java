/*
 * Formats an int as text; today is a ChartData2 built once, at interface initialization, from a
 * Calendar cleared to midnight of the current local date.
 */
package text.format;

import app.gesture.ChartData2;

import java.util.Calendar;

public interface DateFormatter {
  static ChartData2 today = createToday();
  CharSequence format(int value);
  
  static ChartData2 createToday() {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    calendar.clear();
    calendar.set(year, month, dayOfMonth);
    return new ChartData2(calendar);
  }
}
