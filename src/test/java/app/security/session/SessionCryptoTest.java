package app.security.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.support.AboutUsActivity;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.time.Duration;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * SessionCrypto between a screen's request and the server replacement: a server key the app no
 * longer has right is replaced from the server's refusal, and a blocked account is logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCryptoTest {

    @After
    public void forgetState() {
        Screens.forgetSession();
    }

    /** Opens About us as the drawer does and waits until its request has been answered. */
    private static Activity openAboutUs(Context context) throws InterruptedException {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(context, AboutUsActivity.class)).setup().get();
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    private static String aboutPage(Activity about) {
        WebView page = about.findViewById(R.id.aboutUsShow);
        return shadowOf(page).getLastLoadDataWithBaseURL() == null ? null : shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void staleServerKeyIsReplacedFromTheServersRefusal() throws Exception {
        Context context = Screens.launchToHome();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        RSAPublicKey old = (RSAPublicKey) generator.generateKeyPair().getPublic();
        AppStorage.writeFile(context, new JSONObject().put("modulus", old.getModulus().toString())
                .put("exponent", old.getPublicExponent().toString()).toString(), "Keys.conf");

        assertNull(aboutPage(openAboutUs(context)));
        JSONObject kept = new JSONObject(AppStorage.readFile(context, "Keys.conf"));
        JSONObject served = new JSONObject(TestServer.get().keysConf());
        assertEquals(served.getString("modulus"), kept.getString("modulus"));
        assertEquals(served.getString("exponent"), kept.getString("exponent"));

        assertEquals(TestServer.get().store().home.getAsJsonObject("helpSupport").get("about_us").getAsString(),
                aboutPage(openAboutUs(context)));
    }

    @Test
    public void aRequestMadeWhileTheHomeRefreshIsDueIsStillAnswered() throws Exception {
        Context context = Screens.launchToHome();
        HomeScreen.isRefreshing = true;

        assertEquals(TestServer.get().store().home.getAsJsonObject("helpSupport").get("about_us").getAsString(),
                aboutPage(openAboutUs(context)));
    }

    @Test
    public void blockedAccountIsLoggedOutWithTheServersMessage() throws Exception {
        Context context = Screens.launchToHome();
        Store store = TestServer.get().store();
        store.session(DatabaseHelper.getUser().get("session_id")).memberId = "1001";
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
        store.user("1001").blocked = true;
        try {
            Activity about = openAboutUs(context);
            Intent login = Screens.nextStarted(about);

            assertNull(aboutPage(about));
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("Your account has been blocked.", login.getStringExtra("account action"));
            assertFalse(LoginPreferences.isLoggedIn());

            Robolectric.buildActivity(LoginActivity.class, login).setup();
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(notice);
            assertEquals("Your account has been blocked.", ((android.widget.TextView) notice.findViewById(android.R.id.message)).getText().toString());
        } finally {
            store.user("1001").blocked = false;
        }
    }
}
