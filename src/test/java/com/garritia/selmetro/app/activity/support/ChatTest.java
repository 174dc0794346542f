package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;

/**
 * Live chat: the chat service is a stand-in whose account is always offline. The chat screen
 * (nothing in the app starts it) checks the account once the chat is initialised and, offline,
 * opens the contact form; not initialised, it shows its error.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void toolbarChatStartsTheChatWithTheServersKeyAndTheMembersNumber() throws Exception {
        com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen home = Screens.signedInHome();
        Screens.idle(4);
        // No number kept on the device: the chat asks the server's member details for it.
        LoginPreferences.putValue(PrefType.STRING, PrefKey.SHARED_PREFS_PHONE_NUMBER, "");
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.chat));
        Screens.waitFor(() -> "9800000001".equals(LoginPreferences.getValueOrDefault(PrefType.STRING, PrefKey.SHARED_PREFS_PHONE_NUMBER, "")));
        assertTrue(home.chatLauncher.chatInitialized);
    }

    @Test
    public void offlineChatOpensTheContactForm() throws Exception {
        android.content.Context context = Screens.launchToHome();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class).putExtra("isInitialized", true)).setup().get();
        Intent next = Screens.nextStarted(chat);
        assertEquals(ContactUsSupport.class.getName(), next.getComponent().getClassName());
        assertEquals("HelpAndSupport", next.getStringExtra("activityCalling"));
        ContactUsSupport form = Robolectric.buildActivity(ContactUsSupport.class, next).setup().get();
        assertEquals("Contact Us", form.getSupportActionBar().getTitle());
    }

    @Test
    public void chatNotInitialisedShowsItsError() throws Exception {
        android.content.Context context = Screens.launchToHome();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class)).setup().get();
        Screens.idle(2);
        assertEquals(View.VISIBLE, chat.stateView.root.getVisibility());
        assertEquals(chat.getString(R.string.error_loading_chat), chat.stateView.messageView.getText().toString());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}
