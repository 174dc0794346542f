/*
 * Records the chosen optional subject's label in EditEducationDetails.selectedOptional; the update
 * task turns it into a code through optionalCodes. Clearing the selection keeps the old value.
 */
package com.garritia.selmetro.app.activity.account.education;

import android.view.View;
import android.widget.AdapterView;

public final class OptionalSelectedListener implements AdapterView.OnItemSelectedListener{

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EditEducationDetails.selectedOptional = parent.getItemAtPosition(position).toString();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
