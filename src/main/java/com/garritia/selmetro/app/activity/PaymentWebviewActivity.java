/*
 * Runs a payment inside a WebView by POSTing the "customhttp" intent extra, URL-encoded as a
 * single params field, to a payment start page. It then waits for the page's script to report the
 * outcome through the object registered as Android. On Success, the user's cart rows are deleted,
 * and confirming the dialog opens the course management screen. On Failure, confirming the dialog
 * just closes the activity. Back asks for confirmation first, warning that the transaction will be
 * cancelled.
 */
package com.garritia.selmetro.app.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api2.DatabaseHelper;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.courses.StudentManageCourses;

import web.VideoWebViewClient;

import java.net.URLEncoder;

public class PaymentWebviewActivity extends AppCompatActivity {

    public WebView webView;
    public String paymentUrl;
    public RelativeLayout webviewContainer;

    public DatabaseHelper databaseHelper;
    public String mId;

    /**
     * Returning false from shouldOverrideUrlLoading lets this WebView load every navigation itself
     * instead of handing the URL to another app.
     */
    public final class PaymentWebViewClient extends WebViewClient {

        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            return false;
        }

        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
        }
    }

    // Receives the payment result reported by the page's script.
    public final class PaymentJsInterface {

        /**
         * Page script calls this as Android.handler(msg, status) on a WebView background thread,
         * so the dialogs are built inside runOnUiThread. Status is compared ignoring case, so
         * "SUCCESS" also matches; any other status shows nothing.
         */
        @JavascriptInterface
        public void handler(String msg, String status) {
            PaymentWebviewActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (status.equalsIgnoreCase("Success")) {
                        PaymentWebviewActivity activity = PaymentWebviewActivity.this;
                        // The cart rows whose mid equals the uid read in onCreate are deleted
                        // before the dialog appears, so the cart is emptied even if OK is never
                        // tapped.
                        DatabaseHelper.db.delete("cart", "mid = ?", new String[]{activity.mId});
                        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentWebviewActivity.this);
                        builder.setTitle("Payment");
                        builder.setMessage(msg);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int id) {
                                dialogInterface.cancel();
                                // Opens the course screen tagged with from=payment and finishes
                                // this activity, so back from there does not return to the payment
                                // page.
                                Intent intent = new Intent(PaymentWebviewActivity.this, StudentManageCourses.class);
                                intent.putExtra("from", "payment");
                                PaymentWebviewActivity.this.startActivity(intent);
                                PaymentWebviewActivity.this.finish();
                            }
                        });
                        builder.create().show();
                    } else if (status.equalsIgnoreCase("Failure")) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(PaymentWebviewActivity.this);
                        builder2.setTitle("Payment");
                        builder2.setMessage(msg);
                        builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int id) {
                                dialogInterface.cancel();
                                PaymentWebviewActivity.this.finish();
                            }
                        });
                        builder2.create().show();
                    }
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        Toolbar myToolbar = findViewById(R.id.toolbar_payment);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_payment_activity));
        webView =  findViewById(R.id.webview_payment);
        ProgressBar progressBar =  findViewById(R.id.progress_payment);
        webviewContainer =  findViewById(R.id.ll_webview);
        RelativeLayout rrPayment =  findViewById(R.id.rr_payment);
        // The client and the Android bridge are registered before the page is loaded, and
        // JavaScript is enabled, so the page can call handler as soon as it runs.
        this.webView.setWebViewClient(new PaymentWebViewClient());
        this.webView.addJavascriptInterface(new PaymentJsInterface(), "Android");
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String paymentUrl2 = getIntent().getStringExtra("customhttp");
        this.paymentUrl = paymentUrl2;
        new VideoWebViewClient().userAgent = paymentUrl2;
        this.databaseHelper = DatabaseHelper.getInstance(this);
        try {
            // If the user record cannot be read, the error is only logged and mId stays null.
            this.mId = (String) DatabaseHelper.getUser().get("uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Builds a form body with one field; for example, an extra of "a b&c" becomes
            // params=a+b%26c, so its characters cannot break the form encoding.
            StringBuilder builder = new StringBuilder();
            builder.append("params=");
            builder.append(URLEncoder.encode(this.paymentUrl, "UTF-8"));
            String postData = builder.toString();
            // The target comes from the app.paymentUrl system property when set, otherwise the
            // built-in default. After URL encoding the body is plain ASCII, so getBytes' charset
            // does not alter it.
            this.webView.postUrl(System.getProperty("app.paymentUrl", "https://www.academy.example/old/paystart.php"), postData.getBytes());
            // Swaps the placeholder container out for the WebView once the POST has been issued.
            if (webviewContainer.getVisibility() == View.VISIBLE) {
                webviewContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Replaces the default back action with a popup. Yes continues with normal back handling
     * through confirmBackPressed, and No only dismisses the popup.
     */
    public void onBackPressed() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).setView(R.layout.sample_question_popup_are_you_sure).show();
        Button yesButton = dialog.findViewById(R.id.sample_question_popup_yes);
        Button noButton = dialog.findViewById(R.id.sample_question_popup_no);
        TextView message = dialog.findViewById(R.id.sample_question_are_you_sure_message);
        message.setText("Go back? This transaction will be cancelled.");
        yesButton.setOnClickListener(view -> {
            confirmBackPressed();
        });
        noButton.setOnClickListener(new DismissDialogListener(dialog));
    }
    /**
     * Calls the inherited back behaviour directly, bypassing this class's override, so confirming
     * does not show the popup again.
     */
    private void confirmBackPressed() {
        super.onBackPressed();
    }
}
