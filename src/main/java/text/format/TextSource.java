/*
 * Turns a CalendarDay into display text through one method.
 */
package text.format;

import app.calendar.model.CalendarDay;

public interface TextSource {

  CharSequence toText(CalendarDay day);
}
