package app.types;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import java.util.List;

/**
 * Helpers shared by the form fields, the view models and the screens: reading values out of maps
 * that Gson parsed (numbers arrive as Double), turning rows into JSON, and handing a text or a
 * link to another app.
 */
public final class AirItem {

    public AirItem() {
    }

    /** The value's text, or null when it is absent. */
    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    /** The value's text, or "" when it is absent. */
    public static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A number (or numeric text) as a double; anything else gives defaultValue. */
    public static double asDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** True for Boolean true or the text "true" (any case); false otherwise. */
    public static boolean asBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    public static String toJson(List<?> rows) {
        return new Gson().toJson(rows);
    }

    /** Offers the text to the apps that can share it. */
    public static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Opens the link in the app that handles it; with none installed, nothing opens. */
    public static void openUrl(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
