package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet whose close control dismisses it (DispatchClickListener kind 1).
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    public final void dismissSheet() {
        dismiss();
    }
}
