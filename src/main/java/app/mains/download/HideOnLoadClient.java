/*
 * Hides the given layout, set to INVISIBLE so it keeps its space, once the WebView reports that a
 * page has finished loading.
 */
package app.mains.download;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public final class HideOnLoadClient extends WebViewClient {
	public final RelativeLayout layout;

	public HideOnLoadClient(final RelativeLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void onPageFinished(final WebView webView, final String url) {
		layout.setVisibility(View.INVISIBLE);
	}
}
