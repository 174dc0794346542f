// Stand-in for Zendesk Chat's account (chat support cannot be had here).
package zendesk.chat;

public final class Account {
    private final AccountStatus status;

    Account(AccountStatus status) {
        this.status = status;
    }

    public AccountStatus getStatus() {
        return status;
    }
}
