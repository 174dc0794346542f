package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

import formats.DateConstants;

/**
 * Date formats built from the app's DateConstants patterns.
 */
public final class DateFormatter {

    public static SimpleDateFormat getDateFormat(DateConstants format, Locale locale) {
        return new SimpleDateFormat(format.pattern, locale);
    }
}
