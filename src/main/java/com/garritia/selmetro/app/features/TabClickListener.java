/*
 * Click handler for a breadcrumb tab that, after 100 ms, cuts the folder path back to the tapped
 * tab and reloads the list.
 */
package com.garritia.selmetro.app.features;

import android.os.Handler;
import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final Downloads.TabAdapter tabAdapter;
    public final int index;

    public TabClickListener(Downloads.TabAdapter tabAdapter, int index) {
        this.tabAdapter = tabAdapter;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        new Handler().postDelayed(new TruncatePathRunnable(tabAdapter, index), 100);
    }
}
