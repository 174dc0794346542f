/*
 * Stores the text of the chosen attempts item in EditEducationDetails.selectedAttempts, which the
 * submit button passes to the update task; clearing the selection changes nothing.
 */
package com.garritia.selmetro.app.activity.account.education;

import android.view.View;
import android.widget.AdapterView;

public final class AttemptsSelectedListener implements AdapterView.OnItemSelectedListener{
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EditEducationDetails.selectedAttempts = parent.getItemAtPosition(position).toString();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
