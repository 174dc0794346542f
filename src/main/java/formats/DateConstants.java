package formats;

/**
 * Date patterns the screens show dates in; SERVER_DEFAULT_FORMAT is the form the server sends
 * them in.
 */
public enum DateConstants {
    SERVER_DEFAULT_FORMAT("yyyy-MM-dd HH:mm:ss"),
    APP_DEFAULT_FORMAT("MMM dd, yyyy"),
    DATE_AND_YEAR("dd MMM, yyyy"),
    DATE_MONTH_AND_YEAR("dd MMMM yyyy"),
    TIME_AM_PM("hh:mm a"),
    TIME_AM_PM_MONTH_DATE_YEAR("hh:mm a, MMM dd yyyy");

    public final String pattern;

    DateConstants(String pattern) {
        this.pattern = pattern;
    }
}
