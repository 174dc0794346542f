package chat;

import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.ChatActivity;
import com.zendesk.service.ZendeskCallback;

import app.constants.flags.NonAvailabilityView;
import zendesk.chat.Account;
import zendesk.chat.AccountStatus;

/**
 * Checks the chat account once the chat screen is up: unless an agent account is online, the
 * screen is covered by the "chat not available" view, without a retry button.
 */
public final class AccountCallback extends ZendeskCallback<Account> {
    public final ChatActivity activity;

    public AccountCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Account account) {
        if (account != null && account.getStatus() == AccountStatus.ONLINE) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.stateView == null) {
                activity.stateView = new NonAvailabilityView(activity.findViewById(android.R.id.content), activity);
            }
            activity.stateView.setMessage(activity.getString(R.string.chat_offline));
            activity.stateView.setButtonVisibility(View.GONE);
            activity.stateView.setRootVisibility(View.VISIBLE);
        });
    }
}
