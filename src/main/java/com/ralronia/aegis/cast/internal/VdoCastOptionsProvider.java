/*
 * Supplies the Cast framework with its options. These cover a media notification, expanded
 * controls in CustomExpandedControlsActivity, a custom image picker, launch options and the
 * receiver application id. getCastOptions assembles these through builders, innermost first:
 * notification options, then media options, then the final CastOptions.
 */
package com.ralronia.aegis.cast.internal;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;

public class VdoCastOptionsProvider implements OptionsProvider {
  @Override
  public CastOptions getCastOptions(Context context) {
    final NotificationOptions notificationOptions =
        new NotificationOptions.Builder()
            .setActions(
                Arrays.asList(
                    MediaIntentReceiver.ACTION_SKIP_NEXT,
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING),
                new int[] {1, 2})
            .setTargetActivityClassName(
                CustomExpandedControlsActivity.class.getName())
            .build();
    final CastMediaOptions mediaOptions =
        new CastMediaOptions.Builder()
            .setImagePicker(new WebImagePicker(0))
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(
                CustomExpandedControlsActivity.class.getName())
            .build();
    final LaunchOptions launchOptions =
        new LaunchOptions.Builder().setAndroidReceiverCompatible(true).build();
    return new CastOptions.Builder()
        .setLaunchOptions(launchOptions)
        .setReceiverApplicationId("YOUR_RECEIVER_APP_ID")
        .setCastMediaOptions(mediaOptions)
        .build();
  }

  @Override
  public List<SessionProvider> getAdditionalSessionProviders(Context context) {
    // Returning null adds no session providers beyond the Cast one.
    return null;
  }

  public static final class WebImagePicker extends ImagePicker {
    @Override
    public final WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints hints) {
      int imageType = hints.getType();
      if (mediaMetadata != null && mediaMetadata.hasImages()) {
        List<WebImage> images = mediaMetadata.getImages();
        // A single image is returned whatever the hint. With two or more, hint type 0 picks
        // images[0] and any other type picks images[1].
        return (images.size() == 1)
            ? images.get(0)
            : ((imageType == 0) ? images.get(0) : images.get(1));
      }
      // Null is returned when there is no metadata or it has no images.
      return null;
    }

    /**
     * The int argument is ignored.
     */
    public WebImagePicker(int i) {}
  }
}
