package com.garritia.selmetro.app.activity.support.terms;

import android.view.View;

/**
 * Consumes long clicks so the web content cannot be selected.
 */
public final class TermsofUseLongClickListener implements View.OnLongClickListener {
    /**
     * Returning true marks the event handled before the WebView sees it.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;

    }

}
