/*
 * Handles a dialog button click by closing the dialog, and the actionType fixed at construction
 * chooses how. Types 1, 2 and 5 call cancel, which on Android also runs any OnCancelListener
 * attached to the dialog. Every other value, including ones outside 0 to 11, calls dismiss. The
 * pressed button index which is not consulted.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.foundation.RegisterActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
   /**
    * Selects the branch in onClick; only 1, 2 and 5 lead to cancel rather than dismiss.
    */
   public final int actionType;

   public CancelDialogListener(int actionType) {
      this.actionType = actionType;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int intValue;
      String text;
      Activity activity;
      // Cases 6 to 11 and default all do the same thing, so a new number added here acts as a
      // plain dismiss unless it gets its own case.
      switch(this.actionType) {
      case 0:
         intValue = MediumChoice.DEFAULT_VALUE;
         dialog.dismiss();
         break;
      case 1:
         text = PincodeDetails.streetAddress;
         dialog.cancel();
         break;
      case 2:
         intValue = StoreMobilePrompt.DEFAULT_FLAG;
         dialog.cancel();
         break;
      case 3:
         Boolean uploadPending = ClassroomAssignmentUploadActivity.isUploadPending;
         dialog.dismiss();
         break;
      case 4:
         intValue = LoginActivity.pendingAction;
         dialog.dismiss();
         break;
      case 5:
         intValue = RegisterActivity.DEFAULT_CODE;
         dialog.cancel();
         break;
      case 6:
         dialog.dismiss();
         break;
      case 7:
         dialog.dismiss();
         break;
      case 8:
         dialog.dismiss();
         break;
      case 9:
         dialog.dismiss();
         break;
      case 10:
         activity = NewVerifyOtpMobile.activity;
         dialog.dismiss();
         break;
      case 11:
         dialog.dismiss();
         break;
      default:
         dialog.dismiss();
      }

   }
}
