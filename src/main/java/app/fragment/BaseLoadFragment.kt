/*
 * Wraps a subclass's layout in a FrameLayout with a centered progress bar and a
 * NonAvailabilityView, and shows one or the other as loadState moves between LOADING, LOADED and
 * LOAD_FAILED. Subclasses supply the layout id and set up their content in onViewReady;
 * showLoading and showError then flip visibility. Both use lateinit views, so they must not run
 * before onCreateView. A connectivity receiver is registered in onResume and unregistered in
 * onPause.
 */
package app.fragment

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garritia.selmetro.app.R
import app.constants.flags.NonAvailabilityView
import app.player.listeners.DispatchClickListener
import com.google.android.material.snackbar.Snackbar
import com.ralronia.aegis.R.id as IdResources

abstract class BaseLoadFragment : Fragment() {
    @JvmField
    var loadState = LoadState.LOADING
    private var contentView: ViewGroup? = null
    private lateinit var _progressBar: ProgressBar
    protected val connectivityReceiver = NetworkReceiver()
    private lateinit var _nonAvailabilityHolder: NonAvailabilityView

    /**
     * When overridden to false, onCreateView skips showLoading; the content still starts invisible
     * and loadState keeps its current value.
     */
    open val showLoadingOnCreate: Boolean = true
    open val isConnectivityEnabled: Boolean = true

    enum class LoadState {
        LOADING, LOADED, LOAD_FAILED
    }

    /**
     * Needs an attached activity: with none, the null result fails the non-null cast and throws.
     */
    fun hideKeyboard() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view?.windowToken, 0)
    }

    protected abstract fun getLayoutId(): Int

    /** True for screens whose data comes with their arguments rather than from the server. */
    open fun hasLocalData(): Boolean = false
    protected abstract fun onViewReady(view: View?)

    /** The retry button's action: loads again. */
    fun handleBack() = showLoading()

    open fun showLoading() {
        loadState = LoadState.LOADING
        contentView?.visibility = View.INVISIBLE
        _progressBar.visibility = View.VISIBLE
        _nonAvailabilityHolder.setRootVisibility(View.GONE)
    }


    /**
     * hideProgress true shows the content and sets LOADED; false shows the error panel with
     * message, image and retry button and sets LOAD_FAILED. The progress bar is hidden either way.
     */
    fun showError(message: String, imageResId: Int, hideProgress: Boolean, showRetry:Boolean) {
        _progressBar!!.visibility = View.GONE
        if (!hideProgress) {
            contentView?.visibility = View.INVISIBLE
            // The label falls back to the literal "Retry" when the fragment has no activity.
            _nonAvailabilityHolder.setButton(activity?.getString(R.string.retry)?:"Retry",DispatchClickListener(9, this))
            _nonAvailabilityHolder.setMessage(message)
            _nonAvailabilityHolder.setImageResource(imageResId)
            _nonAvailabilityHolder.setRootVisibility(View.VISIBLE)
            _nonAvailabilityHolder.setButtonVisibility(if (showRetry) View.VISIBLE else View.INVISIBLE)
            loadState = LoadState.LOAD_FAILED
        } else {
            _nonAvailabilityHolder.setRootVisibility(View.GONE)
            contentView?.visibility = View.VISIBLE
            loadState = LoadState.LOADED
        }
    }

    /**
     * Final, so every subclass gets the same wrapper. With no context it returns null and
     * onViewReady is never called.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return this.context?.let { context ->
            val root = FrameLayout(context)
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.resourses_background))

            // The layout's root must be a ViewGroup or this cast throws; attachToRoot is false
            // because the view is added to root below.
            contentView = inflater.inflate(getLayoutId(), container, false) as ViewGroup
            _progressBar = ProgressBar(context)
            val layoutParams = FrameLayout.LayoutParams(100, 100)
            layoutParams.gravity = Gravity.CENTER
            _progressBar!!.layoutParams = layoutParams

            contentView!!.visibility = View.INVISIBLE
            root.addView(contentView)
            root.addView(_progressBar)
            _nonAvailabilityHolder = NonAvailabilityView(root, context)
            // Runs before showLoading, so subclass setup sees the content still invisible.
            onViewReady(contentView)
            if (showLoadingOnCreate) showLoading()
            return root
        }
    }

    override fun onPause() {
        super.onPause()
        if (isConnectivityEnabled) this.context?.let {
            if (connectivityReceiver.registered)
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered; the flag plus this catch keep onPause from crashing.
                    it.unregisterReceiver(connectivityReceiver)
                    connectivityReceiver.registered = false
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isConnectivityEnabled)
        this.context?.let {
            // A fresh callback is made on each resume. Registering happens only on API 23 and
            // above, with one filter in both branches, yet registered becomes true on every API
            // level.
            val callback = ConnectivityCallback(this)
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 24) {
                it.registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            } else if (sdkInt >= 23) {
                it.registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            }
            connectivityReceiver.registered = true
            connectivityReceiver.listener = callback
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        @JvmStatic
        fun showMessage(fragment: BaseLoadFragment, message: String) {
            val snackbar = fragment.view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG) }
            val textView = snackbar?.view?.findViewById<TextView>(IdResources.snackbar_text)
            textView!!.setTextColor(Color.WHITE)
            snackbar?.show()
        }
    }
}
