/*
 * Shows the terms and conditions fetched at runtime. onCreate sets up the web view with long
 * presses blocked and starts a RemoteRequestTask tagged "tnc" on the thread pool; onTncResult
 * accepts a JSON response string and loads its HTML into that web view.
 */
package com.garritia.selmetro.app.activity.support.terms;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import app.network.RemoteRequestTask;
import util.HtmlLoader;
import widgets.ViewUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndConditionsActivity extends AppCompatActivity {
    /**
     * Kept as a field so onTncResult can load content into it.
     */
    public WebView tncWebView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tnc);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tncWebView = findViewById(R.id.webview_tnc);
        tncWebView.setOnLongClickListener(new TermsAndConditionsLongClickListener());
        tncWebView.setLongClickable(false);
        tncWebView.setHapticFeedbackEnabled(false);

        RemoteRequestTask apiRequest = new RemoteRequestTask(this,"tnc", Boolean.TRUE);
        // Runs on the thread pool executor rather than the default serial one, so it is not queued
        // behind other AsyncTasks.
        apiRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Expects a shape like {"result":[{"tnc":"..."}]}; a missing or empty "result" array throws
     * JSONException, caught so the page stays unchanged, and a missing "tnc" key loads an empty
     * string.
     */
    public void onTncResult(String result) {

        ViewUtils2.logLongMessage("RESULT TNC"," is "+result);
        String message_text = "";
        try {
            JSONObject result_json = new JSONObject(result);
            message_text = result_json.getJSONArray("result").getJSONObject(0).optString("tnc");
            HtmlLoader.load(tncWebView, message_text);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
