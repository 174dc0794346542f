/*
 * Shows infographic cards in a paged RecyclerView list, loading each icon through Picasso and
 * showing the like state and whether the infographic's file is on the device. The adapter creates
 * data-bound ItemViewHolders whose init wires the download, like and share controls once per
 * holder, while bindItem refreshes the views for each item. Clicks come back into the adapter
 * through QuizActionListener callbacks such as onDownloadAction, which deletes the local copy or
 * redraws the list. Likes go out through InfographicListener, and file presence is checked with
 * AppStorage and HomeScreen.pendingDownloads.
 */
package app.infographic

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ClickAction
import app.auth.LongPressFeedback
import app.model.ShareContent
import callbacks2.QuizActionListener
import app.databinding.CardActionBinding
import app.infographics.InfographicsStore
import app.list.ItemAdapter
import app.paging2.PagingAdapter
import app.preferences.DownloadAction
import app.preferences.MaterialType
import app.infographic2.InfographicsSectionAction
import app.share.ShareClickListener
import app.storage.AppStorage
import app.complaint.ClickRouterListener
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File
import java.util.ArrayList
import com.like.LikeButton
import com.like.OnLikeListener

class InfographicAdapter(
    val listener: InfographicListener, private val imageLoader: Picasso,
    _list: ArrayList<InfographicsStore.InfographicsData.Infographic>,
    sectionAction: InfographicsSectionAction
) : PagingAdapter<InfographicsStore.InfographicsData.Infographic, InfographicAdapter.ItemViewHolder>(
    _list, sectionAction
), QuizActionListener {

    /**
     * Same list object passed to PagingAdapter's constructor, so a position from a callback
     * indexes whatever that list holds.
     */
    private val infographics: List<InfographicsStore.InfographicsData.Infographic> = _list

    override fun onMaterialAction(material: MaterialType, position: Int) {

    }

    override fun onDownloadAction(action: DownloadAction?, position: Int) {
        val item = infographics[position]
        when (action) {
            DownloadAction.DELETE -> {
                val fileLoc = item.fileLoc
                // The name is everything after the last slash; with no slash, lastIndexOf gives -1
                // and the whole string is used. For "docs/My%20Chart.pdf" it is "My%20Chart.pdf".
                val fileName = fileLoc.substring(fileLoc.lastIndexOf("/") + 1)
                // A fileLoc ending in a slash yields an empty name, and nothing is deleted.
                if (fileName.isNotEmpty()) {
                    if (fileLoc.endsWith(".pdf")) {
                        // PDFs live in the OPEN_RESOURCES store under the decoded name, so
                        // "My%20Chart.pdf" is looked up as "My Chart.pdf".
                        AppStorage.getFile(
                            MaterialType.OPEN_RESOURCES, fileName.replace("%20", " ")
                        ).delete()
                    } else {
                        File(AppStorage.getImagesFolderPath() + fileName).delete()
                    }
                }
            }
            // A full refresh rebinds every visible card.
            DownloadAction.DOWNLOAD_AGAIN -> notifyDataSetChanged()
            else -> {}
        }
    }

    override fun onRefresh() {

    }

    override fun onPositionClick(position: Int) {
        notifyDataSetChanged()
    }

    override fun onRetry() {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: CardActionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_infographic_list,
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun bindItem(
        holder: ItemViewHolder,
        item: InfographicsStore.InfographicsData.Infographic,
        position: Int
    ) {
        holder.binding.setItem(item)
        holder.binding.download.visibility = View.GONE
        val isLiked = item.isLike
        // A liked card disables its button, so a like cannot be undone from this list.
        holder.binding.like.isEnabled = !isLiked
        holder.binding.like.isLiked = isLiked
        val mRequest: RequestCreator = imageLoader.load(item.iconLoc)
        mRequest.placeholder(R.drawable.progress_animation)
        mRequest.error(R.drawable.vision_logo)
        // The size is given in dp and converted to pixels, so at density 2.0 the icon is decoded
        // at 360 by 640 pixels.
        mRequest.resize(
            (180 * holder.binding.root.context.resources.displayMetrics.density).toInt(),
            (320 * holder.binding.root.context.resources.displayMetrics.density).toInt()
        )
        mRequest.into(
            holder.binding.image,
            ItemImageCallback(holder, item)
        )
        // Applies the binding now rather than on the next frame, so a recycled view does not
        // briefly show the previous item.
        holder.binding.executePendingBindings()
    }

    inner class ItemViewHolder(val binding: CardActionBinding) :
        ItemAdapter.ItemViewHolder(binding.root) {

        init {
            binding.download.setOnClickListener(
                ClickRouterListener(
                    3,
                    this@InfographicAdapter,
                    this
                )
            )
            // Attached once per holder, so it always acts on the item the binding holds at tap
            // time.
            binding.like.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    // The listener is attached in init. binding.mItem!! throws if a like arrives
                    // before any item is bound.
                    binding.mItem!!.apply {
                        if (!isLike) {
                            listener.onItemLiked(this)
                            // Shows totalLike as it stands after onItemLiked returns.
                            binding.subtitleView.text = totalLike.toString()
                            binding.like.isEnabled = false
                            binding.like.isLiked = true
                        }
                    }
                }

                override fun unLiked(likeButton: LikeButton) {

                }

            })

            binding.share.setOnClickListener(
                ShareClickListener(
                    2,
                    this@InfographicAdapter,
                    this
                )
            )
        }

        fun bindItem(item: InfographicsStore.InfographicsData.Infographic) {
            val fileLoc = item.fileLoc
            val fileName = fileLoc.substring(fileLoc.lastIndexOf("/") + 1)
            val fileq = if (item.fileLoc.endsWith(".pdf")) {
                AppStorage.getFile(MaterialType.OPEN_RESOURCES, fileName.replace("%20", " "))
            } else {
                File(AppStorage.getImagesFolderPath() + fileName)
            }
            // A file still listed in pendingDownloads shows the download button even when it
            // already exists on disk.
            if ((HomeScreen.pendingDownloads.contains(fileLoc) || !fileq.exists())) {
                binding.download.setImageResource(R.drawable.ic_download_icon)
                binding.download.visibility = View.VISIBLE
            } else {
                binding.download.visibility = View.GONE
                // The card opens the item only when a finished local copy exists.
                binding.cardCover.setOnClickListener(
                    ClickAction(
                        3,
                        this@InfographicAdapter,
                        item
                    )
                )
            }
            if (HomeScreen.pendingDownloads.contains(fileLoc)) {
                binding.download.isEnabled = false
                binding.download.alpha = 0.6f
                // The animation image is set first, because the cast applies to the drawable the
                // button holds at that moment.
                binding.download.setImageResource(R.drawable.download_animation_image)
                (binding.download.drawable as AnimationDrawable).start()
            } else {
                binding.download.isEnabled = true
                binding.download.alpha = 1f
            }
            // The long-press handler gets the position at bind time and whether the local file
            // exists.
            LongPressFeedback(
                binding.root.context,
                this@InfographicAdapter,
                binding.cardCover,
                adapterPosition,
                fileq.exists()
            )
                .bindLongClick(null)
        }
    }
}

/**
 * Receives user actions on infographics from outside the adapter; this adapter calls only
 * onItemLiked.
 */
interface InfographicListener {
    fun onItemDelete(item: InfographicsStore.InfographicsData.Infographic)
    fun onItemLiked(item: InfographicsStore.InfographicsData.Infographic)
    fun onItemDetails(details: ShareContent)
}
