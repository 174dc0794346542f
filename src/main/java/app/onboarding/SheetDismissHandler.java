package app.onboarding;

import z1.x1_2;

public final class SheetDismissHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final x1_2 sheet;

    public final g1.i_2 sheetState;

    public SheetDismissHandler(x1_2 sheet, g1.i_2 focusState) {
        super(1);
        this.sheet = sheet;
        this.sheetState = focusState;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((l0.m0_2) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(l0.m0_2 receiver) {
        x1_2 sheet = this.sheet;
        // Hiding is skipped when sheet is null. sheetState.b(false) is called in either case.
        if (sheet != null) {
            sheet.hide();
        }
        this.sheetState.b(false);
    }
}
