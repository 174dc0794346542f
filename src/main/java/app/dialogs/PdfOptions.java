/*
 * Builds, but doesn't show, an alert dialog offering to download a PDF again or to delete it. The
 * positive button gets a PdfActionListener with code 3 and the negative button a
 * MultiChoiceDialogListener with code 2. Both listeners are handed this object, along with the
 * context, item, anchor view and position stored on it.
 */
package app.dialogs;

import android.content.Context;

import com.garritia.selmetro.app.R;

import listeners.PdfActionListener;

import app.preferences.MaterialType;

import app.ui.handlers.MultiChoiceDialogListener;

import callbacks2.QuizActionListener;

public final class PdfOptions {

    public android.view.View anchorView;

    public Context context;

    public androidx.appcompat.app.AlertDialog.Builder dialogBuilder;

    public int position;

    public QuizActionListener item;

    public MaterialType listener;

    public PdfOptions(Context context, QuizActionListener item, android.view.View anchorView, int position) {
        this.context = context;
        this.item = item;
        this.anchorView = anchorView;
        this.position = position;

        android.content.DialogInterface.OnClickListener dialogClickListener = new PdfActionListener( 3, this );
        android.content.DialogInterface.OnClickListener dialogClickListener2 = new MultiChoiceDialogListener( 2, this );

        // Only the builder is kept, so the caller must create or show dialogBuilder itself.
        dialogBuilder = new androidx.appcompat.app.AlertDialog
                .Builder( context )
                .setMessage( context.getString( R.string.pdf_long_click_dialogue_msg ) )
                .setPositiveButton( "Download again", dialogClickListener )
                .setNegativeButton( "Delete", dialogClickListener2 );
    }
}
