/*
 * Shows a styled button that can be swapped for a progress bar with a circular reveal animation.
 * The constructor reads the title and an optional style from XML and stacks an invisible
 * ProgressBar under the Button inside an inner FrameLayout. Setting show to false shrinks the
 * button away and shows the progress bar, and setting it to true grows the button back and hides
 * the bar. Setting callback attaches a ViewClickListener to the button.
 */
package `in`.selmetro.helper.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import animation.RevealAnimatorListener
import com.garritia.selmetro.app.R
import kotlin.math.hypot
import app.player.listeners.ViewClickListener

@Suppress("MemberVisibilityCanBePrivate")
class LoadingButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var button: Button? = null
    private var loadingIndicator: ProgressBar? = null
    private var styleResId: Int? = null

    var title: String? = null
        set(value) {
            field = value
            button?.text = value
        }

    init {
        // Index 1 holds the title and index 0 the style resource; -1 means no style was given, so
        // styleResId stays null and LoadingButtonDefault is used.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0)
        try {
            this.title = array.getString(1)
            val resourceId = array.getResourceId(0, -1)
            if(resourceId != -1) this.styleResId = resourceId
        } finally {
            array.recycle()
        }

        val bson = FrameLayout(context)

        val progressbarParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.loading_button_progress_height)).apply {
            this.gravity = Gravity.CENTER
        }

        this.loadingIndicator = ProgressBar(context).apply {
            this.layoutParams = progressbarParams
            this.visibility = INVISIBLE
        }

        bson.addView(loadingIndicator)

        this.button = Button(ContextThemeWrapper(context, styleResId ?: R.style.LoadingButtonDefault), null, (styleResId ?: R.style.LoadingButtonDefault)).apply {
            this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        bson.addView(button)

        // The title setter ran before the button existed, so the text is applied here once the
        // button is built.
        this.button!!.text = title

        this.addView(bson)
    }

    var show: Boolean = true
        set(value) {
            field = value
            val view = button ?: return
            val h = loadingIndicator ?: return

            val showProgress = !value

            // Circular reveal or hide of the button around its centre
            try {
                val x = view.width/2
                val y = view.height/2
                // The radius reaches the corners from the centre, for example a 200 by 60 button
                // gives x 100, y 30 and a radius of about 104.4.
                val finalRadius = hypot(x.toDouble(), y.toDouble()).toFloat()


                // The direction follows the current visibility: a visible button shrinks to 0, and
                // a hidden one grows to full size. No animation runs when the button already has
                // the requested visibility.
                if ((view.visibility == VISIBLE) != value) ViewAnimationUtils.createCircularReveal(
                    view, x, y,
                    if (view.visibility == VISIBLE) finalRadius else 0f,
                    if (view.visibility == VISIBLE) 0f else finalRadius
                ).apply {
                    // The button is disabled while the animation runs.
                    view.isEnabled = false
                    addListener(RevealAnimatorListener(view))
                }
                    .run { start() }
            }
            catch (e: IllegalStateException) {
                e.printStackTrace()
            }

            if(showProgress) h.visibility = VISIBLE else h.visibility = INVISIBLE
        }

    var callback: Callback? = null
        set(value) {
            field = value
            button?.setOnClickListener(ViewClickListener(11, this))
        }

    interface Callback {
        fun onClick2(kind: Int)
    }

    companion object {
        const val STATE_DEFAULT = 0
    }

}
