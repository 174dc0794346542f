/*
 * Builds the same download-again or delete alert as PdfOptions for the StartTest screen, this time
 * also keeping a MaterialType model. Its positive button uses a ConfirmDialogClickListener with
 * code 1 and its negative button a DialogActionListener with code 4, both handed this object. The
 * built dialogBuilder is left for the caller to show.
 */
package app.dialogs;

import android.content.Context;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.StartTest;

import app.preferences.MaterialType;

import app.listeners2.DialogActionListener;

import app.prelims.ui.ConfirmDialogClickListener;

import callbacks2.QuizActionListener;

public final class StartTestPdfOptions {

    public android.view.View anchorView;

    public Context context;

    public androidx.appcompat.app.AlertDialog.Builder dialogBuilder;

    public int position;

    public QuizActionListener item;

    public MaterialType model;

    /**
     * The context must be a StartTest activity; it is stored as a plain Context for the listeners
     * and the builder.
     */
    public StartTestPdfOptions(StartTest context, QuizActionListener item, android.view.View anchorView, int position, MaterialType model) {
        this.context = context;
        this.item = item;
        this.anchorView = anchorView;
        this.position = position;
        this.model = model;

        android.content.DialogInterface.OnClickListener dialogClickListener = new ConfirmDialogClickListener( 1, this );
        android.content.DialogInterface.OnClickListener dialogClickListener2 = new DialogActionListener( 4, this );

        dialogBuilder = new androidx.appcompat.app.AlertDialog
                .Builder( context )
                .setMessage( context.getString( R.string.pdf_long_click_dialogue_msg ) )
                .setPositiveButton( "Download again", dialogClickListener )
                .setNegativeButton( "Delete", dialogClickListener2 );
    }
}
