/*
 * Static UI helpers with no shared state: a compress-file prompt, byte-size and count formatting
 * into short labels, a toast, a loop that cuts long text into 1900-character slices, and a styled
 * Snackbar.
 */
package widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ui.handlers.ContextDialogListener;

import com.google.android.material.snackbar.Snackbar;
import com.ralronia.aegis.R;

import java.text.DecimalFormat;

/**
 * UI Helper Methods
 */

public final class ViewUtils2 {


    public static void showCompressDialog(Context context, String max_size) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("If the file size is more than " + max_size + ". Click the option below to compress your file.");
        builder.setCancelable(true);
        builder.setPositiveButton("Compress File", new ContextDialogListener(2, context));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The button color is set after show(), because AlertDialog.getButton returns null until
        // the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
    }

    public static String formatFileSize(long size) {
        String hrSize = null;
        // Zero and negative sizes return "0 B" early, which also keeps Math.log10 away from
        // non-positive input.
        if (size <= 0) { return "0 B"; }
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // digitGroups is the floor of log base 1024 of size; 1536 gives 1, so 1536 / 1024 = 1.5 is
        // formatted as "1.5 KB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        DecimalFormat dec = new DecimalFormat("#,##0.#");
        hrSize = dec.format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        return hrSize;
    }

    /**
     * Parses the count and builds the label from its leading digits, cutting rather than rounding:
     * 1550 gives "1.5K", 25400 "25K", 123456 "123K", 1500000 "1.5M", 12000000 "12M"; non-numeric
     * input throws NumberFormatException.
     */
    public static String formatCount(String likes) {
        String ViewCount;
        long lCount = Long.parseLong(likes);
        char[] c = String.valueOf(lCount).toCharArray();


        // Counts up to 999, negative ones included, are returned unchanged as text.
        if(lCount <= 999){
            ViewCount = String.valueOf(lCount);
        }
        else if(lCount > 999 && lCount < 10000){
            ViewCount = c[0]+"."+c[1]+"K";
        }
        else if(lCount >= 10000 && lCount < 100000){
            ViewCount = c[0]+""+c[1]+"K";
        }
        else if(lCount >= 100000 && lCount < 1000000){
            ViewCount = c[0]+""+c[1]+c[2]+"K";
        }
        else if(lCount >= 10000000){
            ViewCount = (lCount / 1000000) + "M";
        }
        else if(lCount >= 1000000){
            ViewCount = c[0]+"."+c[1]+"M";
        }
        else{
            ViewCount = "";
        }
        return ViewCount;
    }


    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void logLongMessage(String tag, String msg) {
        if (tag != null)
        {
            tag.length();
        }

        // Walks the message in segments of 1900 characters
        int segmentSize = 1900;
        // A null msg throws NullPointerException here; an empty one skips the loop.
        long length = msg.length();
        for (int i = 0; i < length; )
        {
            int start = i;
            int end = i + segmentSize;

            // The last, shorter slice ends at length and the loop stops; a 4000-character message
            // gives 0-1900, 1900-3800, then 3800-4000.
            if (end > length)
            {
                String test = (msg.substring(start, (int) length));
                break;
            }
            String test = msg.substring(start, end);
            i = end;
        }
    }


    public static void showSnackbar(View view, String msg, String button_str) {

        Snackbar snack = null;

        // Any label other than "OK", empty included, gives a long-duration Snackbar; "OK" keeps it
        // up until it is dismissed or its action is tapped; a null label throws here.
        if(button_str.equals("") || !button_str.equals("OK"))
        {
            snack = Snackbar.make(view,msg, Snackbar.LENGTH_LONG)
                    .setAction(button_str, new NoOpClickListener());
        }
        else if(button_str.equals("OK"))
        {
            snack = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(button_str, new NoOpClickListener());
        }

        snack.setActionTextColor(Color.WHITE);
        View snackbarView = snack.getView();
        snackbarView.setBackgroundColor(Color.rgb(48, 63, 159));
        // The message TextView is found by id snackbar_text inside the Snackbar's own view so its
        // text can be colored yellow.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snack.show();

    }
}
