package player;

import android.view.View;

import androidx.lifecycle.Observer;

import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstruction;

import util.HtmlLoader;

/**
 * One LiveData observer, chosen by kind, applying each value to its target.
 */
public final class LiveDataObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public LiveDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 2: {
                // The fetched instructions HTML; none (null, empty or "none") hides the card, as
                // on the regular test instructions screen.
                IxlaliaTestInstruction screen = (IxlaliaTestInstruction) target;
                String instructions = (String) value;
                if (instructions == null || instructions.isEmpty() || instructions.equalsIgnoreCase("none")) {
                    screen.instructionsCard.setVisibility(View.GONE);
                } else {
                    screen.instructionsCard.setVisibility(View.VISIBLE);
                    HtmlLoader.load(screen.webView, instructions);
                }
                return;
            }
            default:
                throw new IllegalStateException("LiveDataObserver kind " + kind);
        }
    }
}
