/*
 * Shows a transparent progress dialog whose bar is animated one step at a time through a
 * ProgressAnimation as watermarking steps are reported to animateProgress. total must hold the
 * number of steps, and progressAnimation must be set before animateProgress is called. When the
 * last step's animation ends, the dialog dismisses itself.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;

import animation.ProgressAnimation;

public final class WatermarkProgressDialog extends Dialog {

    public int total = 0;

    public ProgressBar progressBar;

    public ProgressAnimation progressAnimation;

    @Override
    public final void onCreate(android.os.Bundle bundle) {

        super.onCreate( bundle );

        requestWindowFeature( 1 );
        // Back can cancel the dialog, but touches outside the window can't.
        setCancelable( true );
        setCanceledOnTouchOutside( false );

        getWindow().setBackgroundDrawable( new android.graphics.drawable.ColorDrawable( android.graphics.Color.TRANSPARENT ) );
        // Width is 60% of the screen width; -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        getWindow().setLayout( (int)(getContext().getResources().getDisplayMetrics().widthPixels * 0.6), -2 );

        setContentView( R.layout.dialog_watermarking_progress );

        progressBar = (ProgressBar) findViewById( R.id.progress_file_watermarking );
    }

    /**
     * progress[0] is a step index as text, and the bar animates to index + 1, so "4" targets 5.
     */
    public final void animateProgress(String... progress) {

        try {
            // For "-1" the start point is left unchanged and only the target is set, to 0.
            if (!progress[0].equals("-1")) {

                // Continue from where a running animation currently is
                int fromProgressForFinishedAnimation;

                String currentProgress = progress[0];

                // If an animation is still running, the bar jumps to its target and the new
                // animation starts from there, so a quick update continues from the last target
                // rather than from mid-animation.
                if (progressAnimation.hasStarted() && !progressAnimation.hasEnded()) {
                    fromProgressForFinishedAnimation = (int)(progressAnimation.toValue);
                    progressAnimation.cancel();
                    progressAnimation.reset();
                    progressBar.setProgress(fromProgressForFinishedAnimation);
                    progressAnimation.fromValue = fromProgressForFinishedAnimation;
                }

                else {
                    // After a finished animation, the next one starts from the bar's current
                    // progress.
                    if (progressAnimation.hasEnded()) progressAnimation.fromValue = progressBar.getProgress();
                }
            }

            progressAnimation.toValue = (Float.valueOf(progress[0]) + 1);

            progressAnimation.setDuration( 200 );
            // With total 10, step "9" attaches the listener that dismisses the dialog when its
            // animation ends; with total left at 0, "-1" would do so.
            if (Integer.parseInt(progress[0]) == total-1) {
                progressAnimation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

                    @Override
                    public final void onAnimationEnd(android.view.animation.Animation animation) {
                        dismiss();
                    }

                    @Override public final void onAnimationRepeat(android.view.animation.Animation animation) {}

                    @Override public final void onAnimationStart(android.view.animation.Animation animation) {}
                });
            }
            progressBar.startAnimation(progressAnimation);

        }

        catch (Exception e) {
            // Any failure, such as a non-numeric string reaching parseInt, is only printed.
            e.printStackTrace();
        }

    }

    public WatermarkProgressDialog(Context context) {
        super(context);
    }
}
