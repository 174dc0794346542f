/*
 * Turns the outcome of a server time check into either a pending-result message or the opening of
 * a result. The result field has to be set before onTimeValidated runs: it supplies the displayed
 * date and the object passed to openResult. Output goes only through the ResultCallbacks
 * interface, and onTimeFetched does nothing.
 */
package app.result2;

import app.analysis.TorlaTiaData;
import app.auth.ServerTimeHelper;
import app.calendar.format.TimeUtils;
import text.TextBuilder;

import java.util.Date;

public final class ResultDeclarationPresenter implements ServerTimeHelper.TimeCheckCallback {
    public final ResultCallbacks callbacks;
    public TorlaTiaData.Section.Test result;

    /**
     * Treats null, an all-zero timestamp, "None" in any case, "null" and a blank string as no
     * date.
     */
    public static boolean isNoDate(String date) {
        return date == null || date.equals("0000-00-00 00:00:00") || date.equalsIgnoreCase("None") || date.trim().equals("")
                || date.equals("null");
    }

    @Override
    public final void onTimeValidated(String yourDate, Boolean shouldAllowNavigation, String type) {
        // Unboxing requires a non-null flag.
        boolean allowNavigation = shouldAllowNavigation;
        if (allowNavigation) {
            StringBuilder builder = TextBuilder.start("Result will be declared");
            String suffix;
            // Whether a date is shown depends on yourDate, but the text shown is the stored
            // result's result date.
            if (isNoDate(yourDate)) {
                suffix = " in a few days";
            } else {
                StringBuilder dateBuilder = TextBuilder.start(" on ");
                TorlaTiaData.Section.Test result = this.result;
                // The result date is converted from "yyyy-MM-dd HH:mm:ss" to a form like "05 Mar
                // 2024 4:30 PM".
                suffix = dateBuilder.append(TimeUtils.changeDateFormat(result != null ? result.getResultDate() : null,
                        "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy h:mm a")).toString();
            }
            String message = builder.append(suffix).toString();
            callbacks.showResultPending(message);
        } else {
            TorlaTiaData.Section.Test result = this.result;
            // Without a stored result the blocked case produces no callback at all.
            if (result != null) {
                callbacks.openResult(result);
            }
        }
    }

    public ResultDeclarationPresenter(ResultCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onTimeFetched(Date currentDate) {
    }

    public interface ResultCallbacks {
        void showResultPending(String message);

        void openResult(TorlaTiaData.Section.Test result);

        void showMessage(String message);
    }
}
