/*
 * Once the subtitle search dialog is shown, copies the player controls' layout direction to the
 * dialog window's decor view and to the search field, so a right-to-left layout carries into the
 * dialog.
 */
package app.player5;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import androidx.appcompat.widget.SearchView;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final PlayerControlView2 host;
    public final SearchView searchView;

    public DialogShowListener(PlayerControlView2 host, SearchView searchView) {
        this.host = host;
        this.searchView = searchView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        PlayerControlView2 owner = host;
        SearchView view = searchView;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$searchView");

        Dialog subtitleSearchDialog = owner.captionSearchDialog;
        Window window = subtitleSearchDialog != null
                ? subtitleSearchDialog.getWindow()
                : null;

        // If captionSearchDialog is null or has no window, this throws before any direction is
        // set.
        kotlin.jvm.internal.Intrinsics.checkNotNull(window);
        window.getDecorView().setLayoutDirection(owner.getLayoutDirection());
        view.setLayoutDirection(owner.getLayoutDirection());
    }
}
