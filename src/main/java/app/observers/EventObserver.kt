package app.observers

import android.widget.Toast
import androidx.lifecycle.Observer
import app.api.ApiResponse
import app.valbetro.ValbeTroFragment

/**
 * Reply of a change on its screen; kind 1: a ValbeTroFragment's bookmark was added, renamed or
 * deleted: on success the list is loaded again, else the message is shown.
 */
class EventObserver(val kind: Int, val target: Any) : Observer<ApiResponse> {
    override fun onChanged(value: ApiResponse) {
        val fragment = target as ValbeTroFragment
        fragment.btnBookMark.show = true
        if (value.success) fragment.loadBookmarks()
        else Toast.makeText(fragment.context, value.message, Toast.LENGTH_SHORT).show()
    }
}
