package app.ixlalia.ui;

import s0.l1_2;

public final class SelectItemAction extends ao.o_2 implements zn.a_2 {
    public final zn.l_2<String, nn.r_2> onItemSelected;
    public final String item;
    public final l1_2<Boolean> expandedState;

    /**
     * The selection is reported before the menu closes, so the callback runs while the menu is
     * still marked open.
     */
    @Override
    public final Object invoke() {
        this.onItemSelected.invoke(this.item);
        this.expandedState.setValue(Boolean.FALSE);
        return nn.r_2.a;
    }

    public SelectItemAction(zn.l_2<? super String, nn.r_2> onItemSelected, String item, l1_2<Boolean> expandedState) {
        super(0);
        this.onItemSelected = (zn.l_2<String, nn.r_2>) onItemSelected;
        this.item = item;
        this.expandedState = expandedState;
    }
}
