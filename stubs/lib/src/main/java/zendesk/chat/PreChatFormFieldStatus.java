// Stand-in for Zendesk Chat's pre-chat form field settings (chat support cannot be had here).
package zendesk.chat;

public enum PreChatFormFieldStatus {
    REQUIRED
}
