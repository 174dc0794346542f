/*
 * Opens a support chat screen. startChat starts the chat SDK only when a non-empty chat key is
 * stored, then runs ChatSetupTask. The task shows a blocking progress dialog, gathers the
 * signed-in user's name, email and phone in the background, and fetches the phone from the
 * member-detail endpoint when the stored one is missing. It passes these on as visitor info, then
 * on the main thread saves the phone, closes the dialog and opens the messaging screen. The
 * chatInitialized flag, set by startChat, decides whether the visitor info reaches the profile
 * provider.
 */
package app.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import zendesk.chat.Chat;
import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;
import zendesk.chat.ChatMenuAction;
import zendesk.chat.PreChatFormFieldStatus;
import zendesk.chat.ProfileProvider;
import zendesk.chat.VisitorInfo;
import zendesk.messaging.MessagingActivity;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import settings.PreferenceStore;
import app.model.LabeledStrings;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.splash.SplashFragment;
import app.storage.LoginPreferences;
import app.ui.compose.NetworkClient;

/**
 * Initializes Zendesk chat with the configured chat key, fills in the
 * signed-in user's contact details and opens the messaging activity.
 */
public final class ChatLauncher {

    public Context context;

    /**
     * Becomes true only when startChat found a key, and stays true for this instance.
     */
    public boolean chatInitialized = false;

    /**
     * Written on the background thread of ChatSetupTask.
     */
    public VisitorInfo visitorInfo;

    // region: constructors

    public ChatLauncher(Context context) {
        this.context = context;
    }

    // endregion

    // region: public methods

    // Start chat activity
    public final void startChat() {
        // The key is read three times from the static session manager; a null or empty key skips
        // init, but the task below still runs and the messaging screen still opens.
        if(SplashFragment.sessionManager != null && (String)PreferenceStore.read(SplashFragment.sessionManager, "zopim_chat_key", PreferenceStore.ValueType.STRING) != null && !((String)PreferenceStore.read(SplashFragment.sessionManager, "zopim_chat_key", PreferenceStore.ValueType.STRING)).equals("")){
            Chat.INSTANCE.init(context, (String)PreferenceStore.read(SplashFragment.sessionManager, "zopim_chat_key", PreferenceStore.ValueType.STRING));
            chatInitialized = true;
        }
        // AsyncTask.execute must be called on the main thread.
        new ChatSetupTask().execute();
    }

    public static String buildUserUrl(ChatLauncher chatLauncher, String url){
        DatabaseHelper.getInstance(chatLauncher.context);
        // Appends the current user's uid to the URL and returns the NetworkClient.fetch response,
        // which the caller parses as JSON.
        return NetworkClient.fetch(1, url + (String) DatabaseHelper.getUser().get("uid"), Boolean.TRUE);
    }

    // endregion

    // region inner classes

    //base asy task to init the chat.
    public final class ChatSetupTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null if building the dialog throws; dismiss then throws and is caught.
         */
        public ProgressDialog progressDialog;

        /**
         * Carries name, email and phone from doInBackground to onPostExecute.
         */
        public LabeledStrings userInfo = new LabeledStrings();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Failures creating or showing the dialog are only printed, so the task goes on
            // without it.
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // For a signed-out user no visitor info is built and userInfo is left as constructed.
            if (LoginPreferences.getInstance(context).isLoggedIn()) {
                userInfo.name = (String) DatabaseHelper.getUser().get("name");
                userInfo.email = (String) DatabaseHelper.getUser().get("email");
                userInfo.phone = (String) LoginPreferences.getInstance(context).getValueOrDefault(PrefType.STRING, PrefKey.SHARED_PREFS_PHONE_NUMBER, null);
                // A phone counts as missing when null, empty or "about:blank".
                if (userInfo.phone == null || userInfo.phone.equals("") || userInfo.phone.equals("about:blank")) {
                    try {
                        JSONObject jObj = new JSONObject(buildUserUrl(ChatLauncher.this, ApiEndpoints.memberDetailUrl));
                        JSONArray jsonArray = jObj.getJSONArray("result");
                        // Expects a body like {"result":[{"telephone_local":...}]}; optString
                        // gives "" when the field is absent, and any network or parse error leaves
                        // the phone unchanged.
                        userInfo.phone = jsonArray.getJSONObject(0).optString("telephone_local");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    visitorInfo = VisitorInfo.builder()
                            .withPhoneNumber(userInfo.phone)
                            .withEmail(userInfo.email)
                            .withName(userInfo.name)
                            .build();
                    ProfileProvider profileProvider = Chat.INSTANCE.providers().profileProvider();
                    // Visitor info is always built here, but only sent when chat init ran; the
                    // callback is null.
                    if (chatInitialized) {
                        profileProvider.setVisitorInfo(visitorInfo, null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // A fetched value, even an empty one, is saved, so later runs read it from
            // preferences.
            if (userInfo.phone != null) {
                LoginPreferences.getInstance(context).putValue(PrefType.STRING, PrefKey.SHARED_PREFS_PHONE_NUMBER, userInfo.phone);
            }
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pre-chat form, with name and email required, appears only for signed-out users;
            // transcripts are off and the only menu action ends the chat.
            ChatConfiguration chatConfiguration = ChatConfiguration.builder()
                    .withPreChatFormEnabled(!LoginPreferences.getInstance(context).isLoggedIn())
                    .withTranscriptEnabled(false)
                    .withAgentAvailabilityEnabled(true)
                    .withChatMenuActions(ChatMenuAction.END_CHAT)
                    .withNameFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withEmailFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .build();
            // Runs whether or not chat init happened in startChat.
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(context, chatConfiguration);
            super.onPostExecute(result);
        }
    }

    // endregion
}
