package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a spinning progress bar and a message, set up from a ProgressDialogBuilder: the
 * caller fills the builder's fields, calls prepare() for the spinner, then build() or
 * new LoadingDialog(builder), and shows it.
 */
public class LoadingDialog extends Dialog {
    public final TextView messageView;

    public LoadingDialog(ProgressDialogBuilder builder) {
        super(builder.context);
        LinearLayout layout = new LinearLayout(builder.context);
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (builder.progress) {
            ProgressBar bar = new ProgressBar(builder.context);
            bar.setIndeterminate(builder.indeterminate);
            layout.addView(bar);
        }
        messageView = new TextView(builder.context);
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(builder.message);
        layout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.buttonText != null) {
            // A plain information dialog: its one button closes it.
            Button button = new Button(builder.context);
            button.setText(builder.buttonText);
            button.setOnClickListener(v -> dismiss());
            layout.addView(button);
        }
        setContentView(layout);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public static class ProgressDialogBuilder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence buttonText;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean progress;
        public boolean indeterminate = true;

        public ProgressDialogBuilder(Context context) {
            this.context = context;
        }

        /** Gives the dialog its progress bar. */
        public ProgressDialogBuilder prepare() {
            progress = true;
            return this;
        }

        /** A finishing activity can no longer show a window, so no dialog is made for it. */
        public LoadingDialog build() {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                throw new LoadingDialogException("Activity is finishing");
            }
            return new LoadingDialog(this);
        }
    }

    public static class LoadingDialogException extends RuntimeException {
        public LoadingDialogException(String message) {
            super(message);
        }
    }
}
