/*
 * Click listener for a contact row that puts the given number on the system clipboard as plain
 * text and then confirms with a short toast.
 */
package app.ui.lists

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast

class CopyNumberClickListener(
    private val context: ContactAdapter,
    private val holder: ContactAdapter.ContactViewHolder,
    private val number:String
) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The clipboard service and the toast both come from the clicked row's view context.
        val targetContext = holder.itemView.context

        val clipboard =
            androidx.core.content.ContextCompat.getSystemService(targetContext, ClipboardManager::class.java) as ClipboardManager
        // The label only describes the clip; the clipboard receives the raw number text unchanged.
        val clipData: ClipData = ClipData.newPlainText("Number copied", number)
        clipboard.setPrimaryClip(clipData)
        Toast.makeText(targetContext, "Number copied", Toast.LENGTH_SHORT).show()
    }
}
