/*
 * Shows a non-cancelable sheet for reporting a download problem. onCreateView reads the "type",
 * "name" and "exist" arguments. The loading send button calls onClick2, which starts a
 * "reportDownloadProblem" RemoteRequestTask on the thread pool with those three values. The task
 * reports back through onDownloadProblem, which switches to a success message with only OK
 * visible, or through onError, which dismisses the sheet with a toast.
 */
package app.dialogs

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.homeScreen.TopLevel.OnlineReader
import `in`.selmetro.helper.ui.LoadingButton
import app.network.RemoteRequestTask
import zendesk.chat.R.id as IdResources

class ReportProblemBottomSheet : BottomSheetDialogFragment(), LoadingButton.Callback, View.OnClickListener, RemoteRequestTask.RequestCallback {

    private lateinit var _btnSend: LoadingButton
    private lateinit var _btnCancel: Button
    private lateinit var _btnOk: Button
    private lateinit var _textMessage: TextView
    private lateinit var _txtTitle: TextView
    private var type: String? = null
    private var name: String? = null
    private var exist: String? = null

    override fun onClick2(id: Int) {
        if (id == R.id.btn_send) {
            // All three arguments must be present. If any is missing, no request is made: the send
            // button's show flag is set and a toast appears.
            if (type != null && name != null && exist != null) {
                val task = RemoteRequestTask(context, "reportDownloadProblem", false)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, type, name, exist)
                // The task reports back to this sheet through the RequestCallback methods below.
                task.callback = this
            } else {
                _btnSend.show = true
                Toast.makeText(context, "Something went wrong...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onError() {
        dismiss()
        Toast.makeText(context, "Something went wrong...", Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.btn_cancel, R.id.btn_ok -> {
                    dismiss()
                    val context = context
                    // OnlineReader's progress bar and current instance are reached through static
                    // members, and only when the sheet's host context is an OnlineReader.
                    if (context is OnlineReader) {
                        OnlineReader.progressBar.visibility = View.GONE
                        OnlineReader.instance.finish()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The sheet cannot be cancelled, so the user must close it with Cancel or OK, which also
        // run the OnlineReader cleanup.
        isCancelable = false
        val view = inflater.inflate(R.layout.pdf_not_found_bottom_sheet, container, false)
        // The message and title ids come from the zendesk chat R class, imported as IdResources,
        // so the layout must use those ids.
        _textMessage = view.findViewById<TextView>(IdResources.message)
        _txtTitle = view.findViewById<TextView>(IdResources.title)
        _btnOk = view.findViewById<Button>(R.id.btn_ok)
        _btnSend = view.findViewById<LoadingButton>(R.id.btn_send)
        _btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        _btnSend.callback = this
        _btnCancel.setOnClickListener(this)
        _btnOk.setOnClickListener(this)
        val arguments = arguments
        if (arguments != null) {
            type = arguments.getString("type")
            name = arguments.getString("name")
            exist = arguments.getString("exist")
        }
        return view
    }

    /**
     * After a successful report, OK is the only button left, so closing still goes through the
     * dismiss path in onClick.
     */
    override fun onDownloadProblem() {
        _txtTitle.text = getString(R.string.success)
        _textMessage.text = getString(R.string.reporting_msg)
        _btnCancel.visibility = View.GONE
        _btnSend.visibility = View.GONE
        _btnOk.visibility = View.VISIBLE
    }
}
