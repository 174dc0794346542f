// Stand-in for Zendesk Chat's screen settings (chat support cannot be had here): holds what the
// app sets, shown by toString.
package zendesk.chat;

import java.util.Arrays;

import zendesk.configurations.Configuration;

public final class ChatConfiguration implements Configuration {
    final boolean preChatForm;
    final boolean transcript;
    final boolean agentAvailability;
    final ChatMenuAction[] menuActions;
    final PreChatFormFieldStatus nameField;
    final PreChatFormFieldStatus emailField;

    ChatConfiguration(Builder b) {
        preChatForm = b.preChatForm;
        transcript = b.transcript;
        agentAvailability = b.agentAvailability;
        menuActions = b.menuActions;
        nameField = b.nameField;
        emailField = b.emailField;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "ChatConfiguration{preChatForm=" + preChatForm + ", transcript=" + transcript
                + ", agentAvailability=" + agentAvailability + ", menu=" + Arrays.toString(menuActions)
                + ", name=" + nameField + ", email=" + emailField + "}";
    }

    public static final class Builder {
        boolean preChatForm = true;
        boolean transcript = true;
        boolean agentAvailability = true;
        ChatMenuAction[] menuActions = new ChatMenuAction[0];
        PreChatFormFieldStatus nameField;
        PreChatFormFieldStatus emailField;

        public Builder withPreChatFormEnabled(boolean enabled) {
            preChatForm = enabled;
            return this;
        }

        public Builder withTranscriptEnabled(boolean enabled) {
            transcript = enabled;
            return this;
        }

        public Builder withAgentAvailabilityEnabled(boolean enabled) {
            agentAvailability = enabled;
            return this;
        }

        public Builder withChatMenuActions(ChatMenuAction... actions) {
            menuActions = actions;
            return this;
        }

        public Builder withNameFieldStatus(PreChatFormFieldStatus status) {
            nameField = status;
            return this;
        }

        public Builder withEmailFieldStatus(PreChatFormFieldStatus status) {
            emailField = status;
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration(this);
        }
    }
}
