/*
 * Shows a custom full-screen cast controller and binds its views to the Cast SDK's UI media
 * controller: title, subtitle, thumbnail, seek bar, times, skip, play/pause and captions. Player
 * options are parsed from the "meta" string in the remote media item's custom data. These options
 * decide, control by control, whether a view is hidden or wired to the controller. Speed rates and
 * labels built in onCreate are later read by controlCallback, which either seeks to a chapter
 * start or changes the remote playback rate. onResume fetches the shared CastContext
 * asynchronously and stores its session manager.
 */
package com.ralronia.aegis.cast.internal

import android.graphics.Insets
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import app.player5.EventCallback
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.widget.CastSeekBar
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.ralronia.aegis.R
import app.player.config.MetaParser
import app.holder.ExpandedControllerBinding
import app.cast.ui.InlineExecutor
import app.player.listeners.ActionClickDispatcher
import app.player.listeners.DispatchClickListener
import app.player.listeners.ViewClickDispatcher
import app.player.listeners.ViewClickListener
import player.model.Caption
import player.model.Chapter
import player.model.PlayerOption
import app.player.util.PlayerUtils

/**
 * Expanded controller ui shown while casting
 */
internal class CustomExpandedControlsActivity : ExpandedControllerActivity() {
    /**
     * Assigned in onCreate before any view is touched; controlCallback writes to its speedText, so
     * events must not arrive before onCreate has run.
     */
    private lateinit var binding: ExpandedControllerBinding
    @JvmField var sessionManager: SessionManager? = null
    /**
     * Parallel to playbackRates: both are filled in the same loop, so the label at an index
     * describes the rate at that index.
     */
    @JvmField var speedLabels: ArrayList<String>? = null
    private var playbackRates: MutableList<Float>? = null
    @JvmField var currentItem: PlayerOption? = null
    private var metaParser: MetaParser? = null
    /**
     * Starts at 1, but onCreate replaces it with the index closest to 1x, or with null when no
     * speed options are configured.
     */
    @JvmField var speedIndex: Int? = 1
    /**
     * Holds the caption list that parseCaptions fills in onCreate; the caption search and captions
     * buttons are shown or hidden based on it.
     */
    @JvmField var chapters: ArrayList<Caption>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root's layout params apply only once setContentView
        // attaches it.
        val view =
            layoutInflater.inflate(
                R.layout.vdo_custom_expended_ui_controller,
                null,
                false,
            )

        // Looks up a child of the inflated layout, failing for a missing view
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id)),
                )

        // Each lookup throws a NullPointerException naming the resource, so a layout that lacks
        // any of these ids stops onCreate here.
        val ivBackward = requireChild<AppCompatImageButton>(R.id.ivBackWard)
        val ivCaptionSearch =
            requireChild<AppCompatImageButton>(R.id.iv_caption_search)
        val ivCaptions = requireChild<AppCompatImageButton>(R.id.iv_captions)
        val ivChapters = requireChild<AppCompatImageButton>(R.id.iv_chapters)
        val ivForward = requireChild<AppCompatImageButton>(R.id.ivForward)
        val ivMuteUnmute = requireChild<AppCompatImageButton>(R.id.iv_mute_unmute)
        val ivPlayPause = requireChild<AppCompatImageButton>(R.id.iv_play_pause)
        val ivThumbnail = requireChild<AppCompatImageView>(R.id.iv_thumbnail)
        // These two views are only checked for presence and are not kept in the binding.
        requireChild<LinearLayout>(R.id.ll_button)
        requireChild<LinearLayoutCompat>(R.id.llTitle)
        val seekBar = requireChild<CastSeekBar>(R.id.seek_bar)
        val tvDeviceName = requireChild<AppCompatTextView>(R.id.tvDeviceName)
        val tvSeekTime = requireChild<AppCompatTextView>(R.id.tvSeekTime)
        val tvSubTitle = requireChild<AppCompatTextView>(R.id.tv_sub_title)
        val tvTitle = requireChild<AppCompatTextView>(R.id.tv_title)
        val tvTotalTime = requireChild<AppCompatTextView>(R.id.tvTotalTime)
        val vdoSpeed = requireChild<AppCompatTextView>(R.id.vdo_speed)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.binding =
            ExpandedControllerBinding(
                view as ConstraintLayout,
                ivBackward,
                ivCaptionSearch,
                ivCaptions,
                ivChapters,
                ivForward,
                ivMuteUnmute,
                ivPlayPause,
                ivThumbnail,
                seekBar,
                tvDeviceName,
                tvSeekTime,
                tvSubTitle,
                tvTitle,
                tvTotalTime,
                vdoSpeed,
            )
        setContentView(binding.root)
        // With no active remote client, mediaInfo and customData are both null.
        val remoteMediaClient = uiMediaController.remoteMediaClient
        val mediaInfo = remoteMediaClient?.mediaInfo
        val customData = mediaInfo?.customData

        try {
            // finish() does not stop this method. If parsing throws, metaParser stays null, so
            // currentItem is null and every "== false" option check below is false, which sends
            // each control down its enabled branch.
            metaParser = MetaParser(customData?.getString("meta"))
        } catch (e: Exception) {
            finish()
        }
        currentItem = metaParser?.parseVideo(null, "")
        val captionList = ArrayList<Caption>()
        // The field refers to the same list that parseCaptions fills next, so the captions it adds
        // are visible through the field.
        chapters = captionList
        metaParser?.parseCaptions(captionList)

        uiMediaController.bindTextViewToMetadataOfCurrentItem(
            binding.titleText,
            MediaMetadata.KEY_TITLE,
        )
        uiMediaController.bindTextViewToMetadataOfCurrentItem(
            binding.subTitleText,
            MediaMetadata.KEY_SUBTITLE,
        )
        // The window size in pixels gathered here becomes the width and height hint for loading
        // the thumbnail.
        val wm = getSystemService(WindowManager::class.java)!!
        val x: Int
        val y: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsets = wm.currentWindowMetrics.windowInsets
            val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(
                windowInsets,
                window.decorView.rootView,
            )
            val navInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars())
            insetsCompat.displayCutout?.let { cutoutCompat ->
                Insets.max(
                    navInsets,
                    Insets.of(
                        cutoutCompat.safeInsetLeft,
                        cutoutCompat.safeInsetTop,
                        cutoutCompat.safeInsetRight,
                        cutoutCompat.safeInsetBottom,
                    ),
                )
            }
            // On API 30 and later, the size is the bounds of the current window metrics.
            x = wm.currentWindowMetrics.bounds.width()
            y = wm.currentWindowMetrics.bounds.height()
        } else {
            // Before API 30, the size falls back to the deprecated default display metrics.
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getMetrics(metrics)

            val size = Point()
            size.x = metrics.widthPixels
            size.y = metrics.heightPixels
            x = size.x
            y = size.y
        }

        // logo_thumb is shown when the current item has no image.
        uiMediaController.bindImageViewToImageOfCurrentItem(
            binding.thumbnailImage,
            ImageHints(4, x, y),
            R.drawable.logo_thumb,
        )

        binding.muteUnmuteButton.setOnClickListener(
            ViewClickListener(2, this),
        )
        // Only an explicit false hides a control; a missing config or option leaves it visible and
        // bound. INVISIBLE keeps the view's layout space, and the seek bar refreshes every 1000
        // ms.
        if (currentItem?.playerConfig?.options?.showProgressBar == false) {
            binding.seekBar.visibility = View.INVISIBLE
        } else {
            uiMediaController.bindSeekBar(binding.seekBar, 1000L)
        }

        if (currentItem?.playerConfig?.options?.showTimeText == false) {
            binding.seekTimeText.visibility = View.INVISIBLE
            binding.totalTimeText.visibility = View.INVISIBLE
        } else {
            uiMediaController.bindTextViewToStreamPosition(binding.seekTimeText, true)
            uiMediaController.bindTextViewToStreamDuration(binding.totalTimeText)
        }

        if (currentItem?.playerConfig?.options?.showForward == false) {
            binding.forwardButton.visibility = View.INVISIBLE
        } else {
            // When skipDuration is null, the forward button stays visible but nothing is bound to
            // it; otherwise the value is passed unchanged as the skip step.
            currentItem?.playerConfig?.options?.skipDuration?.let {
                uiMediaController.bindViewToForward(
                    binding.forwardButton,
                    it.toLong(),
                )
            }
        }

        if (currentItem?.playerConfig?.options?.showBackward == false) {
            binding.backwardButton.visibility = View.INVISIBLE
        } else {
            // Same rule as forward: a null skipDuration leaves the rewind button visible but
            // unbound.
            currentItem?.playerConfig?.options?.skipDuration?.let {
                uiMediaController.bindViewToRewind(
                    binding.backwardButton,
                    it.toLong(),
                )
            }
        }

        if (currentItem?.playerConfig?.options?.showPlayPauseBtn == false) {
            binding.playPauseButton.visibility = View.INVISIBLE
        } else {
            // The pause drawable also serves as the stop state, no loading indicator is given, and
            // false keeps the button visible while loading.
            uiMediaController.bindImageViewToPlayPauseToggle(
                binding.playPauseButton,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_play, null)!!,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_pause, null)!!,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_pause, null)!!,
                null,
                false,
            )
        }

        if (currentItem?.playerConfig?.options?.showChapters == false) {
            binding.chaptersButton.visibility = View.GONE
        } else {
            // This local shadows the caption field and reads the item's own chapter list. The
            // button is hidden only when that list exists and is empty; a null list keeps it
            // wired.
            val chapters = currentItem?.chapters
            val b = (chapters != null && chapters.size == 0)
            if (!b) {
                binding.chaptersButton.setOnClickListener(
                    DispatchClickListener(
                        2,
                        this,
                    ),
                )
            } else {
                binding.chaptersButton.visibility = View.GONE
            }
        }

        if (currentItem?.playerConfig?.options?.enableCaptionSearch == false) {
            binding.captionSearchButton.visibility = View.GONE
        } else {
            // The field was set to a non-null list earlier in onCreate, so only an empty parsed
            // caption list hides this button.
            val captions = chapters
            val b = (captions != null && captions.size == 0)
            if (!b) {
                binding.captionSearchButton.setOnClickListener(
                    ViewClickDispatcher(1, this),
                )
            } else {
                binding.captionSearchButton.visibility = View.GONE
            }
        }
        // The captions button is also governed by enableCaptionSearch, not by a separate option.
        if (currentItem?.playerConfig?.options?.enableCaptionSearch == false) {
            binding.captionsButton.visibility = View.GONE
        } else {
            val b = (chapters != null && chapters!!.size == 0)
            if (!b) {
                uiMediaController.bindViewToClosedCaption(binding.captionsButton)
            } else {
                binding.captionsButton.visibility = View.GONE
            }
        }

        // Unlike the skip controls, the speed text is removed with GONE, so it takes no layout
        // space.
        if (currentItem?.playerConfig?.options?.showSpeedControl == false) {
            binding.speedText.visibility = View.GONE
        } else {
            binding.speedText.setOnClickListener(
                ActionClickDispatcher(1, this),
            )
        }

        val speedOptions = currentItem?.playerConfig?.options?.playbackSpeedOptions
        // With null or empty options, playbackRates and speedLabels stay null.
        if (!speedOptions.isNullOrEmpty()) {
            playbackRates = arrayListOf()
            speedLabels = arrayListOf()
            for (option in speedOptions) {
                playbackRates?.add(option.toFloat())
                // Scaling by ten separates whole rates from fractional ones. For example, 1.5
                // gives 15, which is not a multiple of 10, so it is labelled "1.5x"; 2.0 gives 20
                // and is labelled "2x".
                val n = (option * 10).toInt()
                // whole-number rates are labelled without a fractional part
                val s =
                    if (n.mod(10) != 0) String.format("%sx", option.toFloat())
                    else String.format("%sx", option.toInt())
                speedLabels?.add(s)
            }
        }

        val floatVals =
            playbackRates?.toFloatArray()
        // Chooses the configured rate nearest normal speed, e.g. rates [0.5, 1, 2] give index 1.
        // The remote rate is then reset to 1.0 whether or not any rates exist.
        speedIndex =
            floatVals?.let {
                PlayerUtils.closestIndex(it, 1f)
            }
        uiMediaController.remoteMediaClient?.setPlaybackRate(1.0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Wires the menu item to the Cast route chooser; returning true lets the menu be shown.
        CastButtonFactory.setUpMediaRouteButton(
            this,
            menu,
            R.id.media_route_menu_item,
        )
        return true
    }

    override fun onResume() {
        super.onResume()
        // The instance arrives through a Task, so sessionManager stays null until the success
        // listener runs.
        val castContext = CastContext.getSharedInstance(this, InlineExecutor())
        castContext.addOnSuccessListener { cc ->
            sessionManager = cc.sessionManager
        }
    }

    /**
     * Receives (payload, index, event): event 2 with a Chapter seeks to it, and event 1 with a
     * Float changes speed. Events do nothing when there is no remote client, and any exception is
     * swallowed.
     */
    @JvmField var controlCallback =
        EventCallback { o, i, exclusiveEvent ->
            if (uiMediaController.remoteMediaClient != null) {
                if (exclusiveEvent == 2 && o is Chapter) {
                    try {
                        // The start time is truncated to whole units and multiplied by 1000 for
                        // the millisecond position, e.g. 90.7 becomes 90000.
                        val seekOptions =
                            MediaSeekOptions.Builder()
                                .setPosition(o.startTime.toInt() * 1000L)
                                .build()
                        uiMediaController.remoteMediaClient!!.seek(seekOptions)
                    } catch (e: Exception) {
                    }
                }
                if (exclusiveEvent == 1 && o is Float) {
                    try {
                        // With no configured rates, speedIndex becomes null and the !! below
                        // throws, which the catch absorbs, leaving the label and rate unchanged.
                        speedIndex = playbackRates?.toFloatArray()?.let { rates ->
                            PlayerUtils.closestIndex(rates, o.toFloat())
                        }
                        binding.speedText.text = "${speedLabels?.get(speedIndex!!)}"
                        // The applied rate is taken from the event index i, while the label
                        // follows the closest match to the Float payload. An out-of-range i throws
                        // after the label has already been set.
                        playbackRates?.get(i)?.also { rate ->
                            uiMediaController.remoteMediaClient!!.setPlaybackRate(
                                rate.toDouble(),
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
}
