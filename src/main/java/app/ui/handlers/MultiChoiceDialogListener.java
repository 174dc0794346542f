/*
 * Carries out one of four dialog-click actions on a target object, and the target's type depends
 * on actionType. 0 finishes the MediumChoice activity along with the activities below it in its
 * task that share its affinity. 1 cancels the dialog and sends a back press to the details task's
 * activity. 2 replaces the dialog with a PDF deletion confirmation. Any other value drives a
 * StartTestPdfOptions item.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;

import app.dialogs.PdfOptions;
import app.dialogs.StartTestPdfOptions;

import app.listeners.DismissClickListener;

import app.listeners2.RegisterDialogActionListener;

import app.preferences.DownloadAction;
import app.preferences.MaterialType;

public final class MultiChoiceDialogListener implements DialogInterface.OnClickListener {
   public final int actionType;
   public final Object target;

   public MultiChoiceDialogListener(int actionType, Object target) {
      this.actionType = actionType;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.actionType) {
      case 0:
         Activity mediumChoice = (MediumChoice)this.target;
         int mediumDefault = MediumChoice.DEFAULT_VALUE;
         mediumChoice.finishAffinity();
         break;
      case 1:
         PersonalDetails.UpdateDetailsTask detailsTask = (PersonalDetails.UpdateDetailsTask)this.target;
         int taskDefault = PersonalDetails.UpdateDetailsTask.FLAG_NONE;
         detailsTask.getClass();
         dialog.cancel();
         detailsTask.activity.onBackPressed();
         break;
      case 2:
         final PdfOptions pdfOptions = (PdfOptions)this.target;
         pdfOptions.getClass();
         dialog.dismiss();
         AlertDialog.Builder builder = new AlertDialog.Builder(pdfOptions.context);
         // The Yes button hands the PdfOptions to a RegisterDialogActionListener of type 2, and
         // the cancel button uses a DismissClickListener of type 5.
         builder.setMessage(R.string.confirm_pdf_deletion).setPositiveButton("Yes", new RegisterDialogActionListener(2, pdfOptions)).setNegativeButton(android.R.string.cancel, new DismissClickListener(5)).show();
         break;
      default:
         final StartTestPdfOptions options = (StartTestPdfOptions)this.target;
         MaterialType model = options.model;
         // A null model means a download delete at the item's position; otherwise the model's own
         // material action runs. In both cases the anchor click and then a download-again request
         // follow, before the dialog closes.
         if (model == null) {
            options.item.onDownloadAction(DownloadAction.DELETE, options.position);
         } else {
            options.item.onMaterialAction(model, options.position);
         }

         options.anchorView.performClick();
         options.item.onDownloadAction(DownloadAction.DOWNLOAD_AGAIN, options.position);
         dialog.dismiss();
      }

   }
}
