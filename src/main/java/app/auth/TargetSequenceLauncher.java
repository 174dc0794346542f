package app.auth;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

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

    public gb.d_2 targetSequence;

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
    public final void showTargets(ArrayList<AnchorInfo> data, gb.d_2.b_2 listener) {
        // Each AnchorInfo yields exactly one target, in list order, so the walkthrough follows the
        // order of data.
        ArrayList<gb.c_2> targets = new ArrayList<>();
        for (AnchorInfo item : data) {
            // The branches are tested in order: toolbar, explicit bounds, view, then targetId. An
            // item that matches several uses the first.
            boolean rectangular = false;
            gb.c_2 tapTarget;
            if (item.isToolbar) {
                tapTarget = new gb.k_2((Toolbar)item.target, item.title, item.description);
                rectangular = false;
            } else if (item.bounds != null) {
                tapTarget = new gb.c_2(item.title, item.description);
                tapTarget.e = item.bounds;
                // rectangular is true only in the bounds and view branches. The toolbar and
                // targetId-0 branches keep false.
                rectangular = true;
            } else if (item.isView) {
                tapTarget = new gb.n_2((View)item.target, item.title, item.description);
                rectangular = true;
            } else if (item.targetId == 0) {
                tapTarget = new gb.n_2((View)item.target, item.title, item.description);
            } else {
                tapTarget = new gb.k_2((Toolbar)item.target, item.targetId, item.title, item.description);
            }
            // Every target takes this launcher's scale and radius, so change them before calling
            // showTargets.
            tapTarget.c(scale);
            tapTarget.g = R.color.colorPrimary;
            tapTarget.j = com.garritia.selmetro.app.R.color.sample_question_white;
            tapTarget.k = com.garritia.selmetro.app.R.color.light_gray;
            tapTarget.i = R.color.colorPrimary;
            tapTarget.p = true;
            tapTarget.q = true;
            tapTarget.r = true;
            tapTarget.d = radius;
            tapTarget.s = rectangular;
            targets.add(tapTarget);
        }
        // Each call replaces any earlier sequence.
        targetSequence = new gb.d_2((Activity)context);
        targetSequence.b.addAll(targets);
        targetSequence.e = true;
        targetSequence.f = true;
        targetSequence.d = listener;
    }

    /**
     * Kicks off the target-sequence demo. Note that the sequence won't start if
     * it is currently being shown or if no targets have been defined.
     */
    public final void startSequence() {
        // Call showTargets first, because targetSequence is null until then.
        if (!targetSequence.b.isEmpty() && !targetSequence.c) {
            // The flag is set before a() runs, so a repeated call returns without starting a
            // second time.
            targetSequence.c = true;
            targetSequence.a();
        }
    }

    // endregion

}
