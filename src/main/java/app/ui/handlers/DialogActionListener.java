/*
 * Closes a clicked dialog in one of two ways, chosen by the actionType given at construction.
 * Types 2 and 4 call cancel, which also triggers any OnCancelListener on the dialog. All other
 * values, including those outside 0 to 8, call dismiss. The pressed button index is not consulted.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.account.password.ChangePassword;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.support.NewComplain;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;

import app.newsfeed.TopperFetchTask;

import app.sectional.SectionalTestListFragment;

public final class DialogActionListener implements DialogInterface.OnClickListener {
   /**
    * Read only in onClick, so one listener instance always takes the same branch; dialogs that
    * need different behaviour need separate instances.
    */
   public final int actionType;

   public DialogActionListener(int actionType) {
      this.actionType = actionType;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String text;
      switch(this.actionType) {
      case 0:
         text = PincodeDetails.streetAddress;
         dialog.dismiss();
         break;
      case 1:
         text = ChangePassword.savedMobileNo;
         dialog.dismiss();
         break;
      case 2:
         text = PersonalDetails.mediumVar;
         dialog.cancel();
         break;
      case 3:
         Boolean uploadPending = ClassroomAssignmentUploadActivity.isUploadPending;
         dialog.dismiss();
         break;
      case 4:
         boolean uploadInProgress = NewComplain.uploadInProgress;
         dialog.cancel();
         break;
      case 5:
         int defaultIndex = SectionalTestListFragment.DEFAULT_INDEX;
         dialog.dismiss();
         break;
      case 6:
         dialog.dismiss();
         break;
      case 7:
         int defaultResult = TopperFetchTask.DEFAULT_RESULT;
         dialog.dismiss();
         break;
      case 8:
         Activity verifyActivity = NewVerifyOtpMobile.activity;
         dialog.dismiss();
         break;
      // Unlisted action types fall back to a plain dismiss.
      default:
         dialog.dismiss();
      }

   }
}
