// Stand-in for Zendesk Chat's chat menu actions (chat support cannot be had here).
package zendesk.chat;

public enum ChatMenuAction {
    END_CHAT
}
