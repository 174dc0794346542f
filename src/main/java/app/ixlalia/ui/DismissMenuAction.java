package app.ixlalia.ui;

import s0.l1_2;

/**
 * Only closes the menu; the current selection is left as it was.
 */
public final class DismissMenuAction extends ao.o_2 implements zn.a_2 {
    public final l1_2<Boolean> expandedState;

    @Override
    public final Object invoke() {
        this.expandedState.setValue(Boolean.FALSE);
        return nn.r_2.a;
    }

    public DismissMenuAction(l1_2<Boolean> expandedState) {
        super(0);
        this.expandedState = expandedState;
    }
}
