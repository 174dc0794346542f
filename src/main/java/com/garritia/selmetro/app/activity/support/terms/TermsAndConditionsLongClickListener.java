package com.garritia.selmetro.app.activity.support.terms;

import android.view.View;

/**
 * Consumes long clicks so the web content cannot be selected.
 */
public final class TermsAndConditionsLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;

    }

}
