package app.infographic

import app.infographics.InfographicsStore
import com.squareup.picasso.Callback

/**
 * Once the card's image request ends, the row's download and open controls are set from the
 * file's state; a failed image still gets them.
 */
class ItemImageCallback(
    private val holder: InfographicAdapter.ItemViewHolder,
    private val item: InfographicsStore.InfographicsData.Infographic
) : Callback {
    override fun onSuccess() {
        holder.bindItem(item)
    }

    override fun onError(e: Exception?) {
        holder.bindItem(item)
    }
}
