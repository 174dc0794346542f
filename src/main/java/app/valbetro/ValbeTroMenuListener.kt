/*
 * Handles the rename and delete items of a bookmark's popup menu. Rename opens the same title
 * dialog used for new bookmarks and saves through TitleSaveListener. Delete asks for confirmation
 * and hands the bookmark to DialogActionListener.
 */
package app.valbetro

import android.app.AlertDialog
import android.text.InputFilter
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import app.auth.NoFormatCharFilter
import app.listeners.CancelClickListener
import app.test.submit.DialogActionListener
import app.ui.handlers.DismissDialogListener
import com.garritia.selmetro.app.R

class ValbeTroMenuListener(val fragment: ValbeTroFragment,
                                val bookmark: ItemInfo
): PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.rename ->{
                val view = fragment.layoutInflater.inflate(R.layout.dialog_set_video_note_title, null, false)
                val editText = view.findViewById<EditText>(R.id.video_notes_title)
                editText.filters = arrayOf<InputFilter>(NoFormatCharFilter())
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.layoutParams = layoutParams
                AlertDialog.Builder(fragment.activity).apply {
                    setView(view)
                    setCancelable(false)
                    setTitle("Set new title")
                    // The bookmark is passed on so the new title is applied to this bookmark.
                    setPositiveButton("Save", TitleSaveListener(editText,fragment,bookmark))
                    setNegativeButton("Discard",CancelClickListener(5))
                }.show()
            }
            R.id.delete ->{
                // Throws if the fragment is no longer attached to a context.
                androidx.appcompat.app.AlertDialog.Builder(fragment.context!!)
                    .setMessage(R.string.confirm_video_note_deletion)
                    .setPositiveButton("Yes", DialogActionListener(1, fragment, bookmark))
                    .setNegativeButton(android.R.string.cancel, DismissDialogListener(8))
                    .show()
            }
        }
        // Returns true for every item, including ids not handled above, so the menu click is
        // always reported as handled.
        return true
    }
}
