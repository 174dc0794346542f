/*
 * Displays refund-policy HTML handed in by the caller as the "RefundPolicy" extra, in a web view
 * with long press and haptic feedback turned off.
 */
package com.garritia.selmetro.app.activity.support.terms;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import util.HtmlLoader;

public class RefundPolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_policy);
        Toolbar toolbar = findViewById(R.id.toolbar_refund_policy);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Refund Policy");

        WebView webView = findViewById(R.id.refund_policy);
        // The listener consumes every long press, which blocks text selection on the page.
        webView.setOnLongClickListener(new RefundPolicyLongClickListener());
        HtmlLoader.configure(webView);
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);

        // The caller supplies the HTML itself; this screen makes no network request.
        String html = getIntent().getStringExtra("RefundPolicy");
        HtmlLoader.load(webView, html);
    }
}
