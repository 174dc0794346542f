package app.player.util;

import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.foundation.RegisterActivity;
import com.garritia.selmetro.app.activity.test.StartTest;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonListener(int action) {
        this.action = action;
    }

    /**
     * Action 0 dismisses; every other value, unknown ones included, cancels, which also runs any
     * cancel listener set on the dialog. The button index i is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                String pin = PincodeDetails.DEFAULT_PIN;
                dialogInterface.cancel();
                return;
            case 2:
                int type = LoginActivity.LoginConstants.DEFAULT_TYPE;
                dialogInterface.cancel();
                return;
            case 3:
                int code = RegisterActivity.RegisterConstants.DEFAULT_CODE;
                dialogInterface.cancel();
                return;
            default:
                int id = StartTest.StartTestConstants.DEFAULT_ID;
                dialogInterface.cancel();
                return;
        }
    }
}
