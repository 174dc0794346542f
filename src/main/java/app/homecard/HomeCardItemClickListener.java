/*
 * Handles clicks on a card's download button. It waits 200 ms on the clicking thread's looper,
 * then passes the bound item, a new ResourceReportTask and the adapter to the fragment's
 * onItemAction, and finally redraws every row.
 */
package app.homecard;

import android.os.Handler;
import android.view.View;

import app.report.ResourceReportTask;

public final class HomeCardItemClickListener implements View.OnClickListener {
    public final int position;
    public final HomeCardFragment.HomeCardAdapter adapter;

    public HomeCardItemClickListener(HomeCardFragment.HomeCardAdapter h, final int position) {
        this.adapter = h;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.fragment.onItemAction(adapter.items.get(position), new ResourceReportTask(), adapter);
                // The redraw runs right after onItemAction returns, so rows show whatever state
                // that call has set up by then.
                adapter.notifyDataSetChanged();
            }
        }, 200);
    }
}
