/*
 * Shows a help menu of fixed options and loads the terms, privacy and refund texts from the
 * server. onCreate fills the list, keeps it hidden and starts an ApiResponseTask tagged
 * "help_support". onFilterSelected is the callback for that task. It makes the list visible and
 * stores the three texts in fields. Clicking a row looks up the row's label and either opens
 * another screen, passing the stored text where one applies, or fires a view, share or chat
 * action.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.terms.AppInfoActivity;
import com.garritia.selmetro.app.activity.support.terms.FAQSection;
import com.garritia.selmetro.app.activity.support.terms.PrivacyPolicy;
import com.garritia.selmetro.app.activity.support.terms.RefundPolicy;
import com.garritia.selmetro.app.activity.support.terms.TermsofUse;

import adapters.AccountOptionsAdapter;
import app.api2.ApiEndpoints;
import callbacks2.FilterCallback;
import app.auth.ChatLauncher;
import app.network.ApiResponseTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The FilterCallback implementation is how the background request hands its parsed result back to
 * this screen.
 */
public class HelpAndSupport extends AppCompatActivity implements FilterCallback {

    /**
     * The order of these entries sets each row's position, and the click handler maps a position
     * back to its label. Each label must match a case string in that handler exactly, or clicking
     * the row does nothing.
     */
    public ArrayList<String> menuItems = new ArrayList<>();
    public ChatLauncher contactHelper;
    /**
     * These stay null until onFilterSelected reads them from a response. They are passed as intent
     * extras to the policy screens.
     */
    public String termsOfUse,privacyPolicy,refundPolicy;
    public ListView supportList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);

        Toolbar toolbar = findViewById(R.id.toolbar_help_support);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.help_support));

        contactHelper = new ChatLauncher(this);
        // The context and resultCallback fields are set before execute so the task can report to
        // onFilterSelected. The "help_support" tag sent with the URL is the same string
        // onFilterSelected checks before it accepts a result.
        ApiResponseTask responseTask = new ApiResponseTask("Please wait...");
        responseTask.context = this;
        responseTask.resultCallback = this;
        responseTask.execute(ApiEndpoints.helpSupportUrl, "help_support");

        menuItems.add("Rate App");
        menuItems.add("Share App");
        menuItems.add("Contact Us");
        menuItems.add("Locate Us");
        menuItems.add("FAQ");
        menuItems.add("Expert Support");
        menuItems.add("Terms of Use");
        menuItems.add("Privacy Policy");
        menuItems.add("Refund Policy");
        menuItems.add("App Info");

        AccountOptionsAdapter adapter = new AccountOptionsAdapter(this, menuItems, 1);
        supportList = findViewById(R.id.listview_help_support);
        // The list stays hidden until the request reports back, so no row can be clicked before
        // the policy texts have had a chance to load.
        supportList.setVisibility(View.GONE);
        supportList.setAdapter(adapter);
        supportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dispatch is by the label text, not by position, so reordering menuItems does not
                // change which action a row triggers.
                switch (menuItems.get(position)) {
                    case "Contact Us":
                        contactHelper.startChat();
                        break;
                    case "Rate App":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.studyhub")));
                        break;
                    case "App Info":
                        startActivity(new Intent(HelpAndSupport.this, AppInfoActivity.class));
                        break;
                    case "Privacy Policy":
                        Intent privacyPolicy = new Intent(HelpAndSupport.this, PrivacyPolicy.class);
                        // Each policy screen reads its text under its own extra key
                        // ("PrivacyPolicy", "RefundPolicy", "termsUse"). A key changed here must
                        // be changed in the receiving screen too.
                        privacyPolicy.putExtra("PrivacyPolicy", HelpAndSupport.this.privacyPolicy);
                        startActivity(privacyPolicy);
                        break;
                    case "Refund Policy":
                        Intent refundPolicy = new Intent(HelpAndSupport.this, RefundPolicy.class);
                        refundPolicy.putExtra("RefundPolicy", HelpAndSupport.this.refundPolicy);
                        startActivity(refundPolicy);
                        break;
                    case "Expert Support":
                        startActivity(new Intent(HelpAndSupport.this, com.garritia.selmetro.app.activity.support.ExpertSupport.class));
                        break;
                    case "FAQ":
                        startActivity(new Intent(HelpAndSupport.this, FAQSection.class));
                        break;
                    case "Terms of Use":
                        Intent terms = new Intent(HelpAndSupport.this, TermsofUse.class);
                        terms.putExtra("termsUse", HelpAndSupport.this.termsOfUse);
                        startActivity(terms);
                        break;
                    case "Locate Us":
                        startActivity(new Intent(HelpAndSupport.this, ContactUsMap.class));
                        break;
                    case "Share App":
                        // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any
                        // installed app that can share text.
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download App from Play Store");
                        share.putExtra(android.content.Intent.EXTRA_TEXT, "Download Study Hub App at https://play.google.com/store/apps/details?id=com.example.studyhub");
                        startActivity(Intent.createChooser(share, "Share via"));
                        break;
                }
            }
        });

    }


    @Override
    public final void onFilterSelected(String requestType, ArrayList list) {
        // The list is shown whatever the outcome, so after a failed or empty response the policy
        // screens receive null text.
        supportList.setVisibility(View.VISIBLE);
        // A result is accepted only if it is non-empty and carries the "help_support" tag. Other
        // results just reveal the list.
        if (list != null && list.size() >= 1 && requestType.equals("help_support")) {
            try {
                // Every element overwrites the same three fields, so the last element wins. If an
                // element lacks "privacy_policy", its refund text is already stored, the privacy
                // and terms fields keep their earlier values, and the loop ends.
                for (int i = 0; i < list.size(); i++) {
                    // throws when the about_us key is missing
                    ((JSONObject) list.get(i)).getString("about_us");
                    refundPolicy = ((JSONObject) list.get(i)).getString("refund_policy").toString();
                    privacyPolicy = ((JSONObject) list.get(i)).getString("privacy_policy").toString();
                    termsOfUse = ((JSONObject) list.get(i)).getString("terms_of_use").toString();
                }

            } catch (Exception e) {
                // A JSONException or cast failure stops the loop and is only logged. Fields set
                // before it keep their values.
                e.printStackTrace();
            }
        }
    }
}
