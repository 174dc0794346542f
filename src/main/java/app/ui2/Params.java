/*
 * Static Android UI helpers: resolving a theme colour attribute, opening the system details page
 * for this app, showing a bottom sheet that closes itself after a delay, toggling the image stream
 * toolbar, and a bitmap transform that rounds corners. Each method acts only on the views, context
 * or activity passed in.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garritia.selmetro.app.R;

import compat.ColorResolver;
import executor.ColorStateListHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class Params {
  /**
   * resolveAttribute follows references; a resourceId of 0 means the colour is inline in data,
   * otherwise the resource is looked up, and an unresolved attribute gives black.
   */
  public static int resolveThemeColor(final int attrColor, final Context context) {

    final TypedValue typedValue = new TypedValue();
    if (context.getTheme().resolveAttribute(attrColor, typedValue, true)) {
      if (typedValue.resourceId == 0) {
        return typedValue.data;
      } else {
        return ColorResolver.getColor(context, typedValue.resourceId);
      }
    }

    return Color.BLACK;
  }

  /**
   * The referenced Activity must still be reachable: get() is called twice, and a null result
   * throws NullPointerException.
   */
  public static void openAppSettings(WeakReference<Activity> activity) {

    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

    // A package URI naming this app selects its own details page.
    Uri uri = Uri.fromParts("package", activity.get().getPackageName(), null);
    intent.setData(uri);

    activity.get().startActivity(intent);
  }

  public static void showBottomSheet(
      final ViewGroup viewRoot,
      final String textMessage,
      final long timeInMillis,
      final String textOpenSettings,
      final View.OnClickListener onClickListener) {

    final BottomSheetDialog dialog = new BottomSheetDialog(viewRoot.getContext());
    // The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
    // that has one, such as the main thread.
    final Handler handler = new Handler();
    final MaterialAdapter dismiss = new MaterialAdapter(dialog);

    dialog.setContentView(R.layout.belvedere_bottom_sheet);

    final TextView tvMessage =
        (TextView) dialog.findViewById(R.id.belvedere_bottom_sheet_message_text);
    // Both views are optional in the layout; missing ones are skipped rather than failing.
    if (tvMessage != null) {
      tvMessage.setText(textMessage);
    }

    final TextView tvAction =
        (TextView) dialog.findViewById(R.id.belvedere_bottom_sheet_actions_text);
    if (tvAction != null) {
      tvAction.setText(textOpenSettings);
      tvAction.setOnClickListener(new ActionClickListener(onClickListener, viewRoot, dialog));
    }

    dialog.setCancelable(true);
    // The cancel and dismiss listeners receive the handler and the delayed runnable, and the same
    // runnable is posted below to close the sheet after timeInMillis.
    dialog.setOnCancelListener(new ElapsedTimeChecker(handler, dismiss));
    dialog.setOnDismissListener(new MediaItem(handler, dismiss));
    dialog.show();

    handler.postDelayed(dismiss, timeInMillis);
  }

  /**
   * Sets the visibility of the image stream toolbar and of its container, if present.
   *
   * @param visible if true visible.
   */
  public static void setToolbarVisible(View view, final boolean visible) {

    // The toolbar must exist in view because it is used without a null check; its container is
    // optional.
    View toolbar = view.findViewById(R.id.image_stream_toolbar);
    toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);

    toolbar = view.findViewById(R.id.image_stream_toolbar_container);
    if (toolbar != null) {
      toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public static final class RoundedBitmapTransform implements ColorStateListHelper {

    public final int radius;

    public RoundedBitmapTransform(final int px) {

      radius = px;
    }

    @Override
    public final Bitmap transform(final Bitmap source) {
      final Paint paint = new Paint();
      paint.setAntiAlias(true);
      // The clamped shader paints the source pixels inside the rounded rectangle drawn over the
      // full output size.
      paint.setShader(

          new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      Bitmap output =
          Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      canvas.drawRoundRect(
          new RectF(0, 0, source.getWidth() - 0, source.getHeight() - 0),
          (float) radius,
          (float) radius,
          paint);
      // The source is recycled once a new bitmap is returned, so callers must not use it
      // afterwards.
      if (source != output) {

        source.recycle();
      }
      return output;
    }

    @Override
    public final String key() {
      // Key text such as rounded-8-0 for radius 8 tells transforms apart by radius.
      return String.format(Locale.US, "rounded-%s-%s", radius, 0);
    }
  }
}
