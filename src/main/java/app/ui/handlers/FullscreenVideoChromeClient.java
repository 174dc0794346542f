/*
 * Shows a web page's fullscreen video view over the whole activity window and puts the window back
 * afterwards. onShowCustomView saves the current system UI visibility and requested orientation
 * into fields before changing them. onHideCustomView restores exactly those saved values, so the
 * two calls must pair up on the same instance.
 */
package app.ui.handlers;

import android.content.pm.ActivityInfo;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public final class FullscreenVideoChromeClient extends WebChromeClient {
   public final Activity activity;
   public CustomViewCallback customViewCallback;
   public View customView;
   public int originalOrientation;
   public int originalSystemUiVisibility;

   public FullscreenVideoChromeClient(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onHideCustomView() {
      // Does nothing unless a view is showing. Clearing customView here is what lets the next
      // onShowCustomView be accepted.
      if (this.customView != null && this.customViewCallback != null) {
         FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
         decorView.removeView(this.customView);
         this.customView = null;
         this.customViewCallback.onCustomViewHidden();
         this.activity.getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
         this.activity.setRequestedOrientation(this.originalOrientation);
      }

   }

   @Override
   public final void onShowCustomView(View view, CustomViewCallback callback) {
      // Only one custom view is shown at a time. A second request is refused by reporting it
      // hidden straight away, which leaves the first view in place and the saved state untouched.
      if (this.customView != null) {
         callback.onCustomViewHidden();
      } else {
         this.customView = view;
         this.customViewCallback = callback;
         this.originalSystemUiVisibility = this.activity.getWindow().getDecorView().getSystemUiVisibility();
         this.originalOrientation = this.activity.getRequestedOrientation();
         View decorView = this.activity.getWindow().getDecorView();
         // Immersive full screen, landscape
         decorView.setSystemUiVisibility(5894);
         this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         // The cast assumes the window's decor view is a FrameLayout, so the video can be added at
         // full width and height on top of the existing content.
         FrameLayout container = (FrameLayout) this.activity.getWindow().getDecorView();
         container.addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      }

   }
}
