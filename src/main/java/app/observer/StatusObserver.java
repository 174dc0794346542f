package app.observer;

import androidx.lifecycle.Observer;

import app.api.ApiResponse;
import app.comment.DoubtsFragment;
import app.fragment.BaseLoadFragment;

/**
 * Reacts to a posted doubt: a success reloads the list, a failure shows the server's message.
 */
public final class StatusObserver implements Observer<ApiResponse> {
    public final int kind;
    public final DoubtsFragment fragment;

    public StatusObserver(int kind, DoubtsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ApiResponse response) {
        if (response == null) {
            return;
        }
        if (response.success) {
            fragment.loadDoubts();
        } else {
            BaseLoadFragment.showMessage(fragment, response.message);
        }
    }
}
