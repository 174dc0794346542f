/*
 * Reloads the stored HTML into an existing WebView and sets background colour 0, which is fully
 * transparent, so the card's background shows through.
 */
package app.ixlalia;

import android.webkit.WebView;

public final class WebViewUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String html;

    public WebViewUpdater(String str) {
        super(1);
        this.html = str;
    }

    @Override
    public final Object invoke(Object o) {
        WebView it = (WebView) o;
        it.setBackgroundColor(0);
        it.loadDataWithBaseURL(null, this.html, "text/html", "UTF-8", null);
        return kotlin.Unit.INSTANCE;
    }
}
