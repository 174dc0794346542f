package app.valbetro

import android.content.DialogInterface
import android.widget.EditText
import java.util.concurrent.Executors

/** Save of a bookmark's rename dialog: gives [bookmark] the title as typed. */
class TitleSaveListener(val editText: EditText, val fragment: ValbeTroFragment, val bookmark: ItemInfo) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val videoId = fragment.videoId
        val title = editText.text.toString()
        if (videoId != null)
            Executors.newSingleThreadExecutor().execute { fragment.viewModel.renameBookmark(videoId, bookmark, title) }
        dialog.dismiss()
    }
}
