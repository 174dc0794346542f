package app.util;

import java.text.ParseException;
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

    /** The server's date text in the given format; unparseable text gives an empty string. */
    public static String formatDate(String serverDate, DateConstants format) {
        try {
            return getDateFormat(format, Locale.getDefault()).format(
                    getDateFormat(DateConstants.SERVER_DEFAULT_FORMAT, Locale.getDefault()).parse(serverDate));
        } catch (ParseException e) {
            return "";
        }
    }
}
