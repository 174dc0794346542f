package app.share

import android.view.View
import app.infographic.InfographicAdapter

/**
 * Share button of a list row. kind 2: an infographic card, whose share text goes to the adapter's
 * listener; a row with no item is skipped.
 */
class ShareClickListener(private val kind: Int, private val adapter: Any, private val holder: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val item = (holder as InfographicAdapter.ItemViewHolder).binding.mItem ?: return
                (adapter as InfographicAdapter).listener.onItemDetails(item.share)
            }
        }
    }
}
