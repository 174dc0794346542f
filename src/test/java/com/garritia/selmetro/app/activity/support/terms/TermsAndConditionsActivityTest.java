package com.garritia.selmetro.app.activity.support.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testsupport.Screens;
import testsupport.TestServer;

/** The terms and conditions, opened from the sign-in form's terms link, show the server's terms page. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {
    @Test
    public void termsLinkOnTheLoginFormShowsTheServersTerms() throws Exception {
        Screens.device();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView terms = login.findViewById(R.id.textview_tnc);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("Terms and Conditions", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(terms);

        Intent next = Screens.nextStarted(login);
        assertEquals(TermsAndConditionsActivity.class.getName(), next.getComponent().getClassName());
        TermsAndConditionsActivity screen = Robolectric.buildActivity(TermsAndConditionsActivity.class, next).setup().get();
        ShadowWebView page = shadowOf(screen.tncWebView);
        Screens.waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        JsonObject pages = TestServer.get().store().home.getAsJsonObject("helpSupport");
        assertEquals(pages.get("terms_of_use").getAsString(), page.getLastLoadDataWithBaseURL().data);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("own study"));
    }
}
