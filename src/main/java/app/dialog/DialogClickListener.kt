/*
 * Routes a dialog button click to one of five behaviours chosen by an integer code, casting the
 * untyped target to the type that code expects. Codes 0 through 3 each have their own branch, and
 * every other code falls through to the home-screen permission branch. A target of the wrong type
 * makes the cast throw ClassCastException at click time. The which argument is never read, so the
 * same behaviour runs whichever button the listener is attached to.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.api2.ApiEndpoints
import androidx.core.app.ActivityCompat
import app.dialogs.PdfOptions
import app.listeners.CancelClickListener
import app.preferences.DownloadAction
import app.dialog.LoadingDialog
import app.remote.ApiRequestTask
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity
import com.garritia.selmetro.app.background.ConnectivityReceiver
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen

/**
 * Dialog click listener shared by several screens; [action] selects the behaviour
 * that is run against [target].
 */
class DialogClickListener(val action: Int, val target: Any?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // Rebuilds the host's view, then reapplies its stored spec only when one is set; a
            // null dialog skips setContentView without error.
            0 -> (target as SpecHost).also {
                val s = it.createView(false)
                it.dialog?.setContentView(s)
                it.spec?.let { sp -> it.applySpec(sp) }
            }
            1 -> (target as StoreMobilePrompt).also {
                it.finishAffinity()
            }
            2 -> (target as PreliminaryResultActivity).also {
                dialog.dismiss()
                // The dialog is already dismissed here; the reset request starts only when
                // connected, behind a progress dialog that cannot be cancelled.
                if (ConnectivityReceiver.isConnected()) {
                    val builder = LoadingDialog.ProgressDialogBuilder(it)
                    builder.cancelable = false
                    builder.canceledOnTouchOutside = false
                    builder.message = "Resetting test..."
                    builder.prepare()
                    it.progressDialog = builder.build()
                    // Query parameters are appended straight onto the endpoint string, with no
                    // separator added by this code.
                    ApiRequestTask("${ApiEndpoints.ptTestResetUrl}test_id=${it.testId}&pid=${it.packageId}", it).execute()
                } else {
                    AlertDialog.Builder(it).setMessage(R.string.no_internet_connection).setPositiveButton(android.R.string.ok, CancelClickListener(4)).show()
                }
            }
            3 -> (target as PdfOptions).also {
                val listener = it.listener
                // With no listener the item is deleted; otherwise the material action runs with
                // that listener.
                if (listener == null) it.item.onDownloadAction(DownloadAction.DELETE, it.position)
                else it.item.onMaterialAction(listener, it.position)
                it.anchorView.performClick()
                // Runs after the anchor click, whichever of the two branches above was taken.
                it.item.onDownloadAction(DownloadAction.DOWNLOAD_AGAIN, it.position)
                dialog.dismiss()
            }
            else -> (target as HomeScreen).also {
                dialog.dismiss()
                val helper = it.permissionHelper
                // Permissions are requested only when the helper holds some, and the result
                // reaches the activity under request code 3.
                if (!helper.permissions.isEmpty()) {
                    val activity = helper.context as Activity
                    val array = helper.permissions.toTypedArray()
                    ActivityCompat.requestPermissions(activity, array, 3)
                }
            }
        }
    }
}
