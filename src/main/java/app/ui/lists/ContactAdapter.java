/*
 * Shows an array of phone number strings in a RecyclerView, one row per entry. Tapping a row's
 * tile opens the dialer through ContactClickListener with action 0, which then calls
 * clickCallback. The row's copy icon gets a CopyNumberClickListener built with the same number.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.garritia.selmetro.app.R;

import kotlin.Unit;

public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
	public final String[] numbers;
	/**
	 * Invoked with no arguments after the dialer has been started from a tile tap.
	 */
	public final kotlin.jvm.functions.Function0<Unit> clickCallback;

	public ContactAdapter(String[] numbers, kotlin.jvm.functions.Function0<Unit> clickCallback) {
		this.numbers = numbers;
		this.clickCallback = clickCallback;
	}

	@Override
	public void onBindViewHolder(ContactViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");

		String number = numbers[position];

		// A null entry in numbers makes this check throw instead of showing an empty row.
		Intrinsics.checkNotNullParameter(number, "number");


		holder.numberText.setText(number);

		// Listeners are created anew on every bind so that a recycled row acts on its current
		// number, not the one it showed before.
		holder.tileLayout.setOnClickListener(new ContactClickListener(number, holder, this, 0));

		holder.copyIcon.setOnClickListener(new CopyNumberClickListener(this, holder, number));
	}


	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// attachToRoot is false because RecyclerView adds the row view to the parent itself.
		View view = LayoutInflater.from(parent.getContext())
				  .inflate(R.layout.item_contact_list, parent, false);

		Intrinsics.checkNotNullExpressionValue(view, "view");
		return new ContactViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return this.numbers.length;
	}

	public final class ContactViewHolder extends RecyclerView.ViewHolder {
		public TextView numberText;

		public ImageView copyIcon;

		public LinearLayout tileLayout;

		public ContactViewHolder(View itemView) {
			super(itemView);
			// Each view is looked up once per holder; a layout missing one of these ids fails here
			// rather than at bind time.
			View $this$findViewById$iv = itemView.findViewById(R.id.txt_contact);
			Intrinsics.checkNotNullExpressionValue($this$findViewById$iv, "itemView.findViewById(R.id.txt_contact)");
			this.numberText = (TextView) $this$findViewById$iv;
			$this$findViewById$iv = itemView.findViewById(R.id.iv_copy_number);
			Intrinsics.checkNotNullExpressionValue($this$findViewById$iv, "itemView.findViewById(R.id.iv_copy_number)");
			this.copyIcon = (ImageView) $this$findViewById$iv;
			$this$findViewById$iv = itemView.findViewById(R.id.contact_tile_ll);
			Intrinsics.checkNotNullExpressionValue($this$findViewById$iv, "itemView.findViewById(R.id.contact_tile_ll)");
			this.tileLayout = (LinearLayout) $this$findViewById$iv;
		}
	}
}
