/*
 * Finishes a handout delete after the row's updated banner has slid away. It shows a toast and
 * puts the row back in its not-downloaded state: banner and spinner hidden, and the plain PDF icon
 * enabled at full alpha.
 */
package app.classroom.notes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Toast;

import com.garritia.selmetro.app.R;

public final class HandoutDeleteAnimationListener extends AnimatorListenerAdapter {
    public HandoutDeleteAnimationListener(HandoutsAdapter handoutsAdapter,
            HandoutsAdapter.HandoutViewHolder handoutViewHolder) {
        this.adapter = handoutsAdapter;
        this.holder = handoutViewHolder;
    }

    /**
     * Nothing is needed at start; the delete runnable has already shown the spinner.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
    }

    /**
     * Runs once the 360 ms slide-and-fade ends, so the banner is hidden only after it is off
     * screen.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        Toast.makeText(this.adapter.context,
                "Deleted old file!", Toast.LENGTH_SHORT).show();
        this.holder.updatedLayout.setVisibility(View.GONE);
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.downloadIcon.setImageResource(R.drawable.icon_file_pdf);
        this.holder.downloadIcon.setEnabled(true);
        this.holder.downloadIcon.setAlpha(1.0f);
    }

    /**
     * The row to reset, and the adapter whose context shows the toast.
     */
    public final HandoutsAdapter.HandoutViewHolder holder;
    public final HandoutsAdapter adapter;
}
