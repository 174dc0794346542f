package app.observers

import android.view.View
import androidx.lifecycle.Observer
import app.valbetro.ItemInfo
import app.valbetro.ValbeTroAdapter
import app.valbetro.ValbeTroFragment

/** Shows a loaded list on its screen; kind 1: a ValbeTroFragment's bookmarks. */
class StateObserver(val kind: Int, val target: Any) : Observer<Array<ItemInfo>> {
    override fun onChanged(value: Array<ItemInfo>) {
        val fragment = target as ValbeTroFragment
        fragment.bookmarks = value
        fragment.warningNoValbeTro.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
        fragment.showBookmarks(ValbeTroAdapter(value, fragment))
    }
}
