// Stand-in for Zendesk Chat's account provider (chat support cannot be had here): the chat
// account always reads as offline.
package zendesk.chat;

import com.zendesk.service.ZendeskCallback;

public final class AccountProvider {
    AccountProvider() {
    }

    public void getAccount(ZendeskCallback<Account> callback) {
        callback.onSuccess(new Account(AccountStatus.OFFLINE));
    }
}
