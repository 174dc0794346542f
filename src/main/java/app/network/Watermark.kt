/*
 * Adds a small gray TextView watermark to a container and places it either by text gravity or, for
 * RANDOM, at random x/y inside the container. The container size comes from the constructor or,
 * when either value is null, from the first layout pass, and show() runs only after that. For
 * RANDOM with both duration bounds non-zero, the watermark schedules a CountdownTimer whose
 * callback moves the text and starts a WatermarkMover thread that shows it and hides it again
 * after a random delay. WatermarkConfig carries these settings through Gson names and a Parcel.
 */
package app.network

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.google.gson.annotations.SerializedName
import timer.CountdownTimer
import kotlin.random.Random

class Watermark(
    private val context: Context,
    private val container: ViewGroup,
    private val config: Watermark.WatermarkConfig,
    initialHeight: Int?,
    initialWidth: Int?
) {
    /**
     * These stay 0 until the RANDOM branch measures the text, so an earlier randomizePosition call
     * uses the whole container as its range.
     */
    private var textHeight = initialValue
    private var textWidth = initialValue

    /**
     * Null config values become 0; a 0 in either duration bound means the timer is never scheduled
     * and the callback uses a duration of 0.
     */
    private val minDuration: Long = config.minDuration ?: 0
    private val maxDuration: Long = config.maxDuration ?: 0
    private val minDisplayInterval: Long = config.minDisplayInterval ?: 0
    private val maxDisplayInterval: Long = config.maxDisplayInterval ?: 0

    private var parentHeight = initialValue
    private var parentWidth = initialValue

    /**
     * A single TextView per Watermark is reused by every show() call.
     */
    private val textView by lazy {
        TextView(context)
    }

    @JvmField
    val timer = lazy {
        CountdownTimer(
            {
                randomizePosition(this)
                // Example: min/max duration 1000/3000 and display interval 500/2000 give a mover
                // delay between 1500 and 4998 ms.
                val duration = if (minDuration != 0L && maxDuration != 0L) {
                    Random.nextLong(minDuration, maxDuration)
                } else 0L

                val showDuration = Random.nextLong(minDisplayInterval, maxDisplayInterval)
                try {
                    // Each timer callback starts a new thread, so one visibility cycle runs per
                    // callback.
                    WatermarkMover(duration + showDuration).start()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }, minDuration + minDisplayInterval, maxDuration + maxDisplayInterval
        )
    }

    init {
        // Both sizes are needed; if either is missing, the measured container size is read after
        // layout.
        if (initialHeight == null || initialWidth == null) {
            container.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // onGlobalLayout fires on every layout pass, so the listener removes itself
                    // and reads the size only once.
                    container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    parentWidth = container.measuredWidth
                    parentHeight = container.measuredHeight
                    show()
                }
            })
        } else {
            // Known sizes are used directly, and show() is posted to the UI thread because it
            // touches views; context must be an Activity.
            parentHeight = initialHeight
            parentWidth = initialWidth
            (context as Activity).runOnUiThread { show() }
        }
    }

    private fun show() {
        // With show false, nothing is added and the timer is never created.
        if (config.show) {
            textView.apply {
                textSize = 10f
                setPadding(
                    config.horizontalPadding,
                    config.verticalPadding,
                    config.horizontalPadding,
                    config.verticalPadding
                )
                text = config.text
                setTextColor(Color.GRAY)
                // The view is detached from any earlier parent first, because addView throws when
                // a child already has a parent.
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
                container.addView(this)
            }

            // Fixed positions only align the text inside the TextView; RANDOM instead moves the
            // view itself after it has been measured.
            when (config.position) {
                WatermarkPosition.TOP_LEFT -> textView.gravity = Gravity.TOP or Gravity.START
                WatermarkPosition.TOP_RIGHT -> textView.gravity = Gravity.TOP or Gravity.END
                WatermarkPosition.BOTTOM_LEFT -> textView.gravity =
                    Gravity.BOTTOM or Gravity.START

                WatermarkPosition.BOTTOM_RIGHT -> textView.gravity =
                    Gravity.BOTTOM or Gravity.END

                WatermarkPosition.CENTER -> textView.gravity = Gravity.CENTER
                WatermarkPosition.RANDOM -> {
                    textView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // UNSPECIFIED gives the text's natural size, not limited by the
                            // container.
                            textView.measure(
                                View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED
                            )
                            textWidth = textView.measuredWidth
                            textHeight = textView.measuredHeight
                            // The first random placement happens right away, before any timer
                            // fires.
                            randomizePosition(this@Watermark)

                            // The timer only runs when a duration range is configured
                            if (minDuration != 0L && maxDuration != 0L) {
                                try {
                                    // nextLong needs its upper bound above its lower bound, so
                                    // equal bounds (for example, both display intervals 0) throw
                                    // IllegalArgumentException, which is caught here and leaves
                                    // the timer unscheduled.
                                    val duration = Random.nextLong(minDuration, maxDuration)
                                    val showDuration =
                                        Random.nextLong(minDisplayInterval, maxDisplayInterval)
                                    timer.value.schedule(duration + showDuration)
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                } catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    companion object {
        private const val initialValue = 0

        // Places the watermark at a random spot that keeps it fully inside the container
        private fun randomizePosition(watermark: Watermark) {
            with(watermark) {
                // Example: a 1080x1920 container with 200x40 text gives x in [0, 880) and y in [0,
                // 1880). If the text is not smaller in both directions, the view keeps its current
                // position.
                val parentWidthWithoutTextWidth = parentWidth.minus(textWidth)
                val parentHeightWithoutTextHeight = parentHeight.minus(textHeight)

                if (parentWidthWithoutTextWidth > 0 && parentHeightWithoutTextHeight > 0) {
                    val randomX = Random.nextInt(0, parentWidthWithoutTextWidth)
                    val randomY = Random.nextInt(0, parentHeightWithoutTextHeight)
                    textView.x = randomX.toFloat()
                    textView.y = randomY.toFloat()
                }
            }
        }
    }

    /**
     * Sleeps on its own thread so the UI thread is never blocked, and posts each visibility change
     * back to the UI thread.
     */
    private inner class WatermarkMover(private val delay: Long) : Thread() {
        override fun run() {
            super.run()
            (context as Activity?)?.runOnUiThread { textView.visibility = View.VISIBLE }
            try {
                // An interrupted sleep only prints the trace, and the text is then hidden early.
                sleep(delay)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            (context as Activity?)?.runOnUiThread { textView.visibility = View.GONE }
        }
    }

    /**
     * The SerializedName values map JSON strings such as "top-left" to these constants when Gson
     * reads the config.
     */
    enum class WatermarkPosition {
        @SerializedName("top-left")
        TOP_LEFT,

        @SerializedName("top-right")
        TOP_RIGHT,

        @SerializedName("bottom-left")
        BOTTOM_LEFT,

        @SerializedName("bottom-right")
        BOTTOM_RIGHT,

        @SerializedName("center")
        CENTER,

        @SerializedName("random")
        RANDOM
    }

    /**
     * The four timing values may be null and are then read as 0 by Watermark.
     */
    data class WatermarkConfig(
        @SerializedName("show")
        val show: Boolean,
        @SerializedName("position")
        val position: WatermarkPosition,
        @SerializedName("vertical_padding")
        val verticalPadding: Int,
        @SerializedName("horizontal_padding")
        val horizontalPadding: Int,
        @SerializedName("text")
        val text: String,
        @SerializedName("min_duration")
        val minDuration: Long?,
        @SerializedName("max_duration")
        val maxDuration: Long?,
        @SerializedName("min_display_interval")
        val minDisplayInterval: Long?,
        @SerializedName("max_display_interval")
        val maxDisplayInterval: Long?
    ) : Parcelable {
        /**
         * The write order must match the read order in createFromParcel; each nullable Long is
         * preceded by an int flag, 0 for null and 1 for present.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (show) 1 else 0)
            // The position is stored by name and read back with valueOf, so renaming a constant
            // makes older parcels fail to read.
            parcel.writeString(position.name)
            parcel.writeInt(verticalPadding)
            parcel.writeInt(horizontalPadding)
            parcel.writeString(text)
            if (minDuration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(minDuration)
            }
            if (maxDuration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(maxDuration)
            }
            if (minDisplayInterval == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(minDisplayInterval)
            }
            if (maxDisplayInterval == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(maxDisplayInterval)
            }
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Android finds the Parcelable factory by the static name CREATOR, which this named
         * companion object provides.
         */
        companion object CREATOR : Parcelable.Creator<WatermarkConfig> {
            override fun createFromParcel(parcel: Parcel): WatermarkConfig {
                // Named arguments are evaluated in the order written, which matches writeToParcel;
                // each flag is read before its value. A null string throws at the !! operator.
                return WatermarkConfig(
                    show = parcel.readInt() != 0,
                    position = WatermarkPosition.valueOf(parcel.readString()!!),
                    verticalPadding = parcel.readInt(),
                    horizontalPadding = parcel.readInt(),
                    text = parcel.readString()!!,
                    minDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                    maxDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                    minDisplayInterval = if (parcel.readInt() == 0) null else parcel.readLong(),
                    maxDisplayInterval = if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            /**
             * The framework fills the returned array itself, so it starts with nulls.
             */
            override fun newArray(size: Int): Array<WatermarkConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
