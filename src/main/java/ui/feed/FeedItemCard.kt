/*
 * FeedItemCard drives the like, share, save and open controls of one feed card and keeps their
 * labels and counts in step with a FeedItem. bind stores the item and refreshes the like button,
 * the counts and the save state, and every handler afterwards reads that stored item. Open and
 * save first try a local copy through AppStorage. Otherwise they start a download or launch
 * OnlineReader, then recordView raises the view count. Likes and views are written straight onto
 * the shared FeedItem object and handed back to the host through FeedCallbacks.
 */
package ui.feed

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.like.LikeButton
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.background.ConnectivityReceiver
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen
import com.garritia.selmetro.app.homeScreen.TopLevel.OnlineReader
import app.config.RequestConfig
import app.dialogs.PdfOptions
import app.model.ShareContent
import app.pdf.PdfHelper
import app.remote.CompletionCallback
import app.preferences.DownloadAction
import app.preferences.MaterialType
import app.remote.ResourceUpdateTask
import app.report.ResourceReportTask
import app.storage.AppStorage
import callbacks2.QuizActionListener
import com.like.OnLikeListener
import java.io.File
import java.util.regex.Pattern

/**
 * Listeners are wired once in init, and the card can be rebound to another item by calling bind
 * again, which swaps the item every handler reads.
 */
class FeedItemCard(private val root: ViewGroup,
                   private val callbacks: FeedCallbacks) : View.OnClickListener, OnLikeListener, QuizActionListener, View.OnLongClickListener {

    private val likeButton = root.findViewById<LikeButton>(R.id.like)!!
    private val shareButton = root.findViewById<RelativeLayout>(R.id.share)!!
    private val downloadButton = root.findViewById<RelativeLayout>(R.id.download)!!
    private val downloadIcon = downloadButton.findViewById<ImageView>(R.id.save_image)!!
    private val downloadLabel = downloadButton.findViewById<TextView>(R.id.save)!!
    private val openButton = root.findViewById<RelativeLayout>(R.id.open)!!
    private val likesCount = root.findViewById<TextView>(R.id.likes)!!
    private val viewsCount = root.findViewById<TextView>(R.id.views)!!

    /**
     * Stays null until bind runs; while null, the like, share, click and long-click handlers do
     * nothing.
     */
    private var item : FeedItem? = null
    /**
     * Set from outside and used only as the prefix of the download title, for example "Source -
     * Title".
     */
    var sourceName: String? = null

    init {
        likeButton.setOnLikeListener(this)
        shareButton.setOnClickListener(this)
        downloadButton.setOnClickListener(this)
        openButton.setOnClickListener(this)
        downloadButton.setOnLongClickListener(this)
    }

    /**
     * Only DELETE does anything here. The file name is the last segment of location, so
     * ".../a%20b.pdf" becomes "a b.pdf" and is looked up under OPEN_RESOURCES, and the toast shows
     * only when delete() returns true.
     */
    override fun onDownloadAction(action: DownloadAction?, materialType: Int) {
        when (action) {
            DownloadAction.DELETE -> {
                val url = item?.location
                val filePath = url?.substring(url.lastIndexOf("/") + 1)
                if (filePath!!.isNotEmpty()) {
                    val file = AppStorage.getFile(MaterialType.OPEN_RESOURCES,
                            Pattern.compile("%20").matcher(filePath).replaceAll(" "))
                    if (file.delete()) {
                        Toast.makeText(root.context, "File Deleted", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            DownloadAction.DOWNLOAD_AGAIN -> {}
            DownloadAction.REPLACE_WITH_UPDATED_FILE -> {}
            else -> {}
        }
    }

    override fun unLiked(button: LikeButton?) {}

    /**
     * Offline, this returns before any update is sent. Online, it sends the like for the item's
     * category and id and bumps the count shown. It then disables the button so the same card
     * cannot send a second like, and passes the changed item to onItemBound.
     */
    override fun liked(button: LikeButton?) {
        if (!ConnectivityReceiver.isConnected()) {
            return
        }
        val feed = item ?: return
        ResourceUpdateTask().apply {
            listener = RequestConfig(18)
        }.execute(feed.category, feed.id.toString())
        // Prefix increment writes the new total into the item itself, so 4 likes become 5 and a
        // later bind shows 5.
        likesCount.text = (++feed.totalLikes).toString()
        feed.isLiked = true
        likeButton.isEnabled = false
        callbacks.onItemBound(feed)
    }

    /**
     * Disabling the like button for liked items keeps a rebound card from sending another like for
     * them.
     */
    fun bind(item: FeedItem) {
        this.item = item
        // A liked item locks the button. A not-liked item clears and re-enables it.
        if (item.isLiked) {
            likeButton.setLiked(true)
            likeButton.isEnabled = false
        } else {
            likeButton.setLiked(false)
            likeButton.isEnabled = true
        }
        likesCount.text = item.totalLikes.toString()
        item.location?.let { updateDownloadState(it) }
        viewsCount.text = item.totalViews.toString()
    }

    /**
     * Categories containing "weekly_focus" are reported as "CURRENT_AFFAIRS", and other categories
     * pass through unchanged. Both the save path and the open path end here, so each of them
     * raises the view count once and notifies onItemDownloaded.
     */
    private fun recordView(feed: FeedItem) {
        ResourceReportTask().execute(feed.category, feed.id.toString(),
                if (feed.category?.contains("weekly_focus") == true) "CURRENT_AFFAIRS" else feed.category)
        viewsCount.text = (++feed.totalViews).toString()
        callbacks.onItemDownloaded(feed)
        item?.location?.let { updateDownloadState(it) }
    }

    /**
     * Returns false when location ends in "/" (empty name) or when no matching file exists in
     * OPEN_RESOURCES.
     */
    private fun isDownloaded(url: String): Boolean {
        val filePath = url.substring(url.lastIndexOf("/") + 1)
        return if (filePath.isNotEmpty()) {
            AppStorage.getFile(MaterialType.OPEN_RESOURCES,
                    Pattern.compile("%20").matcher(filePath).replaceAll(" ")
            )
        } else {
            null
        }?.exists() ?: false
    }

    @SuppressLint("SetTextI18n")
    fun updateDownloadState(url: String) {
        when {
            isDownloaded(url) && !HomeScreen.searchHistory.contains(url) -> {
                downloadButton.isEnabled = true
                downloadButton.alpha = 1f
                downloadIcon.setImageResource(2131231812)
                downloadLabel.text = "Saved"
            }
            HomeScreen.searchHistory.contains(url) -> {
                // While saving, the button is disabled and dimmed to half opacity, and the frame
                // animation set on the icon is started.
                downloadButton.isEnabled = false
                downloadButton.alpha = 0.5f
                downloadIcon.setImageResource(R.drawable.download_animation_image)
                (downloadIcon.drawable as AnimationDrawable).start()
                downloadLabel.text = "Saving"
            }
            else -> {
                downloadButton.isEnabled = true
                downloadButton.alpha = 1f
                downloadIcon.setImageResource(2131231487)
                downloadLabel.text = "Save"
            }
        }
    }

    override fun onPositionClick(position: Int) {
        callbacks.onRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share -> {
                val feed = item ?: return
                // Items without share content ignore the share tap.
                val share = feed.share ?: return
                val context = root.context
                val title = share.subject
                val msg = share.message
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, title)
                intent.putExtra(Intent.EXTRA_TEXT, msg)
                context.startActivity(Intent.createChooser(intent, "Share via"))
            }
            // openIfDownloaded returning true means a saved copy was handled, and nothing else
            // runs. Otherwise download fetches the file, while open reads it online.
            R.id.download, R.id.open ->
                item?.let { feed ->
                    if (!AppStorage.openIfDownloaded(
                                    root.context, MaterialType.OPEN_RESOURCES,
                                    feed.location, feed.title,
                                    feed.category, feed.id.toString())
                    ) {
                        if (v?.id == R.id.download) {
                            // The completion callback refreshes the save state once the download
                            // finishes.
                            PdfHelper.startDownload(root.context,
                                    feed.location, "$sourceName - ${feed.title}",
                                    MaterialType.OPEN_RESOURCES, object : CompletionCallback {
                                override fun onComplete() {
                                    feed.location?.let { updateDownloadState(it) }
                                }
                            }, "current_affairs", feed.id.toString())
                            // Runs right after the download is started, not in the completion
                            // callback, so the view is counted when the save is requested.
                            recordView(feed)
                        } else {
                            val intent = Intent(root.context, OnlineReader::class.java)
                            intent.putExtra("title", feed.title)
                            intent.putExtra("url", feed.location)
                            root.context.startActivity(intent)
                            recordView(feed)
                        }
                    }
                }
        }
    }

    /**
     * The options dialog appears only for files already saved locally. Returning false leaves the
     * long press unconsumed, so normal click handling can still follow.
     */
    override fun onLongClick(v: View?): Boolean {
        item?.let { feed ->
            feed.location?.let { url ->
                if (isDownloaded(url)) {
                    PdfOptions(root.context, this, downloadButton, feed.id)
                            .dialogBuilder.show()
                }
            }
        }
        return false
    }

    fun onDismiss() { }


    /**
     * The host receives the changed item after a like or a recorded view, and onRefresh when a
     * quiz position is clicked.
     */
    interface FeedCallbacks {
        fun onItemDownloaded(feedItem: FeedItem)
        fun onItemOpened(feedItem: FeedItem)
        fun onItemBound(feedItem: FeedItem)
        fun onRefresh()
    }

    override fun onRefresh() {}

    override fun onRetry() {}
    override fun onMaterialAction(material: MaterialType?, position: Int) {}

    /**
     * The count and liked fields are var because the card changes them in place rather than
     * copying the item.
     */
    data class FeedItem(
            val id: Int, val title: String?, val location: String?,
            var totalLikes: Int, var totalViews: Int, var isLiked: Boolean,
            val category: String?, val share: ShareContent?,
    )
}
