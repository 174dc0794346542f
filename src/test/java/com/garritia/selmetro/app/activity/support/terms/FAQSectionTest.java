package com.garritia.selmetro.app.activity.support.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.model.KeyValue;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.security.session.SessionCrypto;
import app.storage.LoginPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The legacy request layer as a screen uses it: the FAQ screen sends faq through ApiResponseTask,
 * NetworkClient and SessionCrypto to the server replacement, and the reply comes back under the
 * screen's tag "faq" into its list.
 */
@RunWith(RobolectricTestRunner.class)
public class FAQSectionTest {

    @After
    public void forgetState() {
        Screens.forgetSession();
    }

    @Test
    public void faqListsTheQuestionsTheServerKeeps() throws Exception {
        Context context = Screens.launchToHome();
        JsonObject added = JsonParser.parseString("{\"question_text\": \"Is there a Hindi medium batch?\","
                + " \"answer_text_app\": \"Yes, choose Hindi under Medium.\", \"type\": \"courses\"}").getAsJsonObject();
        TestServer.get().store().support.getAsJsonArray("faq").add(added);
        try {
            Activity faq = Robolectric.buildActivity(FAQSection.class, new Intent(context, FAQSection.class)).setup().get();
            ListView list = faq.findViewById(R.id.recycler_view_faq);
            for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }

            assertNotNull(list.getAdapter());
            int count = TestServer.get().store().support.getAsJsonArray("faq").size();
            assertEquals(count, list.getAdapter().getCount());
            KeyValue last = (KeyValue) list.getAdapter().getItem(count - 1);
            assertEquals("Is there a Hindi medium batch?", last.key);
            assertEquals("Yes, choose Hindi under Medium.", last.value);
        } finally {
            TestServer.get().store().support.getAsJsonArray("faq").remove(added);
        }
    }
}
