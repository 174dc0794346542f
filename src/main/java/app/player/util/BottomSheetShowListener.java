/*
 * Opens a bottom-sheet dialog fully expanded as soon as it is shown.
 */
package app.player.util;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = this.dialog;
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        Intrinsics.checkNotNull(frameLayout);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED. The frame is the Material library's
        // design_bottom_sheet container, and checkNotNull throws if the dialog has none.
        BottomSheetBehavior.from(frameLayout).setState(3);
    }
}
