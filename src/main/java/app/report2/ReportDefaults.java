/*
 * Static mutable holders that start as an empty error text and a score of 0.
 */
package app.report2;

public final class ReportDefaults {
    public static String lastError = "";
    public static Integer score = 0;
}
