package tasks;

import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.PincodeDetails;

/**
 * One posted step, chosen by kind, run on its target.
 */
public final class HideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public HideRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                // The pincode lookup got no reply: its progress dialog closes and the user is told
                // the server could not be reached.
                PincodeDetails screen = ((PincodeDetails.PincodeLookupTask) target).screen();
                if (screen.loadingDialog != null && screen.loadingDialog.isShowing()) screen.loadingDialog.dismiss();
                Toast.makeText(screen, R.string.could_not_connect, Toast.LENGTH_SHORT).show();
                return;
            default:
                throw new IllegalStateException("HideRunnable kind " + kind);
        }
    }
}
