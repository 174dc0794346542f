package web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;

/**
 * Chrome client that moves a page's fullscreen video into the activity's video container: the
 * non-video views are hidden while it shows, and the toggle listener hears each switch.
 */
public class FullscreenChromeClient extends WebChromeClient {
    public interface FullscreenToggleListener {
        void setFullscreen(boolean fullscreen);
    }

    public View nonVideoView;
    public ViewGroup videoContainer;
    public View loadingView;
    public VideoEnabledWebView webView;
    public boolean videoFullscreen;
    public FrameLayout customViewContainer;
    public CustomViewCallback customViewCallback;
    public FullscreenToggleListener toggleListener;

    public FullscreenChromeClient(View nonVideoView, ViewGroup videoContainer, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoView = nonVideoView;
        this.videoContainer = videoContainer;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (view instanceof FrameLayout) {
            customViewContainer = (FrameLayout) view;
            customViewCallback = callback;
            nonVideoView.setVisibility(View.INVISIBLE);
            videoContainer.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoContainer.setVisibility(View.VISIBLE);
            videoFullscreen = true;
            if (toggleListener != null) toggleListener.setFullscreen(true);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (!videoFullscreen) return;
        videoContainer.setVisibility(View.INVISIBLE);
        videoContainer.removeView(customViewContainer);
        nonVideoView.setVisibility(View.VISIBLE);
        if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
            customViewCallback.onCustomViewHidden();
        }
        videoFullscreen = false;
        customViewContainer = null;
        customViewCallback = null;
        if (toggleListener != null) toggleListener.setFullscreen(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView == null) return super.getVideoLoadingProgressView();
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (loadingView != null) loadingView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
