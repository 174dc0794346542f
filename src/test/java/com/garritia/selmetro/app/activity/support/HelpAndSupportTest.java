package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.support.terms.AppInfoActivity;
import com.garritia.selmetro.app.activity.support.terms.FAQSection;
import com.garritia.selmetro.app.activity.support.terms.PrivacyPolicy;
import com.garritia.selmetro.app.activity.support.terms.RefundPolicy;
import com.garritia.selmetro.app.activity.support.terms.TermsofUse;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Screens;
import testsupport.TestServer;

/** Help and support from the drawer: its menu, the policy pages the server keeps, app info and expert support. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportTest {

    private static String page(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    /** Home after a later launch, signed out, and the help screen its drawer opens, once its pages have come. */
    private static HelpAndSupport help() throws InterruptedException {
        Screens.device();
        Screens.forgetSession();
        HomeScreen home = Screens.laterLaunchHome();
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_help_support, 0);
        HelpAndSupport help = Robolectric.buildActivity(HelpAndSupport.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> help.supportList.getVisibility() == View.VISIBLE && help.termsOfUse != null);
        return help;
    }

    private static Intent tap(HelpAndSupport help, String label) {
        ListView list = help.supportList;
        list.performItemClick(null, help.menuItems.indexOf(label), 0);
        return shadowOf(help).getNextStartedActivity();
    }

    @Test
    public void menuOpensTheFaqLocationsExpertsAndTheStore() throws Exception {
        HelpAndSupport help = help();
        assertEquals(10, help.supportList.getAdapter().getCount());
        assertEquals(FAQSection.class.getName(), tap(help, "FAQ").getComponent().getClassName());
        assertEquals(ContactUsMap.class.getName(), tap(help, "Locate Us").getComponent().getClassName());
        assertEquals(ExpertSupport.class.getName(), tap(help, "Expert Support").getComponent().getClassName());
        assertEquals(AppInfoActivity.class.getName(), tap(help, "App Info").getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, tap(help, "Rate App").getAction());
        Intent share = tap(help, "Share App");
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Download Study Hub App"));
    }

    @Test
    public void policiesShowThePagesTheServerKeeps() throws Exception {
        HelpAndSupport help = help();
        JsonObject pages = TestServer.get().store().home.getAsJsonObject("helpSupport");
        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, tap(help, "Privacy Policy")).setup().get();
        assertEquals(pages.get("privacy_policy").getAsString(), page(privacy.findViewById(R.id.privacy_policy)));
        RefundPolicy refund = Robolectric.buildActivity(RefundPolicy.class, tap(help, "Refund Policy")).setup().get();
        assertEquals(pages.get("refund_policy").getAsString(), page(refund.findViewById(R.id.refund_policy)));
        TermsofUse terms = Robolectric.buildActivity(TermsofUse.class, tap(help, "Terms of Use")).setup().get();
        assertEquals(pages.get("terms_of_use").getAsString(), page(terms.findViewById(R.id.terms_of_use_web)));
    }

    @Test
    public void appInfoShowsTheVersionAndOpensTheLicences() throws Exception {
        HelpAndSupport help = help();
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, tap(help, "App Info")).setup().get();
        assertEquals("Version 7.7.5", ((TextView) info.findViewById(R.id.version)).getText().toString());
        info.licensesView.performClick();
        Intent licences = shadowOf(info).getNextStartedActivity();
        ThirdPartyLicenses list = Robolectric.buildActivity(ThirdPartyLicenses.class, licences).setup().get();
        assertEquals(ThirdPartyLicenses.LICENSES.length, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.licenses_list)).getAdapter().getItemCount());
    }

    @Test
    public void aboutUsFromTheDrawerShowsTheServersPage() throws Exception {
        Screens.device();
        Screens.forgetSession();
        HomeScreen home = Screens.laterLaunchHome();
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView view = about.findViewById(R.id.aboutUsShow);
        Screens.waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        assertEquals(TestServer.get().store().home.getAsJsonObject("helpSupport").get("about_us").getAsString(), page(view));
    }

    @Test
    public void expertSupportTellsAMemberWhoBoughtAPackageHowToReachTheExperts() throws Exception {
        // Signed out, the screen asks for a sign-in first, and closes when none is made.
        Intent open = tap(help(), "Expert Support");
        ExpertSupport signedOut = Robolectric.buildActivity(ExpertSupport.class, open).setup().get();
        Intent login = shadowOf(signedOut).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(signedOut).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(signedOut.isFinishing());

        Screens.signedInHome();
        ExpertSupport unpaid = Robolectric.buildActivity(ExpertSupport.class, open).setup().get();
        Screens.waitFor(() -> unpaid.noDataView.getText().length() > 0);
        assertEquals(View.VISIBLE, unpaid.container.getVisibility());
        assertEquals("You have not bought any package", unpaid.noDataView.getText().toString());

        List<String> bought = TestServer.get().store().userByEmail("demo@example.com").purchases;
        bought.add("81");
        try {
            ExpertSupport paid = Robolectric.buildActivity(ExpertSupport.class, open).setup().get();
            Screens.waitFor(() -> paid.contentView.getText().length() > 0);
            assertEquals(TestServer.get().store().support.get("expert_support").getAsString(), paid.contentView.getText().toString());
        } finally {
            bought.remove("81");
        }
    }

    @Test
    public void drawerNotificationSettingsOpenTheSystemSettingsOfThisApp() throws Exception {
        Screens.device();
        Screens.forgetSession();
        HomeScreen home = Screens.laterLaunchHome();
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.notification_preferences, 0);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(home.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
        assertEquals(home.getApplicationInfo().uid, settings.getIntExtra("app_uid", -1));
    }
}
