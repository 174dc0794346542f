// Stand-in for Zendesk Chat (chat support cannot be had here): init keeps the account key; the
// providers hold the visitor profile in memory. No connection is ever made.
package zendesk.chat;

import android.content.Context;

public enum Chat {
    INSTANCE;

    private String accountKey;
    private final Providers providers = new Providers();

    public void init(Context context, String accountKey) {
        this.accountKey = accountKey;
    }

    public Providers providers() {
        return providers;
    }

    public static final class Providers {
        private final ProfileProvider profileProvider = new ProfileProvider();
        private final AccountProvider accountProvider = new AccountProvider();

        Providers() {
        }

        public ProfileProvider profileProvider() {
            return profileProvider;
        }

        public AccountProvider accountProvider() {
            return accountProvider;
        }
    }
}
