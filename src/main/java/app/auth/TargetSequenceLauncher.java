package app.auth;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.ralronia.aegis.R;

import java.util.ArrayList;

import app.model.AnchorInfo;

/**
 * Builds a sequence of tap-target tutorial prompts over the app's
 * toolbar and content views, and starts the walkthrough on request.
 */
public final class TargetSequenceLauncher {

    /**
     * The context is cast to Activity when the sequence is built, so it must be an Activity.
     */
    public Context context;

    public TapTargetSequence targetSequence;

    public float scale = 0.96f;

    public int radius = 44;

    // region constructor

    public TargetSequenceLauncher(Context context) {
        this.context = context;
    }

    // endregion

    // region public methods

    /**
     * Creates the target-sequence from the given data objects and sets up the given listener.
     * @param data A list of {@link AnchorInfo} objects whose properties are used to
     *             define the corresponding tap-targets
     * @param listener A listener for the sequence's events.
     */
    public final void showTargets(ArrayList<AnchorInfo> data, TapTargetSequence.Listener listener) {
        // Each AnchorInfo yields exactly one target, in list order, so the walkthrough follows the
        // order of data.
        ArrayList<TapTarget> targets = new ArrayList<>();
        for (AnchorInfo item : data) {
            // The branches are tested in order: toolbar, explicit bounds, view, then targetId. An
            // item that matches several uses the first.
            boolean transparent = false;
            TapTarget tapTarget;
            if (item.isToolbar) {
                tapTarget = TapTarget.forToolbarNavigationIcon((Toolbar)item.target, item.title, item.description);
                transparent = false;
            } else if (item.bounds != null) {
                tapTarget = TapTarget.forBounds(item.bounds, item.title, item.description);
                // transparent is true only in the bounds and view branches. The toolbar and
                // targetId-0 branches keep false.
                transparent = true;
            } else if (item.isView) {
                tapTarget = TapTarget.forView((View)item.target, item.title, item.description);
                transparent = true;
            } else if (item.targetId == 0) {
                tapTarget = TapTarget.forView((View)item.target, item.title, item.description);
            } else {
                tapTarget = TapTarget.forToolbarMenuItem((Toolbar)item.target, item.targetId, item.title, item.description);
            }
            // Every target takes this launcher's scale and radius, so change them before calling
            // showTargets.
            tapTarget.outerCircleAlpha(scale);
            tapTarget.outerCircleColor(R.color.colorPrimary);
            tapTarget.titleTextColor(com.garritia.selmetro.app.R.color.sample_question_white);
            tapTarget.descriptionTextColor(com.garritia.selmetro.app.R.color.light_gray);
            tapTarget.dimColor(R.color.colorPrimary);
            tapTarget.drawShadow(true);
            tapTarget.cancelable(true);
            tapTarget.tintTarget(true);
            tapTarget.targetRadius(radius);
            tapTarget.transparentTarget(transparent);
            targets.add(tapTarget);
        }
        // Each call replaces any earlier sequence.
        targetSequence = new TapTargetSequence((Activity)context);
        targetSequence.targets(targets);
        targetSequence.considerOuterCircleCanceled(true);
        targetSequence.continueOnCancel(true);
        targetSequence.listener(listener);
    }

    /**
     * Kicks off the target-sequence demo. Note that the sequence won't start if
     * it is currently being shown or if no targets have been defined.
     */
    public final void startSequence() {
        // Call showTargets first, because targetSequence is null until then.
        // start() does nothing while the sequence runs or when it has no targets.
        targetSequence.start();
    }

    // endregion

}
