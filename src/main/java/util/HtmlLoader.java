package util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows an HTML fragment (question text, options, answers) in a WebView, with the app's assets as
 * the base so that bundled styles and images resolve.
 */
public final class HtmlLoader {

    private HtmlLoader() {
    }

    /** Settings the pages need: JavaScript and DOM storage on, content fitted to the width. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    public static void load(WebView webView, String html) {
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
