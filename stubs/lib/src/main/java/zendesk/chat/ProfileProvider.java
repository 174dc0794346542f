// Stand-in for Zendesk Chat's visitor profile store (chat support cannot be had here): keeps the
// visitor in memory and reports success to the callback, if any.
package zendesk.chat;

import com.zendesk.service.ZendeskCallback;

public final class ProfileProvider {
    private VisitorInfo visitorInfo;

    ProfileProvider() {
    }

    public void setVisitorInfo(VisitorInfo visitorInfo, ZendeskCallback<Void> callback) {
        this.visitorInfo = visitorInfo;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
