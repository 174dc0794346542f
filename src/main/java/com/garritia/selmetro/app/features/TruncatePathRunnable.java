/*
 * Cuts the activity's folder stack back to the tapped breadcrumb and refreshes both lists; for
 * example, the stack [root, A, B] with index 1 becomes [root, A].
 */
package com.garritia.selmetro.app.features;

import java.io.File;
import java.util.ArrayList;

public final class TruncatePathRunnable implements Runnable {
    public final Downloads.TabAdapter tabAdapter;
    public final int index;

    public TruncatePathRunnable(Downloads.TabAdapter tabAdapter, int index) {
        this.tabAdapter = tabAdapter;
        this.index = index;
    }

    @Override
    public final void run() {
        // A copy is taken first because pathStack is cleared before its entries are added back.
        ArrayList<File> paths = new ArrayList<>(tabAdapter.activity.pathStack);
        tabAdapter.activity.pathStack.clear();
        for (int i = 0; i <= index; i++) {
            tabAdapter.activity.pathStack.add(paths.get(i));
        }
        paths.clear();
        tabAdapter.activity.refreshList();
    }
}
