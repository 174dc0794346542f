/*
 * Builds the card's WebView from the Context that AndroidView supplies, turns JavaScript on and
 * loads the stored HTML as UTF-8 with no base URL.
 */
package app.ixlalia;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String html;

    public WebViewFactory(String str) {
        super(1);
        this.html = str;
    }

    @Override
    public final Object invoke(Object o) {
        Context context = (Context) o;
        WebView webView = new WebView(context);
        String html = this.html;
        // Any WebViewClient that is set keeps link navigation inside this WebView instead of
        // passing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return webView;
    }
}
