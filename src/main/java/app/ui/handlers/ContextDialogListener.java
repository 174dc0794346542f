/*
 * Runs one of three dialog-click actions on a target object, and the target's type depends on
 * actionType: 0 expects a PincodeDetails.UpdateDetailsTask, 1 a LoginActivity, and any other value
 * a Context. A target of the wrong type makes the cast in that branch throw ClassCastException.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.foundation.RegisterActivity;

import app.api2.ApiEndpoints;

public final class ContextDialogListener implements DialogInterface.OnClickListener {
   public final int actionType;
   public final Object target;

   public ContextDialogListener(int actionType, Object target) {
      this.actionType = actionType;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.actionType) {
      case 0:
         PincodeDetails.UpdateDetailsTask task = (PincodeDetails.UpdateDetailsTask)this.target;
         task.getClass();
         // The address fields collected on the task go back to the activity that started this
         // screen, as extras on a RESULT_OK result. setResult runs before finish so that the
         // caller receives them.
         Intent result = new Intent();
         result.putExtra("pincode", task.pincodeApi);
         result.putExtra("address", task.streetAddressApi);
         result.putExtra("city", task.cityApi);
         result.putExtra("country", task.countryApi);
         result.putExtra("state", task.stateApi);
         result.putExtra("alternate_no", task.alternateNo);
         result.putExtra("landmark", task.landmark);
         task.activity.setResult(Activity.RESULT_OK, result);
         task.activity.finish();
         dialog.cancel();
         break;
      case 1:
         LoginActivity loginActivity = (LoginActivity)this.target;
         int pendingAction = LoginActivity.pendingAction;
         loginActivity.getClass();
         Intent registerIntent = new Intent(loginActivity, RegisterActivity.class);

         try {
            String firstName = loginActivity.firstName;
            // First and last name are copied only when both are present. The caller's
            // onActivityResult sees request code 100 when the registration screen returns.
            if (firstName != null && loginActivity.lastName != null) {
               registerIntent.putExtra("ffast", firstName);
               registerIntent.putExtra("flast", loginActivity.lastName);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         loginActivity.startActivityForResult(registerIntent, 100);
         break;
      default:
         Context context = (Context)this.target;
         // Opens the cached URL with an ACTION_VIEW intent. If no installed app handles it, the
         // catch shows a long no-browser toast instead of letting the exception escape.
         String url = ApiEndpoints.cachedUserData;
         // A null or empty URL makes the click do nothing.
         if (url != null && !url.isEmpty()) {
            try {
               Uri uri = Uri.parse(url);
               context.startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (ActivityNotFoundException e) {
               Toast.makeText(context, context.getString(R.string.no_browser_found), Toast.LENGTH_LONG).show();
               e.printStackTrace();
            }
         }
      }

   }
}
