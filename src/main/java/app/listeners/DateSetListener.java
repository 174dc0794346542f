/*
 * Writes the date picked in a PersonalDetails date dialog into that activity's dob field,
 * formatted with the activity's dateFormatter.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;

import java.util.Calendar;

public final class DateSetListener
        implements DatePickerDialog.OnDateSetListener {
    public final PersonalDetails activity;

    public DateSetListener(PersonalDetails activity) {

        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        String mGenericMessage;
        mGenericMessage = PersonalDetails.mediumVar;
        Calendar calendar = Calendar.getInstance();
        // DatePicker supplies a zero-based month, the same numbering Calendar uses, so it is
        // passed through unchanged. The time of day stays at the current moment.
        calendar.set(year, month, dayOfMonth);
        this.activity.dob.setText(this.activity.dateFormatter.format(calendar.getTime()));
    }

}
