// Stand-in for Zendesk Chat's account status (chat support cannot be had here).
package zendesk.chat;

public enum AccountStatus {
    ONLINE, OFFLINE
}
