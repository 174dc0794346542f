/*
 * Passes its four views unchanged to FullscreenChromeClient and keeps that class's behaviour,
 * apart from the onProgressChanged override.
 */
package app.ui.handlers;

import android.view.View;
import android.webkit.WebView;

import web.FullscreenChromeClient;

import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;

import in.selmetro.videoview.VisionVideoView;

public final class VideoWebChromeClient extends FullscreenChromeClient {
   @Override
   public final void onProgressChanged(WebView view, int progress) {
      // Progress updates are ignored
   }

   /**
    * The views reach the superclass in the order received, and this class keeps no state of its
    * own.
    */
   public VideoWebChromeClient(View activityNonVideoView, VisionVideoView videoView, View loadingView, VideoEnabledWebView webView) {
      super(activityNonVideoView, videoView, loadingView, webView);
   }
}
