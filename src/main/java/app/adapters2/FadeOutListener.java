/*
 * Resets a handout row after its updated-file banner has animated out. When the animation ends it
 * shows a deletion toast, hides the banner and the progress bar, and puts the download icon back
 * in its enabled, fully opaque state. The adapter is used only for its context.
 */
package app.adapters2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Toast;

import com.garritia.selmetro.app.R;

public final class FadeOutListener extends AnimatorListenerAdapter {

    public final HandoutAdapter adapter;
    public final HandoutAdapter.HandoutViewHolder holder;

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs when the fade started by HandoutAdapter's delayed delete step finishes.
        Toast.makeText(adapter.context, "Deleted old file!", Toast.LENGTH_SHORT).show();
        holder.updatedLayout.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);
        holder.downloadIcon.setImageResource(R.drawable.download_icon);
        holder.downloadIcon.setEnabled(true);
        holder.downloadIcon.setAlpha(1f);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    public FadeOutListener(final HandoutAdapter _adapter, final HandoutAdapter.HandoutViewHolder _holder) {
        super();

        adapter = _adapter;
        holder = _holder;
    }
}
