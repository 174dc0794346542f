/*
 * Dialog click listener that stores the tapped item's position as the activity's selected filter,
 * applies it and then dismisses the dialog.
 */
package app.calendar.listeners;

import android.content.DialogInterface;

import com.garritia.selmetro.app.homeScreen.Calendar.CalendarActivity;

/**
 * DialogInterface listener for the filter picker.
 */
public final class MonthPickerListener implements DialogInterface.OnClickListener {

    public final CalendarActivity activity;

    public MonthPickerListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's position in the dialog list and is stored without any range
        // check.
        activity.selectedFilterIndex = which;
        activity.applyFilter();
        dialog.dismiss();
    }
}
