package app.prelims.ui;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

/**
 * Listener of the one-target intro that points at the sectional analysis card: the intro only
 * shows the card, so finishing, stepping or cancelling it leads to nothing further.
 */
public final class TargetListener implements TapTargetSequence.Listener {

    @Override
    public void onSequenceFinish() {
    }

    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
    }
}
