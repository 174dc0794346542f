/*
 * Displays terms-of-use HTML handed in by the caller as the "termsUse" extra, in a web view with
 * long press and haptic feedback turned off.
 */
package com.garritia.selmetro.app.activity.support.terms;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import util.HtmlLoader;

public class TermsofUse extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_of_use);
        Toolbar toolbar = findViewById(R.id.toolbar_terms_of_use);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Terms of Use");

        WebView websiteTermsofUse = findViewById(R.id.terms_of_use_web);
        // The listener consumes every long press, which blocks text selection on the page.
        websiteTermsofUse.setOnLongClickListener(new TermsofUseLongClickListener());
        HtmlLoader.configure(websiteTermsofUse);
        websiteTermsofUse.setLongClickable(false);
        websiteTermsofUse.setHapticFeedbackEnabled(false);

        // The caller supplies the HTML itself; this screen makes no network request.
        String html  = getIntent().getStringExtra("termsUse");
        HtmlLoader.load(websiteTermsofUse,html);

    }
}
