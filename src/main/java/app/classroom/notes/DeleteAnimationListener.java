/*
 * Resets a handout row once its delete animation ends. It keeps the owning adapter, for its
 * context, and the row's view holder. When the animation finishes it shows a toast, hides the
 * updated marker and the progress bar, and puts back an enabled, fully opaque download icon so the
 * file can be fetched again.
 */
package app.classroom.notes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Toast;

import com.garritia.selmetro.app.R;

public final class DeleteAnimationListener extends AnimatorListenerAdapter {

    public final ClassroomVideoHandoutsAdapter host;
    public final ClassroomVideoHandoutsAdapter.ClassroomHandoutViewHolder views;

    @Override
    public void onAnimationStart(Animator animator) {

    }

    public DeleteAnimationListener(ClassroomVideoHandoutsAdapter host, ClassroomVideoHandoutsAdapter.ClassroomHandoutViewHolder views) {
        this.host = host;
        this.views = views;
    }


    /**
     * This runs only when the animator ends, so the row keeps its old look while the animation
     * plays.
     */
    public void onAnimationEnd(Animator animator) {
        Toast.makeText(this.host.context, "Deleted old file!", Toast.LENGTH_SHORT).show();
        this.views.updatedLayout.setVisibility(View.GONE);
        this.views.progressBar.setVisibility(View.GONE);
        this.views.downloadIcon.setImageResource(R.drawable.handout_download);
        this.views.downloadIcon.setEnabled(true);
        this.views.downloadIcon.setAlpha(1.0F);
    }
}
