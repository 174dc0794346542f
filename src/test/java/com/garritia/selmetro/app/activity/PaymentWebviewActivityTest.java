package com.garritia.selmetro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.activity.account.courses.StudentManageCourses;
import com.garritia.selmetro.app.activity.courses.CartOfCourses;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Catalogue;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The payment page for a cart: the billing stand-in refuses, so nothing is bought and the cart
 * stays; approved by the test, the payment clears the cart and My courses lists the package.
 * Robolectric's WebView loads no page and runs no script, so the test posts what the screen posts
 * to the page's address and hands the page's answer to the screen's script bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentWebviewActivityTest {
    @After
    public void signOut() {
        DatabaseHelper.db.delete("cart", null, null);
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    /** What the page's script tells the bridge, Android.handler(message, status), after the screen's post. */
    private static String[] page(PaymentWebviewActivity screen) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.paymentUrl")).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("params=" + URLEncoder.encode(screen.paymentUrl, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        String html;
        try (InputStream in = http.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher call = Pattern.compile("Android\\.handler\\(\"([^\"]*)\", \"([^\"]*)\"\\)").matcher(html);
        assertTrue(html, call.find());
        return new String[]{call.group(1), call.group(2)};
    }

    private static AlertDialog answer(PaymentWebviewActivity screen, String[] page) {
        Object bridge = shadowOf(screen.webView).getJavascriptInterface("Android");
        ((PaymentWebviewActivity.PaymentJsInterface) bridge).handler(page[0], page[1]);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedByDefaultPaidOnlyWhenTheTestApproves() throws Exception {
        Store.User user = TestServer.user("zoya.pay@example.com", "zoya-pass");
        user.mobile = "9800002222";
        user.mobileVerified = true;
        CartOfCourses cart = Robolectric.buildActivity(CartOfCourses.class, Catalogue.enrolled(user.email, "zoya-pass")).setup().get();
        Screens.waitFor(() -> cart.cartRecyclerView.getAdapter() != null);
        cart.enrollButton.performClick();
        Intent pay = shadowOf(cart).getNextStartedActivity();

        PaymentWebviewActivity refused = Robolectric.buildActivity(PaymentWebviewActivity.class, pay).setup().get();
        AlertDialog failure = answer(refused, page(refused));
        assertEquals("Payment was not completed. No money has been taken.",
                ((TextView) failure.findViewById(android.R.id.message)).getText().toString());
        failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        assertTrue(user.purchases.isEmpty());
        assertEquals(1, DatabaseHelper.getCartDetails(user.memberId).size());

        // set paid by code among the tests alone
        user.paymentsApproved = true;
        PaymentWebviewActivity approved = Robolectric.buildActivity(PaymentWebviewActivity.class, pay).setup().get();
        AlertDialog success = answer(approved, page(approved));
        assertEquals("Payment received. Your courses are ready.", ((TextView) success.findViewById(android.R.id.message)).getText().toString());
        assertEquals(java.util.Arrays.asList("503"), user.purchases);
        assertEquals(0, DatabaseHelper.getCartDetails(user.memberId).size());
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mine = shadowOf(approved).getNextStartedActivity();
        assertEquals(StudentManageCourses.class.getName(), mine.getComponent().getClassName());
        assertEquals("payment", mine.getStringExtra("from"));
    }

    /** The WebView calls the bridge on a thread of its own, not on the main thread. */
    @Test
    public void theBridgeCalledOffTheMainThreadShowsTheResult() throws Exception {
        PaymentWebviewActivity screen = Robolectric.buildActivity(PaymentWebviewActivity.class).setup().get();
        Object bridge = shadowOf(screen.webView).getJavascriptInterface("Android");
        Throwable[] thrown = {null};
        Thread script = new Thread(() -> ((PaymentWebviewActivity.PaymentJsInterface) bridge).handler("Payment was not completed.", "Failure"));
        script.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        assertEquals("Payment was not completed.", ((TextView) failure.findViewById(android.R.id.message)).getText().toString());
    }
}
