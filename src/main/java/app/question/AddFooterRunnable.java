/*
 * Pads the packages list with a blank footer once its bounds are known, so its last rows can
 * scroll out from under the upload button. It reads the fragment's list, button and inflater,
 * which must already be set.
 */
package app.question;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;

public final class AddFooterRunnable implements Runnable {
	public final PackagesFragment fragment;

	public AddFooterRunnable(PackagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		ListView lv = fragment.listView;
		FloatingActionButton fab = fragment.uploadFab;

		int i = lv.getTop();
		i = lv.getHeight();
		i = lv.getTop();
		i = lv.getHeight();
		i = fab.getTop();
		i = lv.getTop();
		String.valueOf(lv.getHeight() + i - fab.getTop());
		i = lv.getTop();
		i = lv.getHeight();

		// pad the list when its bottom runs under the upload button
		if ((i + lv.getTop()) > fab.getTop()) {
			// Example: list top 0 and height 1200 against a button top of 1100 gives 1200 > 1100,
			// so the footer is added.
			LayoutInflater inflater = fragment.inflater;
			ListView list = fragment.listView;
			View blankView = inflater.inflate(R.layout.footer_view_blank, list, false);
			// Null data and isSelectable false keep the blank footer from reacting to taps.
			list.addFooterView(blankView, null, false);
		}
	}
}
