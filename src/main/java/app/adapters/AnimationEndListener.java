/*
 * Finishes the old-file deletion that DeleteFileRunnable animates: when the fade-out ends it shows
 * a toast, hides the row's update notice and progress bar, and puts the download button back to
 * its default image, enabled at full opacity.
 */
package app.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Toast;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        Toast.makeText(adapter.activity, "Deleted old file!", Toast.LENGTH_SHORT).show();
        holder.updatedLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.downloadButton.setBackgroundResource(2131231487);
        holder.downloadButton.setEnabled(true);
        holder.downloadButton.setAlpha(1.0F);
    }

    /**
     * Nothing happens at start, because ConfirmDeleteListener has already made the progress bar
     * visible.
     */
    @Override
    public void onAnimationStart(Animator animator) {
    }

    public AnimationEndListener(CurrentAffairsAdapter adapter, CurrentAffairsAdapter.CurrentAffairsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final CurrentAffairsAdapter adapter;
    public final CurrentAffairsAdapter.CurrentAffairsViewHolder holder;
}
