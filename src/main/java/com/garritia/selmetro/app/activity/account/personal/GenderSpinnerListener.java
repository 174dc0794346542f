/*
 * Listens for gender spinner selections; each selection reads the chosen item's text and the last
 * saved medium from PersonalDetails, and an empty selection is ignored.
 */
package com.garritia.selmetro.app.activity.account.personal;

import android.view.View;
import android.widget.AdapterView;

public final class GenderSpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        String txt = parent.getItemAtPosition(position).toString();
        String currentMedium = PersonalDetails.mediumVar;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        //empty method implementation
    }
}
