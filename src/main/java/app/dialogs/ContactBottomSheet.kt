/*
 * Shows a cancelable bottom sheet that holds a title and a list of phone numbers, both read from
 * the fragment arguments under "title" and "phone". The adapter gets a callback that dismisses the
 * sheet. The close button dismisses it through onClick.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.lists.ContactAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.R.id as IdResources

class ContactBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var _title: TextView
    private lateinit var _contactRecycler: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = true
        val view = inflater.inflate(R.layout.contact_bottom_sheet, container, false)
        // The title id is the app's R.id.title, so the layout must use that id.
        _title = view.findViewById(IdResources.title)
        _contactRecycler = view.findViewById(R.id.recycler_contact)
        (view.findViewById<View>(R.id.btn_close) as ImageButton).setOnClickListener(this)
        val arguments: Bundle? = arguments
        if (arguments != null) {
            // A missing "title" argument leaves whatever text the layout already has.
            val titleText = arguments.getString("title")
            if (titleText != null) {
                _title.text = titleText
            }
            val phones = arguments.getStringArray("phone")
            // Without a "phone" string array the recycler gets no adapter and stays empty.
            if (phones != null) {
                val adapter = ContactAdapter(phones) { dismiss() }
                _contactRecycler.adapter = adapter
            }
        }
        return view
    }

    override fun onClick(v: View?) {
        // Only the close button is wired to this listener, but the id check keeps other views from
        // dismissing the sheet.
        if (v != null && v.id == R.id.btn_close) {
            dismiss()
        }
    }
}
