package app.valbetro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.complaint.ClickActionListener
import app.complaint.ClickRouterListener
import app.databinding.ActionButtonsBinding
import com.garritia.selmetro.app.R

/** Rows of a video's bookmarks: play seeks to the bookmark, the menu button opens its popup menu. */
class ValbeTroAdapter(@JvmField val bookmarks: Array<ItemInfo>, @JvmField val listener: BookmarkActions) :
    RecyclerView.Adapter<ValbeTroAdapter.ViewHolder>() {

    /** Row whose bookmark was played last; -1 for none. */
    @JvmField
    var selectedPosition = -1

    interface BookmarkActions {
        fun seekVideo(seekTo: String)
        fun showPopupMenu(view: View, bookmark: ItemInfo)
    }

    class ViewHolder(@JvmField val binding: ActionButtonsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_video_bookmarks, parent, false))
        holder.binding.playButton.setOnClickListener(ClickActionListener(2, this, holder))
        holder.binding.menuButton.setOnClickListener(ClickRouterListener(2, holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setItem(bookmarks[position])
        holder.binding.setPosition(position)
        holder.binding.root.isSelected = position == selectedPosition
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = bookmarks.size
}
