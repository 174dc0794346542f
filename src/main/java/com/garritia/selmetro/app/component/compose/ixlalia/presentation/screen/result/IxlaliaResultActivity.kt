/*
 * Shows a result page in a WebView and sends the user back into IxlaliaContainer when they leave
 * it. onCreate builds the page address from intent extras and the stored user's session id, sets
 * up the toolbar and exposes JsBridge to page scripts as "Android". The page can call callBackData
 * with JSON, which reopens the container on the "create_your_personalized_test" route with that
 * data. Back and up reopen it with no route. Each of these exits finishes this activity.
 */
package com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.result

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.IxlaliaContainer
import json.value.JsonMapper
import app.api2.DatabaseHelper
import test.create.CreateTestModel

class IxlaliaResultActivity : AppCompatActivity() {


    private lateinit var loadWebView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.activity_ixlalia_result)

        val title = intent.getStringExtra("title")
        val testId = intent.getStringExtra("test_id")
        val sessionId = DatabaseHelper.getUser()["session_id"] as String?

        val ixlaliaAnalysis = if (testId == "0") "&ixlalia_analysis=true" else ""
        val url = intent.getStringExtra("ixlalia_result_url")
        // The "ixlalia_result_url" extra is used as a plain prefix, so it must already end where
        // query parameters can be appended. For example, prefix "P?", test_id "0" and session "s1"
        // give "P?test_id=0&session_id=s1&ixlalia_analysis=true".
        val webUrl =
            "${url ?: "https://portal.example/student/pt/test_result_custom_app.php?"}test_id=$testId&session_id=$sessionId$ixlaliaAnalysis"

        loadWebView = findViewById(R.id.webView)!!
        val progressBar = findViewById<CircularProgressIndicator>(R.id.cir_progress_bar)!!
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.title = title ?: getString(R.string.result)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        loadWebView.settings.javaScriptEnabled = true
        // onPageFinished runs after every completed load, not just the first, and each time it
        // shows the WebView and hides the spinner.
        loadWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                loadWebView.visibility = View.VISIBLE
                progressBar.hide()
            }
        }
        // A WebView only exposes an added interface to pages loaded after it is added, so it has
        // to come before loadUrl.
        loadWebView.addJavascriptInterface(JsBridge(this), "Android")
        loadWebView.loadUrl(webUrl)


    }

    /**
     * Up is routed through onBackPressed so both exits reopen the container the same way.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    /**
     * Back always reopens IxlaliaContainer with no route extra, so it shows its default route;
     * CLEAR_TOP drops anything above an existing instance.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, IxlaliaContainer::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        this.finish()
    }

    class JsBridge(private val mContext: IxlaliaResultActivity) {
        @JavascriptInterface
        fun callBackData(data: String) {
            // CreateTestModel is put into the intent as an extra, so it must be Serializable or
            // Parcelable.
            val createTestModel =
                JsonMapper().parse<CreateTestModel>(CreateTestModel::class.java, data)
            val intent = Intent(mContext, IxlaliaContainer::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("route", "create_your_personalized_test")
            intent.putExtra("test_data", createTestModel)
            mContext.startActivity(intent)
            mContext.finish()
        }
    }

}
