/*
 * Closes the dialog whose button was clicked. Action types 0, 4 and 7 call cancel, and every other
 * value, including any outside 0 to 8, calls dismiss. cancel also runs an OnCancelListener
 * registered on the dialog, so the choice matters to code that listens for cancellation. The
 * button index which is ignored.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

import app.valbetro.ValbeTroFragment;

import app.mains.download.MainsTestAdapter;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
   /**
    * Fixed at construction; onClick reads it on every click to pick the case.
    */
   public final int actionType;

   public DismissDialogListener(int actionType) {
      this.actionType = actionType;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.actionType) {
      case 0:
         int mediumDefault = MediumChoice.DEFAULT_VALUE;
         dialog.cancel();
         break;
      case 1:
         String streetAddress = PincodeDetails.streetAddress;
         dialog.dismiss();
         break;
      case 2:
         Boolean uploadPending = ClassroomAssignmentUploadActivity.isUploadPending;
         dialog.dismiss();
         break;
      case 3:
         int pendingAction = LoginActivity.pendingAction;
         dialog.dismiss();
         break;
      case 4:
         int loginTaskState = LoginActivity.LoginTask.DEFAULT_STATE;
         dialog.cancel();
         break;
      case 5:
         int savedProgress = MainsAnswerScriptUploadActivity.savedProgress;
         dialog.dismiss();
         break;
      case 6:
         dialog.dismiss();
         break;
      case 7:
         int invalidPosition = MainsTestAdapter.INVALID_POSITION;
         dialog.cancel();
         break;
      case 8:
         int tagIndex = ValbeTroFragment.TAG_INDEX;
         dialog.dismiss();
         break;
      // Any number without its own case, such as a negative value, dismisses just like the listed
      // dismiss cases.
      default:
         dialog.dismiss();
      }

   }
}
