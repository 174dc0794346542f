/*
 * Spinner adapter over state names whose first entry, position 0, is disabled so it only serves as
 * a prompt that cannot be picked.
 */
package com.garritia.selmetro.app.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public final class StateSpinnerAdapter extends ArrayAdapter<String> {
    public StateSpinnerAdapter(Context context, ArrayList<String> arrList) {
        super(context, android.R.layout.simple_spinner_item, arrList);
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
