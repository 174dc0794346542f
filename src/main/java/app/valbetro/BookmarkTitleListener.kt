package app.valbetro

import android.content.DialogInterface
import android.widget.EditText
import app.player4.MultiTask
import java.util.concurrent.Executors

/** Save of the new bookmark's title dialog: adds a bookmark titled as typed at [time]. */
class BookmarkTitleListener(val fragment: ValbeTroFragment, val editText: EditText, val time: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val videoId = fragment.videoId
        if (videoId != null)
            Executors.newSingleThreadExecutor().execute(MultiTask(fragment.viewModel, videoId, time, editText.text.toString(), 2))
        dialog.dismiss()
    }
}
