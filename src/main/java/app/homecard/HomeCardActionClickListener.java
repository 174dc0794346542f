/*
 * Handles clicks on a card's open button. It waits 60 ms on the clicking thread's looper, then
 * passes the item at the bound position to the fragment's onOpenItem.
 */
package app.homecard;

import android.os.Handler;
import android.view.View;

public final class HomeCardActionClickListener implements View.OnClickListener {
	public final int position;
	public final HomeCardFragment.HomeCardAdapter adapter;

	public HomeCardActionClickListener(HomeCardFragment.HomeCardAdapter h, int pos) {
		this.adapter = h;
		this.position = pos;
	}

	@Override
	public final void onClick(View v) {
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				// The items list is read when the Runnable runs, so the position indexes whatever
				// list the adapter holds at that time.
				adapter.fragment.onOpenItem(adapter.items.get(position));
			}
		}, 60);
	}
}
