/*
 * Handles clicks for two unrelated lists, with action deciding how payload, owner and parent are
 * cast. One case is a contact row that opens the phone dialer; the other is a quiz filter row that
 * records the chosen filter. Passing objects of the wrong types for the action fails with a
 * ClassCastException on click.
 */
package app.ui.lists;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import quiz.QuizFilterSheet;

import quiz2.QuizRepository;

public final class ContactClickListener implements View.OnClickListener {
	public final Object payload;
	public final Object owner;
	public final RecyclerView.Adapter parent;
	public final int action;

	// action 0 dials a contact number, any other action selects a quiz filter
	public ContactClickListener(Object payload, Object owner, RecyclerView.Adapter parent, int action) {
		this.action = action;
		this.payload = payload;
		this.owner = owner;
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
			case 0: {
				String number = (String) payload;
				ContactAdapter.ContactViewHolder holder = (ContactAdapter.ContactViewHolder) owner;
				ContactAdapter adapter = (ContactAdapter) parent;

				Intrinsics.checkNotNullParameter(number, "$number");
				Intrinsics.checkNotNullParameter(holder, "this$0");
				Intrinsics.checkNotNullParameter(adapter, "this$1");

				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent dialIntent = new Intent("android.intent.action.DIAL");
				dialIntent.setData(Uri.parse("tel:" + number));
				holder.itemView.getContext().startActivity(dialIntent);

				// The adapter callback runs after startActivity, so it fires once the dialer has
				// been requested.
				adapter.clickCallback.invoke();
				return;
			}

			default: {
				QuizFilterSheet sheet = (QuizFilterSheet) payload;
				QuizRepository.QuizResourceType filter = (QuizRepository.QuizResourceType) owner;
				QuizFilterSheet.FilterAdapter adapter = (QuizFilterSheet.FilterAdapter) parent;

				Intrinsics.checkNotNullParameter(sheet, "this$0");
				Intrinsics.checkNotNullParameter(filter, "$filter");
				Intrinsics.checkNotNullParameter(adapter, "this$1");

				// The sheet's selection is updated first, so the listener sees the new filter if
				// it reads it from the sheet.
				sheet.selectedFilter = filter;
				adapter.listener.onStateChanged(filter);
				return;
			}
		}
	}
}
