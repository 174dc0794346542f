/*
 * Records the chosen university label in EditEducationDetails.selectedUniversity, which the update
 * task maps through universityCodes; an empty selection leaves the previous label in place.
 */
package com.garritia.selmetro.app.activity.account.education;

import android.view.View;
import android.widget.AdapterView;

public final class UniversitySelectedListener implements AdapterView.OnItemSelectedListener{
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EditEducationDetails.selectedUniversity = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
